/*
 * Collects an eve-teasing report (a typed message, up to three camera photos and one microphone
 * clip of at most five minutes) and uploads it through RestServiceConnector with the stored user
 * id and location link. Taps arrive in onClick. A photo slot either asks for storage permission or
 * launches the camera, and onActivityResult shows the photo, shrinks it into a second JPEG and
 * keeps that as a TypedFile. The record button toggles startRecording and stopRecording, which
 * share mediaRecorder, isRecording, the seconds counter and countDownTimer. Attachments stay null
 * until captured, and Send stops a running recording first so its clip is included.
 */
package com.apps.women.security.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.women.security.DataModel.EveTeasingModel;
import com.apps.women.security.R;
import com.apps.women.security.Views.HomeActivity;
import com.apps.women.security.api.CustomCallBacks;
import com.apps.women.security.api.RestServiceConnector;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class EveTeasingFragment extends Fragment implements View.OnClickListener {

    View rootView;

    Context mContext;

    ImageView mBack, mRecord;

    ImageView  image1, image2, image3, mVoiceRecorder;

    EditText mMessage;

    TextView mSend, timer;

    MediaRecorder mediaRecorder;

    /**
     * True only between a successful start() in startRecording and the next stopRecording; the
     * record button and sendHelpReport read it to decide whether to stop.
     */
    boolean isRecording = false;

    /**
     * Absolute path of the clip file, set on each startRecording; every recording writes to the
     * same AW/Audio/audio_temp.3gp, so a new clip overwrites the last.
     */
    String audioSavePath = null;

    LinearLayout cameraLayout, voiceLayout;

    /**
     * Elapsed recording time in whole seconds, counted up by the timer ticks and reset to 0 in
     * stopRecording.
     */
    int seconds = 0;

    /**
     * Compressed photos for the three slots; each stays null until its camera result is
     * compressed, and null slots are passed to the upload as they are.
     */
    TypedFile imagePath1 = null, imagePath2 = null, imagePath3 = null;

    /**
     * Set by stopRecording: the clip when something was captured, otherwise null.
     */
    TypedFile audioPath = null;

    public static final String APP_DIR_MAIN = "AW/Images/";

    public static final String FILE_NAME1 = "aw_temp1.jpeg";

    public static final String FILE_NAME2 = "aw_temp2.jpeg";

    public static final String FILE_NAME3 = "aw_temp3.jpeg";

    public static final String APP_AUDIO_DIR_MAIN = "AW/Audio/";

    public static final String AUDIO_FILE_NAME = "audio_temp.3gp";

    /**
     * Request codes that tie a camera result back to its slot: 1887 is slot 1, 1888 slot 2 and
     * 1889 slot 3.
     */
    private static final int CAMERA_REQUEST1 = 1887;

    private static final int CAMERA_REQUEST2 = 1888;

    private static final int CAMERA_REQUEST3 = 1889;

    public static final int MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE = 1;

    public static final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 2;

    /**
     * A single timer instance reused across recordings: start() in startRecording, cancel() in
     * stopRecording and onDestroy, so a recording ends on its own after 300000 ms.
     */
    CountDownTimer countDownTimer = new CountDownTimer(300000, 1000) {
        // 5 minutes long and 1 second interval
        public void onTick(long millisUntilFinished) {
            // Counts ticks rather than reading millisUntilFinished. For example, after 75 ticks
            // the label reads "01 : 15 min".
            seconds++;
            timer.setText(String.format("%02d : %02d min", seconds / 60, seconds % 60));
        }

        public void onFinish() {
            // Reached only if the recording runs the full five minutes without being stopped by
            // hand.
            stopRecording();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.activity_eve_teasing, container, false);
        mContext = getActivity();

        // Installs a VM policy with no detections, replacing the default, so the file: Uri handed
        // to the camera app in openCamera is not rejected by StrictMode's file-Uri exposure check.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Views must be bound before listeners are attached, since setListeners uses the fields
        // setId fills.
        setId();

        setListeners();

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        return rootView;
    }

    /**
     * Looks up the views from rootView and starts with the photo panel and view1 hidden, so only
     * the voice controls can appear until a photo result arrives.
     */
    private void setId() {

        mVoiceRecorder = (ImageView) rootView.findViewById(R.id.recorder);

        image1 = (ImageView) rootView.findViewById(R.id.image1);
        image2 = (ImageView) rootView.findViewById(R.id.image2);
        image3 = (ImageView) rootView.findViewById(R.id.image3);
        mRecord = (ImageView) rootView.findViewById(R.id.record);

        cameraLayout = (LinearLayout) rootView.findViewById(R.id.camera_layout);
        voiceLayout = (LinearLayout) rootView.findViewById(R.id.voice_layout);
        timer = (TextView) rootView.findViewById(R.id.timer);

        mSend = (TextView) rootView.findViewById(R.id.send);
        mMessage = (EditText) rootView.findViewById(R.id.message_edt);

        cameraLayout.setVisibility(View.GONE);

        rootView.findViewById(R.id.view1).setVisibility(View.GONE);
    }

    private void setListeners() {
        mVoiceRecorder.setOnClickListener(this);
        mRecord.setOnClickListener(this);
        mSend.setOnClickListener(this);
    }

    /**
     * Read by onClick and sendHelpReport to choose between stopping a recording and starting one.
     */
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.recorder:
                // Switches to the voice panel only the first time; the selected state makes later
                // taps do nothing.
                if (!mVoiceRecorder.isSelected()) {
                    rootView.findViewById(R.id.view1).setVisibility(View.GONE);
                    rootView.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                    cameraLayout.setVisibility(View.GONE);
                    voiceLayout.setVisibility(View.VISIBLE);
                    mVoiceRecorder.setSelected(true);

                }
                break;

            case R.id.image1:
                // Photo slot 1. Without storage permission it only asks for it, with the same
                // request on both branches, and a later tap opens the camera once permission is
                // granted. With permission it opens the camera writing to aw_temp1.jpeg.
                if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
                        break;
                    }
                    ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
                } else {
                    openCamera(FILE_NAME1, CAMERA_REQUEST1);
                }

                break;

            case R.id.image2:

                // Slot 2 follows the same permission-then-camera steps as slot 1, with its own
                // file and request code.
                if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
                        break;
                    }
                    ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
                } else {
                    openCamera(FILE_NAME2, CAMERA_REQUEST2);
                }

                break;

            case R.id.image3:
                // Slot 3 follows the same steps, using aw_temp3.jpeg and CAMERA_REQUEST3.
                if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
                        break;
                    }
                    ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
                } else {
                    openCamera(FILE_NAME3, CAMERA_REQUEST3);
                }

                break;

            case R.id.record:
                // Toggles the recording. Starting needs both storage and microphone permission; if
                // either is missing, both are requested together and nothing is recorded on this
                // tap.
                if (isRecording()) {
                    stopRecording();
                } else {
                    if (checkAudioRecordPermission()) {
                        startRecording();
                    } else {
                        requestPermission();
                    }
                }
                break;

            case R.id.send:
                sendHelpReport();
                break;
        }
    }

    /**
     * Requires a non-empty message. Stopping a running recording first makes stopRecording fill
     * audioPath before the call reads it. The user id ("wid") and location link ("locLink") come
     * from default preferences and fall back to "" when absent.
     */
    private void sendHelpReport() {

        if (TextUtils.isEmpty(mMessage.getText().toString())) {
            Toast.makeText(mContext, "Please enter message", Toast.LENGTH_SHORT).show();
        } else {
            if (isRecording()) {
                stopRecording();
            }

            RestServiceConnector.getService().sendHelpReport(PreferenceManager.getDefaultSharedPreferences(mContext).getString("wid", ""),
                    "Eve teasing", mMessage.getText().toString(), imagePath1,
                    imagePath2, imagePath3, audioPath, PreferenceManager.getDefaultSharedPreferences(mContext).getString("locLink", ""), callback());
        }
    }

    private CustomCallBacks<EveTeasingModel> callback() {
        // Shown dialogs and toasts use the fragment's activity; the upload runs asynchronously and
        // these methods run when Retrofit reports back.
        return new CustomCallBacks<EveTeasingModel>(getActivity(), true) {
            @Override
            public void onSucess(EveTeasingModel model, Response response) {

                // Only status 200 counts as success; the message box is then reset to a default
                // text so a follow-up report can be sent quickly. Else the server's message shows.
                if (model.getStatus() == 200) {
                    responseDialog();
                    mMessage.setText("This is a emergency message. Need immediate help.");
                } else {
                    // For any non-200 status, the server's own message is shown and the fields are
                    // left as they are.
                    Toast.makeText(mContext, model.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(RetrofitError retrofitError) {
                // Network errors get a connectivity hint; every other Retrofit failure gets a
                // generic retry message.
                if (retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
                    Toast.makeText(mContext, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "Report not sent, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Builds a confirmation dialog from the register_sucessfully_dialog layout. Any exception
     * while building or showing it is caught and only printed, so a failed dialog does not crash
     * after a successful upload.
     */
    private void responseDialog() {
        try {
            final Dialog d = new Dialog(getActivity());
            d.setCancelable(true);
            d.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            // The title feature has to be requested before setContentView adds content, or the
            // window rejects the request.
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(R.layout.register_sucessfully_dialog);
            Button mOk = (Button) d.findViewById(R.id.ok);
            TextView mText = (TextView) d.findViewById(R.id.text);
            String msg = "You have successfully submitted your request. we will get back to you in 2 minutes";
            mText.setText(msg);
            mOk.setVisibility(View.VISIBLE);

            d.setCancelable(true);
            mOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    d.dismiss();
                    // Returns to the first page of the home pager after the user confirms, when
                    // the pager hosts this page (home opens it on its own screen too).
                    if (getActivity() instanceof HomeActivity) ((HomeActivity) getActivity()).mViewPager.setCurrentItem(0);
                }
            });
            d.setCanceledOnTouchOutside(true);
            d.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares the recorder as microphone to 3GPP/AAC written to the fixed audio file. The record
     * icon, isRecording and the timer change only after start() succeeds.
     */
    public void startRecording() {
        // createAudioDirectory makes AW/Audio under external storage if needed, so the output
        // file's folder exists before prepare().
        File file = new File(createAudioDirectory(), AUDIO_FILE_NAME);
        audioSavePath = file.getAbsolutePath();
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(audioSavePath);
        try {
            mediaRecorder.prepare();
            // If prepare or start throws, the recorder is released and the UI and timer stay idle.
            mediaRecorder.start();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
            Toast.makeText(mContext, "Recording failed", Toast.LENGTH_LONG).show();
            return;
        }
        mRecord.setImageResource(R.drawable.stop);
        isRecording = true;
        Toast.makeText(mContext, "Recording started", Toast.LENGTH_LONG).show();
        countDownTimer.start();
    }

    /**
     * Expects a live mediaRecorder from a successful startRecording. It resets the UI and flag
     * first, then stops and releases the recorder, cancels the timer and zeroes the counter, and
     * sets audioPath from the result.
     */
    public void stopRecording() {

        isRecording = false;

        mRecord.setImageResource(R.drawable.record);

        Toast.makeText(mContext, "Recording Completed", Toast.LENGTH_LONG).show();

        boolean recorded = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when no audio was captured yet; the file then holds no clip to attach
            recorded = false;
            Toast.makeText(mContext, "Nothing was recorded", Toast.LENGTH_LONG).show();
        }
        // Release runs whether or not stop() threw, so the microphone is given back in both cases.
        mediaRecorder.release();
        mediaRecorder = null;

        countDownTimer.cancel();

        seconds = 0;

        // Resolves the clip's path through getRealPathFromURIPath, which falls back to the Uri's
        // own path when the resolver returns no cursor.
        String realAudioPath = getRealPathFromURIPath(Uri.fromFile(new File(createAudioDirectory(), AUDIO_FILE_NAME)), getActivity());

        // A failed stop clears audioPath, so an earlier clip is not sent with the report either.
        audioPath = recorded ? new TypedFile("audio/3gpp", new File(realAudioPath)) : null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer and releases the recorder if the fragment is destroyed mid-recording so
        // the microphone is freed.
        countDownTimer.cancel();
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }


    /**
     * Grants for both storage and microphone are required; missing either one makes this false,
     * and then requestPermission asks for both.
     */
    public boolean checkAudioRecordPermission() {
        int result = ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int recordAudioResult = ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.RECORD_AUDIO);
        return result == PackageManager.PERMISSION_GRANTED && recordAudioResult == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // The request goes through the hosting activity with code 2, so the result goes to that
        // activity's permission callback.
        ActivityCompat.requestPermissions((Activity) mContext, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
    }

    /**
     * Opens the camera only if some app handles ACTION_IMAGE_CAPTURE. EXTRA_OUTPUT makes the
     * camera write the full image to the given file in AW/Images, and onActivityResult later reads
     * it from there by name.
     */
    private void openCamera(String fileName, int cameraReqCode) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            //create a file to write bitmap data
            File f = new File(createDirectory(), fileName);
            Uri imageUri = Uri.fromFile(f);
            cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(cameraIntent, cameraReqCode);
        } else {
            Toast.makeText(mContext, "No camera found", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Queries the content resolver for the Uri. When no cursor comes back, the Uri's own path is
     * returned. Otherwise the DATA column of the first row is read.
     */
    public String getRealPathFromURIPath(Uri contentURI, Activity activity) {
        Cursor cursor = activity.getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            return contentURI.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        }
    }

    /**
     * Returns AW/Images under external storage, creating it with any missing parents on first use.
     * It is called again before each file access, so every caller gets the same folder.
     */
    public File createDirectory() {
        File mainDir = new File(Environment.getExternalStorageDirectory(), APP_DIR_MAIN);
        if (!mainDir.exists()) {
            mainDir.mkdirs();
        }
        return mainDir;
    }


    /**
     * Same as createDirectory but for AW/Audio, where the single clip file lives.
     */
    public File createAudioDirectory() {
        File mainDir = new File(Environment.getExternalStorageDirectory(), APP_AUDIO_DIR_MAIN);
        if (!mainDir.exists()) {
            mainDir.mkdirs();
        }
        return mainDir;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the three camera request codes are handled here. A cancelled or failed capture (any
        // result other than RESULT_OK) leaves the slot's image and TypedFile unchanged.
        if (requestCode == CAMERA_REQUEST1 || requestCode == CAMERA_REQUEST2 || requestCode == CAMERA_REQUEST3) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }

            if (requestCode == CAMERA_REQUEST1) {

                // The photo panel hidden in setId is made visible only by a slot 1 result.
                rootView.findViewById(R.id.camera_layout).setVisibility(View.VISIBLE);

                File f = new File(createDirectory(), FILE_NAME1);

                // Memory and disk caching are skipped because every retake reuses the same file
                // name; otherwise Glide could show the earlier photo for that Uri.
                Glide.with(this).load(Uri.fromFile(f)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(image1);

                try {

                    // Writes a copy no larger than 768x1024 at JPEG quality 75 as aw1.jpeg beside
                    // the original. The copy is what gets uploaded, while the full-size file is
                    // only displayed.
                    new Compressor(mContext)
                            .setMaxWidth(768)
                            .setMaxHeight(1024)
                            .setQuality(75)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(createDirectory().getAbsolutePath())
                            .compressToFile(f, "aw1.jpeg");

                    String imagePath = getRealPathFromURIPath(Uri.fromFile(new File(createDirectory(), "aw1.jpeg")), getActivity());

                    imagePath1 = new TypedFile("image/jpeg", new File(imagePath));

                } catch (IOException e) {
                    // On failure imagePath1 keeps its previous value, so an older photo may still
                    // be sent with the report.
                    e.printStackTrace();
                    Toast.makeText(mContext, "Photo could not be attached", Toast.LENGTH_SHORT).show();
                }

            } else if (requestCode == CAMERA_REQUEST2) {

                // Slot 2 mirrors slot 1 except that it does not reveal the photo panel; its
                // compressed copy is aw2.jpeg.
                File f = new File(createDirectory(), FILE_NAME2);
                getRealPathFromURIPath(Uri.fromFile(f), getActivity());

                Glide.with(this).load(Uri.fromFile(f)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(image2);

                try {

                    new Compressor(mContext)
                            .setMaxWidth(768)
                            .setMaxHeight(1024)
                            .setQuality(75)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(createDirectory().getAbsolutePath())
                            .compressToFile(f, "aw2.jpeg");

                    String imagePath = getRealPathFromURIPath(Uri.fromFile(new File(createDirectory(), "aw2.jpeg")), getActivity());

                    this.imagePath2 = new TypedFile("image/jpeg", new File(imagePath));

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "Photo could not be attached", Toast.LENGTH_SHORT).show();
                }

            } else {
                // Slot 3 mirrors slot 2, using aw_temp3.jpeg and the compressed copy aw3.jpeg.
                File f = new File(createDirectory(), FILE_NAME3);
                getRealPathFromURIPath(Uri.fromFile(f), getActivity());

                Glide.with(this).load(Uri.fromFile(f)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(image3);

                try {

                    new Compressor(getActivity())
                            .setMaxWidth(768)
                            .setMaxHeight(1024)
                            .setQuality(75)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(createDirectory().getAbsolutePath())
                            .compressToFile(f, "aw3.jpeg");

                    String imagePath = getRealPathFromURIPath(Uri.fromFile(new File(createDirectory(), "aw3.jpeg")), getActivity());

                    this.imagePath3 = new TypedFile("image/jpeg", new File(imagePath));

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "Photo could not be attached", Toast.LENGTH_SHORT).show();
                }

            }
        }

    }


}

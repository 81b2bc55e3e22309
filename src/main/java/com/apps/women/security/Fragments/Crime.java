/*
 * Fragment that builds a crime report from a message, a crime type picked in a dialog, up to three
 * camera photos and one optional audio clip, then sends it through the REST service. Photos and
 * the clip are written under fixed names in app folders on external storage; onActivityResult and
 * stopRecording turn them into TypedFile fields (imagePath1 to imagePath3, audioPath), which
 * sendHelpReport later reads together with the stored "wid" and "locLink" preferences. A
 * five-minute CountDownTimer limits recording and drives the on-screen clock. Tapping send stops a
 * running recording first, so the clip is finalized before the request is built.
 */
package com.apps.women.security.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.support.v7.app.AlertDialog;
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

public class Crime extends Fragment implements View.OnClickListener {
    View rootView;
    Context mContext;
    /**
     * Request codes tell onActivityResult which of the three photo slots a capture belongs to.
     */
    private static final int CAMERA_REQUEST1 = 1887;
    private static final int CAMERA_REQUEST2 = 1888;
    private static final int CAMERA_REQUEST3 = 1889;
    public static final String APP_DIR_MAIN = "AW/Images/";
    /**
     * Raw camera output names; each slot reuses its file, so a retake overwrites the previous
     * photo.
     */
    public static final String FILE_NAME1 = "aw_temp1.jpeg";
    public static final String FILE_NAME2 = "aw_temp2.jpeg";
    public static final String FILE_NAME3 = "aw_temp3.jpeg";
    public static final int MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE = 1;
    public static final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 2;
    public static final String APP_AUDIO_DIR_MAIN = "AW/Audio/";
    /**
     * One fixed clip name, so each new recording replaces the last one.
     */
    public static final String AUDIO_FILE_NAME = "audio_temp.3gp";
    ImageView mCamera, mVoiceRecorder, image1, image2, image3, mRecord,  mBack;
    LinearLayout cameraLayout, voiceLayout;
    TextView timer, mSend;
    /**
     * True only between a successful start and the next stopRecording; the record and send buttons
     * read it through isRecording().
     */
    boolean isRecording = false;
    EditText mMessage;
    MediaRecorder mediaRecorder;
    String audioSavePath = null;
    /**
     * Elapsed recording time in seconds, raised once per timer tick and reset to zero on stop.
     */
    int seconds = 0;
    /**
     * Attachments handed to sendHelpReport; null means the slot is sent empty.
     */
    TypedFile imagePath1 = null, imagePath2 = null, imagePath3 = null, audioPath = null;
    TextView mCrimeType;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.activity_crime_report, container, false);
        mContext = getActivity();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        setId();
        setListeners();
        // Keeps the keyboard hidden when the screen opens, even though the message field is
        // present.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_HIDDEN);
        return rootView;
    }

    private void setListeners() {

        mCamera.setOnClickListener(this);
        mVoiceRecorder.setOnClickListener(this);
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        mRecord.setOnClickListener(this);
        mSend.setOnClickListener(this);
    }

    private void setId() {

        mCamera = (ImageView) rootView.findViewById(R.id.camera);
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
        mCrimeType = (TextView) rootView.findViewById(R.id.crime_type_tv);

        // The camera panel and its divider start hidden; the user switches between the photo and
        // voice panels with the two toggle icons.
        cameraLayout.setVisibility(View.GONE);
        (rootView.findViewById(R.id.view1)).setVisibility(View.GONE);


        mCrimeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the crime-type picker; the chosen label replaces this view's text, which
                // sendHelpReport checks.
                typeOfCrime(rootView);

            }
        });
    }

    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera:
                // The selected state works as a two-way toggle: showing one panel hides the other,
                // and tapping the already active icon does nothing.
                if (!mCamera.isSelected()) {
                    (rootView.findViewById(R.id.view1)).setVisibility(View.VISIBLE);
                    (rootView.findViewById(R.id.view2)).setVisibility(View.GONE);
                    cameraLayout.setVisibility(View.VISIBLE);
                    voiceLayout.setVisibility(View.GONE);
                    mCamera.setSelected(true);
                    mVoiceRecorder.setSelected(false);
                }
                break;
            case R.id.recorder:
                if (!mVoiceRecorder.isSelected()) {
                    (rootView.findViewById(R.id.view1)).setVisibility(View.GONE);
                    (rootView.findViewById(R.id.view2)).setVisibility(View.VISIBLE);
                    cameraLayout.setVisibility(View.GONE);
                    voiceLayout.setVisibility(View.VISIBLE);
                    mCamera.setSelected(false);
                    mVoiceRecorder.setSelected(true);
                }
                break;
            case R.id.image1:
                // Without storage permission a tap only asks for it. The camera opens on a later
                // tap, once permission is held. Both rationale branches make the same request.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
                    } else {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
                    }
                } else {
                    openCamera(FILE_NAME1, CAMERA_REQUEST1);
                }
                break;
            case R.id.image2:
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
                    } else {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
                    }
                } else {
                    openCamera(FILE_NAME2, CAMERA_REQUEST2);

                }
                break;
            case R.id.image3:
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
                    } else {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
                    }
                } else {
                    openCamera(FILE_NAME3, CAMERA_REQUEST3);
                }
                break;
            case R.id.record:
                // The same button starts and stops recording. Starting needs both storage and
                // microphone permission, otherwise the tap only requests them.
                if (isRecording() == true) {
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
                // Stopping first finalizes the clip and sets audioPath, so the report includes the
                // recording made so far.
                if (isRecording() == true) {
                    stopRecording();
                }
                sendHelpReport();
                break;
        }
    }

    /**
     * Checks fields in order: an empty message blocks first, then a crime type label that still
     * reads the picker's title. Only when both pass is the request sent, with null for any photo
     * or audio slot not filled.
     */
    private void sendHelpReport() {
        if (TextUtils.isEmpty(mMessage.getText().toString())) {
            Toast.makeText(mContext, "Please enter message", Toast.LENGTH_SHORT).show();
        } else if (mCrimeType.getText().equals("Type of crime")) {
            Toast.makeText(mContext, "Please select crime type", Toast.LENGTH_SHORT).show();
        } else {
            RestServiceConnector.getService().sendHelpReport(PreferenceManager.getDefaultSharedPreferences(mContext).getString("wid", ""), mCrimeType.getText().toString(), mMessage.getText().toString(),
                    imagePath1, imagePath2, imagePath3, audioPath, PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("locLink", ""), callback());
        }
    }

    private CustomCallBacks<EveTeasingModel> callback() {
        return new CustomCallBacks<EveTeasingModel>(getActivity(), true) {
            @Override
            public void onSucess(EveTeasingModel model, Response response) {
                // Status 200 shows the confirmation dialog and puts the default emergency text
                // back into the message box. Any other status shows the server's msg as a toast.
                if (model.getStatus() == 200) {
                    responseDialog();
                    mMessage.setText("This is a emergency message. Need immediate help.");
                } else {
                    Toast.makeText(getActivity(), model.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                // Network errors get a connectivity hint; all other failures get a generic retry
                // message.
                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                    Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Report not sent, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * The OK button switches the host's pager to page 0, which needs the host activity to be a
     * HomeActivity. Any exception while building the dialog is printed and the dialog is skipped.
     */
    private void responseDialog() {
        try {
            final Dialog d = new Dialog(getActivity());
            d.setCancelable(true);
            d.getWindow().setGravity(Gravity.CENTER);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(R.layout.register_sucessfully_dialog);
            Button mOk = (Button) d.findViewById(R.id.ok);
            TextView mText = (TextView) d.findViewById(R.id.text);
            mText.setText("You have successfully submitted your request. we will get back to you in 2 minutes");
            mOk.setVisibility(View.VISIBLE);
            d.setCancelable(true);
            mOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                    ((HomeActivity) getActivity()).mViewPager.setCurrentItem(0);

                }
            });
            d.setCanceledOnTouchOutside(true);
            d.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs for 300000 ms with 1000 ms ticks, which caps a recording at five minutes. Each tick
     * adds one second to the clock, e.g. seconds = 75 shows "01 : 15 min".
     */
    CountDownTimer countDownTimer = new CountDownTimer(300000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            seconds++;
            timer.setText(String.format("%02d : %02d min",seconds/60,seconds%60));
        }

        @Override
        public void onFinish() {
          // Reaching the limit stops the recording the same way the stop button does, so the clip
          // is attached automatically.
          stopRecording();
        }
    };

    public void startRecording() {
        // The clip always goes to the same path under the audio folder, which is created on
        // demand.
        File file = new File(createAudioDirectory(), AUDIO_FILE_NAME);
        audioSavePath = file.getAbsolutePath();
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // 3GPP container with AAC audio, matching the "audio/3gpp" type used when the clip is
        // attached.
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(audioSavePath);
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
            Toast.makeText(getActivity(), "Recording failed", Toast.LENGTH_LONG).show();
            return;
        }
        mRecord.setImageResource(R.drawable.stop);
        isRecording = true;
        Toast.makeText(getActivity(), "Recording started", Toast.LENGTH_LONG).show();
        countDownTimer.start();
    }

    public void stopRecording() {
        // The flag and icon are reset before stop() so the screen returns to the idle state even
        // when stopping throws.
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
        // Released whether or not stop succeeded; the field is nulled so onDestroy does not
        // release it a second time.
        mediaRecorder.release();
        mediaRecorder = null;
        countDownTimer.cancel();
        // Resets the counter so the next recording's clock starts at 00 : 00.
        seconds = 0;
        String realAudioPath = getRealPathFromURIPath(Uri.fromFile(new File(createAudioDirectory(), AUDIO_FILE_NAME)), getActivity());

         // A failed stop leaves audioPath null, so the report is sent without audio.
         audioPath= recorded ? new TypedFile("audio/3gpp",new File(realAudioPath)) : null;
    }

    @Override
    public void onDestroy() {
        // Cancels the timer so it cannot call stopRecording after the fragment is gone, and frees
        // the microphone if a recording is still open.
        super.onDestroy();
        countDownTimer.cancel();
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * Returns true only when both storage write and audio recording permissions are granted.
     */
    public boolean checkAudioRecordPermission() {
        int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int recordAudioResult = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
        return result == PackageManager.PERMISSION_GRANTED &&
                recordAudioResult == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // Asks for both permissions at once under the audio request code.
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
    }

    /**
     * Only launches capture when some activity can handle the intent. The photo goes to a fixed
     * file named by fileName in the image folder, and cameraRequest tells onActivityResult which
     * slot to fill.
     */
    private void openCamera(String fileName, int cameraRequest) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            File file = new File(createDirectory(), fileName);
            Uri outputFileUri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            startActivityForResult(intent, cameraRequest);
        } else {
            Toast.makeText(getActivity(), "No camera found", Toast.LENGTH_SHORT).show();
        }
    }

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
     * Creates the image folder under the external storage root on first use; the mkdirs result is
     * not checked.
     */
    public File createDirectory() {
        File mainDir = new File(Environment.getExternalStorageDirectory(), APP_DIR_MAIN);
        if (!mainDir.exists()) {
            mainDir.mkdirs();
        }
        return mainDir;
    }

    /**
     * Same as createDirectory, but for the audio folder.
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
        // Cancelled or failed captures are ignored, so the slot keeps any earlier photo and
        // attachment.
        if ((requestCode == CAMERA_REQUEST1 || requestCode == CAMERA_REQUEST2 || requestCode == CAMERA_REQUEST3) && resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_REQUEST1) {
                File file = new File(createDirectory(), FILE_NAME1);
                // Memory and disk caching are turned off because each slot reuses one file name; a
                // cached load of that Uri would show the previous photo after a retake.
                Glide.with(this).load(Uri.fromFile(file)).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(image1);

                try {
                    // Shrinks the capture to fit within 768x1024 at JPEG quality 75 and writes it
                    // beside the raw file as aw1.jpeg. The compressed copy, not the raw capture,
                    // becomes the attachment.
                    Compressor compressor = new Compressor(getActivity())
                            .setMaxWidth(768)
                            .setMaxHeight(1024)
                            .setQuality(75)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(createDirectory().getAbsolutePath());
                    compressor.compressToFile(file, "aw1.jpeg");
                    String realPath = getRealPathFromURIPath(Uri.fromFile(new File(createDirectory(), "aw1.jpeg")), getActivity());
                     imagePath1 = new TypedFile("image/jpeg", new File(realPath));
                } catch (IOException e) {
                    e.printStackTrace();
                    // If compression fails, the preview still shows the new photo but imagePath1
                    // keeps its earlier value.
                    Toast.makeText(getActivity(), "Photo could not be attached", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == CAMERA_REQUEST2) {
                File file = new File(createDirectory(), FILE_NAME2);
                getRealPathFromURIPath(Uri.fromFile(file), getActivity());
                Glide.with(this).load(Uri.fromFile(file)).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(image2);

                try {
                    Compressor compressor = new Compressor(getActivity())
                            .setMaxWidth(768)
                            .setMaxHeight(1024)
                            .setQuality(75)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(createDirectory().getAbsolutePath());
                    // Slot two follows the same steps as slot one, writing aw2.jpeg and setting
                    // imagePath2.
                    compressor.compressToFile(file, "aw2.jpeg");
                    String realpathCompressed = getRealPathFromURIPath(Uri.fromFile(new File(createDirectory(), "aw2.jpeg")), getActivity());
                     imagePath2 = new TypedFile("image/jpeg", new File(realpathCompressed));
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Photo could not be attached", Toast.LENGTH_SHORT).show();
                }
            } else {
                File file = new File(createDirectory(), FILE_NAME3);
                getRealPathFromURIPath(Uri.fromFile(file), getActivity());
                Glide.with(this).load(Uri.fromFile(file)).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(image3);

                try {
                    Compressor compressor = new Compressor(getActivity())
                            .setMaxWidth(768)
                            .setMaxHeight(1024)
                            .setQuality(75)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(createDirectory().getAbsolutePath());
                    // Slot three follows the same steps, writing aw3.jpeg and setting imagePath3.
                    compressor.compressToFile(file, "aw3.jpeg");
                    String realpathCompressed = getRealPathFromURIPath(Uri.fromFile(new File(createDirectory(), "aw3.jpeg")), getActivity());
                     imagePath3 = new TypedFile("image/jpeg", new File(realpathCompressed));
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Photo could not be attached", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public void typeOfCrime(View view) {
        // Fixed list of crime categories; the tapped index picks the label copied into mCrimeType.
        final String[] options = new String[]{"Cyber crime", "Domestic abuse", "Murder or manslaughter", "Rape and sexual assault", "Revenge porn", "Sexual harassment", "Stalking and harassment","Terrorism"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Type of crime");
        builder.setItems(options,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Replacing the title text with a real category lets sendHelpReport's
                        // crime type check pass.
                        mCrimeType.setText(options[which]);
                    }
                });
        builder.show();
    }
}

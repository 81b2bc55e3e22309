/*
 * Builds a crime report screen that collects a typed message, a crime type picked from a dialog,
 * up to three camera photos and one microphone clip, then uploads them all in one service call.
 * Tapping the camera or recorder icon swaps which capture panel is shown. Each photo slot launches
 * the camera app into a fixed file, and onActivityResult previews that file, compresses it and
 * keeps the copy as an upload part. The record button toggles a MediaRecorder, and stopping turns
 * the clip into the audio part. sendHelpReport checks the message and crime type, then sends them
 * with the stored "wid" and "locLink" preferences and whatever parts exist, closing the screen on
 * status 200.
 */
package com.apps.women.security.Views;

import android.Manifest;
import android.app.Activity;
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
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.women.security.DataModel.EveTeasingModel;
import com.apps.women.security.R;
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

/**
 * All taps go through onClick, which switches on the view id. The four TypedFile fields start null
 * and stay null for any photo or clip not captured, so the upload carries only what the user
 * added.
 */
public class CrimeReportActivity extends AppCompatActivity implements View.OnClickListener{
    public static final int MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both folder names are resolved under the external storage root by createDirectory and
     * createAudioDirectory, and the folders are created on first use.
     */
    public static final String APP_DIR_MAIN = "AW/Images/";
    public static final String APP_AUDIO_DIR_MAIN = "AW/Audio/";
    public static final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 2;
    /**
     * The capture names are fixed, so a retake in the same slot overwrites the earlier raw photo
     * instead of adding a file. FILE_NAME1 pairs with CAMERA_REQUEST1 and image1, and likewise for
     * 2 and 3.
     */
    public static final String FILE_NAME1 = "aw_temp1.jpeg";
    public static final String FILE_NAME3 = "aw_temp3.jpeg";
    public static final String FILE_NAME2 = "aw_temp2.jpeg";
    /**
     * Every recording overwrites this one clip.
     */
    public static final String AUDIO_FILE_NAME = "audio_temp.3gp";
    /**
     * Distinct request codes let onActivityResult tell which slot a camera result belongs to.
     */
    private static final int CAMERA_REQUEST1 = 1887;
    private static final int CAMERA_REQUEST2 = 1888;
    private static final int CAMERA_REQUEST3 = 1889;
    MediaRecorder mediaRecorder;
    /**
     * True only between a successful start in startRecording and the next stopRecording. The
     * record button reads it through isRecording() to choose between start and stop.
     */
    boolean isRecording = false;

    String audioSavePath = null;

    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView mBack;
    ImageView mCamera;
    ImageView mVoiceRecorder;
    LinearLayout cameraLayout;
    LinearLayout voiceLayout;
    ImageView mRecord;
    TextView timer;
    /**
     * Seconds elapsed in the current clip. Each timer tick adds one, and it is reset to 0 when
     * recording stops.
     */
    int seconds = 0;
    TextView mSend;
    EditText mMessage;
    TextView mCrimeType;

    /**
     * Upload parts. A photo field is set only after its compressed copy is made, and audioPath is
     * set or cleared on each stop.
     */
    TypedFile imagePath1 = null;
    TypedFile imagePath2 = null;
    TypedFile imagePath3 = null;
    TypedFile audioPath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crime_report);
        setId();
        setListeners();

        // Keeps the keyboard from popping up over the form when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    private void setListeners() {
        mBack.setOnClickListener(this);
        mCamera.setOnClickListener(this);
        mVoiceRecorder.setOnClickListener(this);
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        mRecord.setOnClickListener(this);
        mSend.setOnClickListener(this);

    }

    private void setId() {
        mBack = (ImageView) findViewById(R.id.back_arrow);
        mCamera = (ImageView) findViewById(R.id.camera);
        mVoiceRecorder = (ImageView) findViewById(R.id.recorder);
        image1 = (ImageView) findViewById(R.id.image1);
        image2 = (ImageView) findViewById(R.id.image2);
        image3 = (ImageView) findViewById(R.id.image3);
        mRecord = (ImageView) findViewById(R.id.record);
        cameraLayout = (LinearLayout) findViewById(R.id.camera_layout);
        voiceLayout = (LinearLayout) findViewById(R.id.voice_layout);
        timer = (TextView) findViewById(R.id.timer);
        mSend = (TextView) findViewById(R.id.send);
        mMessage = (EditText) findViewById(R.id.message_edt);
        mCrimeType=(TextView)findViewById(R.id.crime_type_tv);

        // Starts with the camera panel and view1 hidden. Neither icon is selected yet, so the
        // first tap on either one shows its panel.
        cameraLayout.setVisibility(View.GONE);
        findViewById(R.id.view1).setVisibility(View.GONE);
    }

    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.camera:
                // The selected state acts as a guard: tapping the icon that is already active does
                // nothing. Selecting one icon clears the other, so only one panel is visible at a
                // time.
                if (!mCamera.isSelected()) {
                    findViewById(R.id.view1).setVisibility(View.VISIBLE);
                    findViewById(R.id.view2).setVisibility(View.GONE);
                    cameraLayout.setVisibility(View.VISIBLE);
                    voiceLayout.setVisibility(View.GONE);
                    mCamera.setSelected(true);
                    mVoiceRecorder.setSelected(false);
                }
                break;
            case R.id.recorder:
                if (!mVoiceRecorder.isSelected()) {
                    findViewById(R.id.view1).setVisibility(View.GONE);
                    findViewById(R.id.view2).setVisibility(View.VISIBLE);
                    cameraLayout.setVisibility(View.GONE);
                    voiceLayout.setVisibility(View.VISIBLE);
                    mCamera.setSelected(false);
                    mVoiceRecorder.setSelected(true);
                }
                break;
            // The camera saves into the app's folder on external storage, so each photo slot needs
            // write permission. Without it this tap only asks for permission; the camera opens on
            // a later tap once permission is granted.
            case R.id.image1:
                if (ContextCompat.checkSelfPermission(CrimeReportActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    if (ActivityCompat.shouldShowRequestPermissionRationale(CrimeReportActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(CrimeReportActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
                    } else {
                        ActivityCompat.requestPermissions(CrimeReportActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
                    }
                } else {
                    openCamera(FILE_NAME1, CAMERA_REQUEST1);
                }
                break;
            case R.id.image2:
                if (ContextCompat.checkSelfPermission(CrimeReportActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    if (ActivityCompat.shouldShowRequestPermissionRationale(CrimeReportActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(CrimeReportActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
                    } else {
                        ActivityCompat.requestPermissions(CrimeReportActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
                    }
                } else {
                    openCamera(FILE_NAME2, CAMERA_REQUEST2);
                }
                break;
            case R.id.image3:
                if (ContextCompat.checkSelfPermission(CrimeReportActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    if (ActivityCompat.shouldShowRequestPermissionRationale(CrimeReportActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(CrimeReportActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
                    } else {
                        ActivityCompat.requestPermissions(CrimeReportActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
                    }
                } else {
                    openCamera(FILE_NAME3, CAMERA_REQUEST3);
                }
                break;
            case R.id.record:

                // A single button toggles recording. It stops a running clip; otherwise it starts
                // one when both storage and microphone access are granted, and asks for both when
                // they are not.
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

    private void sendHelpReport() {
        // An empty message is reported first, then an unchanged crime type label. The request is
        // sent only when both checks pass.
        if (TextUtils.isEmpty(mMessage.getText().toString())) {
            Toast.makeText(CrimeReportActivity.this, "Please enter message", Toast.LENGTH_SHORT).show();
        } else if(mCrimeType.getText().equals("Type of crime")){
            Toast.makeText(CrimeReportActivity.this, "Please select crime type", Toast.LENGTH_SHORT).show();
        } else {
            // The sign-in callback in EnterRegistrationkeyActivity writes "wid". Either preference
            // that is absent falls back to "". Image and audio fields are passed as they are, so
            // slots left empty go as null.
            RestServiceConnector.getService().sendHelpReport(PreferenceManager.getDefaultSharedPreferences(CrimeReportActivity.this).getString("wid", ""), mCrimeType.getText().toString(), mMessage.getText().toString(), imagePath1, imagePath2, imagePath3, audioPath, PreferenceManager.getDefaultSharedPreferences(CrimeReportActivity.this).getString("locLink", ""), callback());
        }
    }

    private CustomCallBacks<EveTeasingModel> callback() {
        return new CustomCallBacks<EveTeasingModel>(CrimeReportActivity.this, true) {
            @Override
            public void onSucess(EveTeasingModel model, Response response) {
                // Status 200 shows the server message and closes the screen. Any other status
                // shows the message and keeps the form filled, so the user can send again.
                if (model.getStatus() == 200) {
                    Toast.makeText(CrimeReportActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(CrimeReportActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                // Network errors get a connectivity hint; every other failure kind gets a generic
                // retry message.
                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                    Toast.makeText(CrimeReportActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CrimeReportActivity.this, "Report not sent, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        };

    }

    /**
     * MediaRecorder needs this order of setup: source, output format, encoder and output file,
     * then prepare and start.
     */
    public void startRecording() {

        // The path is the same every time, so a new recording replaces the previous clip.
        File f = new File(createAudioDirectory(), AUDIO_FILE_NAME);
        audioSavePath = f.getAbsolutePath();
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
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
            Toast.makeText(CrimeReportActivity.this, "Recording failed", Toast.LENGTH_LONG).show();
            return;
        }
        mRecord.setImageResource(R.drawable.stop);
        isRecording = true;
        Toast.makeText(CrimeReportActivity.this, "Recording started", Toast.LENGTH_LONG).show();
        // The timer drives the on-screen clock and also caps a clip at about five minutes.
        countDownTimer.start();
    }


    /**
     * Runs 300000 ms in total at a 1000 ms interval, so it ticks about once a second, and onFinish
     * stops the recording after five minutes. For example, after 75 ticks seconds is 75 and the
     * label reads "01 : 15 min".
     */
    CountDownTimer countDownTimer = new CountDownTimer(300000, 1000) {

        public void onTick(long millisUntilFinished) {
            seconds++;
            timer.setText(String.format("%02d : %02d min", seconds / 60, seconds % 60));
        }

        public void onFinish() {

            // Auto-stop path: the clip is still attached even if the user never presses stop.
            stopRecording();

        }

    };

    public void stopRecording() {
        // The UI state flips first, so the button shows record again even when the stop below
        // throws.
        isRecording = false;
        mRecord.setImageResource(R.drawable.record);
        Toast.makeText(CrimeReportActivity.this, "Recording Completed", Toast.LENGTH_LONG).show();
        boolean recorded = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when no audio was captured yet; the file then holds no clip to attach
            recorded = false;
            Toast.makeText(CrimeReportActivity.this, "Nothing was recorded", Toast.LENGTH_LONG).show();
        }
        // Release runs on both outcomes, so the microphone is freed either way.
        mediaRecorder.release();
        mediaRecorder = null;

        // Cancelling here keeps onFinish from calling stopRecording a second time after a manual
        // stop. Resetting seconds makes the next clip count from zero.
        countDownTimer.cancel();
        seconds = 0;

        // Rebuilds the path that startRecording wrote and turns it into a filesystem path for the
        // upload part. When nothing was captured, audioPath becomes null, so no empty clip is
        // sent.
        File f = new File(createAudioDirectory(), AUDIO_FILE_NAME);
        Uri audioUri = Uri.fromFile(f);
        String realPath = getRealPathFromURIPath(audioUri, CrimeReportActivity.this);
        audioPath = recorded ? new TypedFile("audio/3gpp", new File(realPath)) : null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer means onFinish cannot call stopRecording after the screen is gone.
        // A recorder that is still running is released here.
        countDownTimer.cancel();
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * Both storage access (the clip is written to external storage) and microphone access must be
     * granted. requestPermission asks for the same pair.
     */
    public boolean checkAudioRecordPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int recordAudioResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO);
        return result == PackageManager.PERMISSION_GRANTED &&
                recordAudioResult == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(CrimeReportActivity.this, new
                String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_RECORD_AUDIO);

    }

    /**
     * Through EXTRA_OUTPUT the camera app writes the full-size photo into the given file.
     * onActivityResult rebuilds the same path from createDirectory and the file name to read it
     * back, and the request code tells it which slot to fill.
     */
    private void openCamera(String fileName, int cameraReqCode) {
        // create intent for image capture
        Intent addImageFromCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // check that the device has a camera app to handle the intent
        if (addImageFromCamera.resolveActivity(getPackageManager()) != null) {
            File f = new File(createDirectory(), fileName);
            // get the image uri for attachment
            Uri imageUri = Uri.fromFile(f);
            // put the image file in the intent
            addImageFromCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // then start the intent
            startActivityForResult(addImageFromCamera, cameraReqCode);
        } else {
            Toast.makeText(CrimeReportActivity.this, "No camera found", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Turns a URI into a filesystem path. When the content resolver returns no cursor, it falls
     * back to the URI's own path; otherwise it reads the MediaStore DATA column of the first row.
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
     * Returns the photo folder under external storage, creating it and any parent folders when it
     * does not exist.
     */
    public File createDirectory() {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), APP_DIR_MAIN);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        return mediaStorageDir;
    }

    public File createAudioDirectory() {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), APP_AUDIO_DIR_MAIN);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        return mediaStorageDir;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled captures are ignored, so that slot keeps its earlier
        // photo and upload part.
        if ((requestCode == CAMERA_REQUEST1 || requestCode == CAMERA_REQUEST2 || requestCode == CAMERA_REQUEST3) && resultCode == RESULT_OK) {

            if (requestCode == CAMERA_REQUEST1) {

                File file = new File(createDirectory(), FILE_NAME1);

                // Memory and disk caching are off because the raw file name is reused; a cached
                // bitmap would otherwise show the previous shot after a retake.
                Glide.with(CrimeReportActivity.this).load(Uri.fromFile(file)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(this.image1);
                try {
                    // Compresses the raw capture into aw1.jpeg in the same folder: JPEG, at most
                    // 768 by 1024, quality 75. The upload uses this smaller copy, not the raw
                    // file. On an IOException the slot keeps its previous upload part and the user
                    // sees a message.
                    new Compressor(CrimeReportActivity.this)
                            .setMaxWidth(768)
                            .setMaxHeight(1024)
                            .setQuality(75)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(createDirectory().getAbsolutePath())
                            .compressToFile(file, "aw1" + ".jpeg");

                    String realPath = getRealPathFromURIPath(Uri.fromFile(new File(createDirectory(), "aw1" + ".jpeg")), CrimeReportActivity.this);
                    // Reached only when compressToFile returned without throwing.
                    imagePath1 = new TypedFile("image/jpeg", new File(realPath));

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(CrimeReportActivity.this, "Photo could not be attached", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == CAMERA_REQUEST2) {
                // Same steps as slot 1, but this one writes aw2.jpeg and fills imagePath2 and
                // image2.
                File file = new File(createDirectory(), FILE_NAME2);
                Uri imageUri = Uri.fromFile(file);
                getRealPathFromURIPath(imageUri, CrimeReportActivity.this);

                Glide.with(CrimeReportActivity.this).load(Uri.fromFile(file)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(this.image2);
                try {
                    new Compressor(CrimeReportActivity.this)
                            .setMaxWidth(768)
                            .setMaxHeight(1024)
                            .setQuality(75)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(createDirectory().getAbsolutePath())
                            .compressToFile(file, "aw2" + ".jpeg");

                    String realPath = getRealPathFromURIPath(Uri.fromFile(new File(createDirectory(), "aw2" + ".jpeg")), CrimeReportActivity.this);
                    imagePath2 = new TypedFile("image/jpeg", new File(realPath));

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(CrimeReportActivity.this, "Photo could not be attached", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Any remaining code here is CAMERA_REQUEST3, which writes aw3.jpeg and fills
                // imagePath3 and image3.
                File file = new File(createDirectory(), FILE_NAME3);
                Uri imageUri = Uri.fromFile(file);
                getRealPathFromURIPath(imageUri, CrimeReportActivity.this);

                Glide.with(CrimeReportActivity.this).load(Uri.fromFile(file)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(this.image3);
                try {
                    new Compressor(CrimeReportActivity.this)
                            .setMaxWidth(768)
                            .setMaxHeight(1024)
                            .setQuality(75)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(createDirectory().getAbsolutePath())
                            .compressToFile(file, "aw3" + ".jpeg");

                    String realPath = getRealPathFromURIPath(Uri.fromFile(new File(createDirectory(), "aw3" + ".jpeg")), CrimeReportActivity.this);
                    imagePath3 = new TypedFile("image/jpeg", new File(realPath));

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(CrimeReportActivity.this, "Photo could not be attached", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Shows a list of eight crime types. The chosen text replaces the label, and sendHelpReport
     * sends it as the crime type. The View parameter is not read.
     */
    public void typeOfCrime(View view){
        final String[] options=new String[]{"Cyber crime","Domestic abuse","Murder or manslaughter","Rape and sexual assault","Revenge porn","Sexual harassment","Stalking and harassment","Terrorism"};
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("Type of crime");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index of the tapped row; for example, 2 sets "Murder or
                // manslaughter".
                mCrimeType.setText(options[which]);
            }
        });
        builder.show();
    }
}

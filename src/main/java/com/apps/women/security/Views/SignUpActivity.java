/*
 * Collects a new user's registration details, checks them, and sends them to a REST sign-up call
 * with an optional ID-proof photo and a list of emergency contacts. On start it binds the views,
 * wires the click handlers and asks the server for the list of states. That list is kept in
 * dataBeans and shown in a pick-list dialog when the state field is tapped. Photos come from the
 * camera app into a file in the app's external files directory, are compressed into a second file,
 * and that second file becomes the upload part. A successful response stores the returned ids in
 * default shared preferences, deletes both photo files and moves on to
 * EnterRegistrationkeyActivity.
 */
package com.apps.women.security.Views;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.women.security.Commons.CommonMethods;
import com.apps.women.security.DataModel.SignupModel;
import com.apps.women.security.DataModel.StateDataModel;
import com.apps.women.security.R;
import com.apps.women.security.api.CustomCallBacks;
import com.apps.women.security.api.RestServiceConnector;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {
    EditText mFirstName, mLastName, mAge, mEmail, mMobile, mEmergencyContact1, mEmergencyContact2, mResidenceArea, mAddress;
    CheckBox mIdProof, mAgreeToTerms;
    LinearLayout addContact;
    ImageView mIdProofImage, mBack;
    TextView mSubmit, mSelectedContact, mState;
    /**
     * JSON text returned by the contact picker; it stays empty until a pick succeeds, and while
     * empty no extra contacts are merged at submit.
     */
    String contactsJson = "";
    /**
     * Upload part for the compressed ID photo; null means the sign-up call is sent without an
     * image, and unchecking the ID-proof box resets it to null.
     */
    TypedFile imagePath1 = null;
    /**
     * Subfolder under the app-specific external files directory, shared by the camera output and
     * the compressed copy.
     */
    public static final String APP_DIR_MAIN = "AW/Images/";
    /**
     * Fixed name for the camera output, so each new capture overwrites the previous one.
     */
    public static final String FILE_NAME1 = "aw_temp1.jpeg";
    private static final int CAMERA_REQUEST1 = 1887;
    /**
     * Kept as a field so a row click inside DialoboxAdapter can dismiss the dialog it belongs to.
     */
    private Dialog dialog;
    /**
     * Null until the state request succeeds; the state field and the dialog both depend on it
     * being filled.
     */
    StateDataModel dataBeans;
    RecyclerView listView = null;
    public static final int MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        setContentView(R.layout.activity_sign_up);
        setId();
        setListeners();
        // Fetches the states at startup so the list is usually ready before the user taps the
        // state field.
        getState();
    }

    private void getState() {
        RestServiceConnector.getService().GetState(stateCallBack());
    }

    private void setListeners() {
        mState.setOnClickListener(this);
        mIdProofImage.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        addContact.setOnClickListener(this);

        // Unchecking hides the photo slot, drops any attached photo and restores the camera icon,
        // so a later submit carries no image.
        mIdProof.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mIdProofImage.setVisibility(View.VISIBLE);
                } else {
                    mIdProofImage.setVisibility(View.GONE);
                    imagePath1 = null;
                    mIdProofImage.setImageDrawable(getResources().getDrawable(R.drawable.camera));
                }
            }
        });
    }


    private void setId() {

        mIdProofImage = (ImageView) findViewById(R.id.id_proof_camera);
        mBack = (ImageView) findViewById(R.id.back_arrow);
        mResidenceArea = (EditText) findViewById(R.id.residence_area);
        mAddress = (EditText) findViewById(R.id.address);
        mMobile = (EditText) findViewById(R.id.edt_mobile);
        mFirstName = (EditText) findViewById(R.id.edt_fname);
        mLastName = (EditText) findViewById(R.id.edt_lname);
        mAge = (EditText) findViewById(R.id.edt_age);
        mEmail = (EditText) findViewById(R.id.edt_email);
        mEmergencyContact1 = (EditText) findViewById(R.id.emergency_contact_1);
        mEmergencyContact2 = (EditText) findViewById(R.id.emergency_contact_2);
        addContact = (LinearLayout) findViewById(R.id.addContact);
        mSelectedContact = (TextView) findViewById(R.id.selected_contact);
        mAgreeToTerms = (CheckBox) findViewById(R.id.agree_cb);
        mIdProof = (CheckBox) findViewById(R.id.id_proof);
        mSubmit = (TextView) findViewById(R.id.submit);
        mState = (TextView) findViewById(R.id.state);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_arrow:
                // Same destination as onBackPressed, but finish() here removes this screen from
                // the back stack.
                startActivity(new Intent(SignUpActivity.this, AlreadyRegisterActivity.class));
                finish();
                break;
            case R.id.state:
                // If the startup fetch has not returned or failed, a tap retries the fetch instead
                // of opening the dialog, and the user must tap again once data arrives.
                if (dataBeans == null) getState();
                else dialogBox(this,"Select State");
                break;
            case R.id.id_proof_camera:
                // Without storage permission, this tap only requests it and the camera is not
                // opened; this handler opens the camera only when the permission is already
                // granted.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
                    } else {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
                    }
                } else {
                    openCamera(FILE_NAME1, CAMERA_REQUEST1);
                }
                break;
            case R.id.submit:
                signUp();
                break;
            case R.id.addContact:
                // Passes the value 5 under both the "contacts" and "number" keys to the picker;
                // request code 100 is matched in onActivityResult.
                Bundle bundle = new Bundle();
                bundle.putInt("contacts", 5);
                bundle.putInt("number", 5);
                startActivityForResult(new Intent(SignUpActivity.this,
                        SelectContactActivity.class).putExtras(bundle), 100);
                break;
        }
    }

    /**
     * Points the camera app at a fixed file instead of taking a thumbnail from the result Intent,
     * so onActivityResult reads the full image back from that same path.
     */
    private void openCamera(String imagename, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app handles image capture, which leads to
        // the toast instead of a crash.
        if (intent.resolveActivity(getPackageManager()) != null) {
            File photo = new File(createDirectory(), imagename);
            Uri fileUri = Uri.fromFile(photo);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(intent, requestCode);
        } else {
            Toast.makeText(this, "No camera found", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Creates the folder on first use; mkdirs' result is not checked, so a failed creation only
     * shows up later when writing into it.
     */
    public File createDirectory() {
        File mainDir = new File(getExternalFilesDir(null),
                APP_DIR_MAIN);
        if (!mainDir.exists()) {
            mainDir.mkdirs();
        }
        return mainDir;
    }

    /**
     * Builds a fresh dialog on each call. All errors are caught and only printed, so a failure
     * such as dataBeans being null just means no dialog appears.
     */
    public void dialogBox(final Context context, final String title) {
        try {
            dialog = new Dialog(context);
            dialog.setCancelable(true);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.beat_dialogbox_layout);
            TextView mHeading = (TextView) dialog.findViewById(R.id.heading);
            mHeading.setText(title);
            dialog.setCancelable(true);
            listView = (RecyclerView) dialog.findViewById(R.id.listView1);
            listView.setLayoutManager(new LinearLayoutManager(context));
            // The title passed here must equal "Select State" ignoring case, or a row click will
            // dismiss the dialog without setting the state field.
            listView.setAdapter(new DialoboxAdapter(this, dataBeans.getState(), "Select State"));
            AutoCompleteTextView inputSearch = (AutoCompleteTextView) dialog.findViewById(R.id.inputSearch);
            // The search box needs at least 3 characters before it offers suggestions, and it is
            // hidden, so the list normally shows every state unfiltered.
            inputSearch.setThreshold(3);
            inputSearch.setVisibility(View.GONE);
            inputSearch.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    try {
                        if (null != dataBeans.getState() && dataBeans.getState().size() > 0) {
                            // Each text change builds a new adapter over the full state list and
                            // filters it. The filter keeps only exact matches ignoring case:
                            // "kerala" keeps "Kerala", while "Ker" leaves an empty list.
                            DialoboxAdapter stateAdapter = new DialoboxAdapter(context, dataBeans.getState(),title);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            listView.setLayoutManager(linearLayoutManager);
                            stateAdapter.getFilter().filter(s.toString());
                            listView.setAdapter(stateAdapter);
                        }
                    } catch (Exception e) {
                    }
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the contact picker; it returns a display string for the label and the
        // JSON that signUp later merges into the contacts array.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            mSelectedContact.setText(data.getStringExtra("contacts"));
            contactsJson = data.getStringExtra("contactsjson");
        }
        if (requestCode == CAMERA_REQUEST1
                && resultCode == Activity.RESULT_OK) {
            // Always true inside the outer check, which already matched CAMERA_REQUEST1.
            if (requestCode == CAMERA_REQUEST1) {
                String path;
                File photo = new File(createDirectory(),
                        FILE_NAME1);
                Uri myUri = Uri.fromFile(photo);
                // Memory and disk caches are skipped because the file name never changes; a cached
                // entry would otherwise show an earlier photo.
                Glide.with(this).load(myUri)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(mIdProofImage);
                try {
                    // Shrinks the capture to fit within 768 by 1024 pixels at JPEG quality 75 and
                    // writes it as aw1.jpeg in the same folder; the uncompressed file stays until
                    // a successful sign-up deletes it.
                    new Compressor(this)
                            .setMaxWidth(768).setMaxHeight(1024)
                            .setQuality(75).setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(
                                    createDirectory().getAbsolutePath()).compressToFile(photo, "aw1.jpeg");

                    path = getRealPathFromURIPath(Uri.fromFile(new File(
                            createDirectory(), "aw1.jpeg")), SignUpActivity.this);
                    // Only a successful compression sets the upload file; on IOException
                    // imagePath1 keeps its earlier value, which is null unless an earlier photo
                    // succeeded.
                    imagePath1 = new TypedFile("image/jpeg",
                            new File(path));

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Photo could not be attached", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }
    /**
     * Turns a Uri into a file system path. When the resolver returns no cursor it falls back to
     * the Uri's own path, otherwise it reads the DATA column from the first row. The cursor is not
     * closed here.
     */
    public String getRealPathFromURIPath(Uri contentURI, Activity activity) {
        Cursor cursor = activity.getContentResolver().query(contentURI, null,
                null, null, null);
        if (cursor == null) {
            return contentURI.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor
                    .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        }
    }

    /**
     * Checks the fields in a fixed order and reports only the first failure. For example, an empty
     * last name gives "Please enter last name" even if the mobile number is also wrong. Only when
     * every check passes is the request built.
     */
    private void signUp() {
        String notify = null;
        if (TextUtils.isEmpty(mFirstName.getText().toString())) {
            notify = "Please enter first name";
        } else if (TextUtils.isEmpty(mLastName.getText().toString())) {
            notify = "Please enter last name";
        } else if (TextUtils.isEmpty(mAge.getText().toString()) || mAge.getText().toString().length() > 2) {
            notify = "Please enter age";
        } else if (TextUtils.isEmpty(mMobile.getText().toString()) || mMobile.getText().toString().length() != 10) {
            notify = "Please enter valid mobile number";
        } else if (TextUtils.isEmpty(mEmail.getText().toString()) || !CommonMethods.getInstance().validateEmail(mEmail.getText().toString())) {
            notify = "Please enter valid email address";
        }
         else if (TextUtils.isEmpty(mState.getText().toString()) || mState.getText().toString().equalsIgnoreCase("State")) {
            notify = "Please select state";
        } else if (!mAgreeToTerms.isChecked()) {
            notify = "You need to agree to terms and conditions";
        } else if (TextUtils.isEmpty(mEmergencyContact1.getText().toString()) || mEmergencyContact1.getText().toString().length() != 10) {
            notify = "Please enter valid emergency contact number 1";
        } else if (TextUtils.isEmpty(mEmergencyContact2.getText().toString()) || mEmergencyContact2.getText().toString().length() != 10) {
            notify = "Please enter valid emergency contact number 2";
        }
        if (notify != null) {
            Toast.makeText(this, notify, Toast.LENGTH_SHORT).show();
        } else {
            // The two typed emergency numbers always go first, each as {"number": value}. Entries
            // from the picker's "contacts" array follow in their original order. With two typed
            // numbers and three picked, the array holds five objects.
            JSONArray jsonArray = new JSONArray();
            try {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("number", mEmergencyContact1.getText().toString());
                jsonArray.put(jsonObject1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("number", mEmergencyContact2.getText().toString());
                jsonArray.put(jsonObject1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If the picker JSON cannot be parsed, the exception is printed and the request still
            // goes out with only the two typed numbers (or those picked before the failing entry).
            if (!TextUtils.isEmpty(contactsJson)) {
                try {
                    JSONArray chosen = new JSONObject(contactsJson).getJSONArray("contacts");
                    for (int i = 0; i < chosen.length(); i++) {
                        jsonArray.put(chosen.getJSONObject(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("contacts", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Empty optional text fields are sent as null rather than empty strings. The image
            // part is null when no photo is attached. The contacts go as the serialized
            // {"contacts": [...]} object.
            RestServiceConnector.getService().SignUp(mMobile.getText().toString(), mFirstName.getText().toString(),
                    mLastName.getText().toString(), Integer.parseInt(mAge.getText().toString()),
                    mEmail.getText().toString().equals("") ? null : mEmail.getText().toString(),
                    mAddress.getText().toString().equals("") ? null : mAddress.getText().toString(),
                    mState.getText().toString().equals("") ? null : mState.getText().toString(),
                    mResidenceArea.getText().toString().equals("") ? null : mResidenceArea.getText().toString(),
                    0, imagePath1, jsonObject.toString(), "android","121111112","12112121", callBack());
        }

    }

    /**
     * Handles the sign-up response: status 200 means success, and any other status shows the
     * server's message and keeps the user on this screen.
     */
    private CustomCallBacks<SignupModel> callBack() {
        return new CustomCallBacks<SignupModel>(this, true) {
            @Override
            public void onSucess(SignupModel signupModel, Response response) {
                // The int status is widened to double for this comparison, so it holds exactly
                // when the status is 200.
                if (signupModel.getStatus().intValue() == 200.0) {
                    // Saves the server-issued ids and the OTP along with the name and mobile
                    // number that were just entered; commit writes synchronously before the next
                    // screen starts.
                    SharedPreferences sp = PreferenceManager
                            .getDefaultSharedPreferences(SignUpActivity.this);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("wid", signupModel.getWID());
                    editor.putString("otp", signupModel.getOtp());
                    editor.putString("name", mFirstName.getText().toString() + " " + mLastName.getText().toString());
                    editor.putString("loginId", signupModel.getLoginId());
                    editor.putString("mobile", mMobile.getText().toString());
                    editor.commit();
                    // Both the raw capture and the compressed copy are removed only after success,
                    // so a failed attempt can still resend the same photo.
                    new File(createDirectory(), FILE_NAME1).delete();
                    new File(createDirectory(), "aw1.jpeg").delete();
                    Toast.makeText(SignUpActivity.this, "You will receive registration key shortly via SMS", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(SignUpActivity.this, EnterRegistrationkeyActivity.class));
                    finish();
                } else {
                    Toast.makeText(SignUpActivity.this, signupModel.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                // Only network errors get a message; other failure kinds show nothing from this
                // handler.
                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                    Toast.makeText(SignUpActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Stores the state list for the dialog. No dialog opens on arrival, so the user has to tap the
     * state field again.
     */
    private CustomCallBacks<StateDataModel> stateCallBack() {
        return new CustomCallBacks<StateDataModel>(this, true) {
            @Override
            public void onSucess(StateDataModel stateData, Response response) {
                // Replaces any earlier list, so a retry from the state field refreshes the data.
                dataBeans = stateData;
            }

            @Override
            public void onFailure(RetrofitError error) {
                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                    Toast.makeText(SignUpActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Lists state names in the dialog. A tap writes the chosen name into the state field and
     * dismisses the activity's current dialog. Filtering swaps stateList for the matching subset.
     */
    private class DialoboxAdapter extends RecyclerView.Adapter<DialoboxAdapter.ViewHolder> implements Filterable {
        private List<String> stateList;
        /**
         * Snapshot of the unfiltered list, taken on the first filter pass so later passes still
         * search every state.
         */
        private List<String> dataListSuggestion;
        private Filter filter = new CustomFilter();
        Context context;
        String title;

        public DialoboxAdapter(Context context, List<String> stateList, String title) {
            this.context = context;
            this.stateList = stateList;
            this.title = title;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView = inflater.inflate(R.layout.dialogbox_row_list, parent, false);
            return new ViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            viewHolder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the "Select State" title writes to mState; the dialog is dismissed
                    // either way.
                    if (title.equalsIgnoreCase("Select State")) {
                        mState.setText(stateList.get(position).toString());
                    }
                    dialog.dismiss();
                }
            });
            // Positions index stateList, which after filtering holds only the matches.
            viewHolder.name.setText(stateList.get(position).toString());
        }

        @Override
        public int getItemCount() {
            return stateList.size();
        }

        public android.widget.Filter getFilter() {
            return filter;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView name;


            public ViewHolder(View v) {
                super(v);
                name = (TextView) v.findViewById(R.id.text);

            }
        }

        /**
         * Matches whole names only, ignoring case. A null constraint yields an empty result rather
         * than the full list.
         */
        private class CustomFilter extends android.widget.Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults oReturn = new FilterResults();
                List<String> results = new ArrayList<>();

                // Taken before the first publishResults replaces stateList, so it holds the full
                // list.
                if (dataListSuggestion == null) {
                    dataListSuggestion = stateList;
                }
                if (dataListSuggestion != null && constraint != null) {
                    for (int i = 0; i < dataListSuggestion.size(); i++) {
                        if (dataListSuggestion.get(i).toString().equalsIgnoreCase(constraint.toString())) {
                            results.add(dataListSuggestion.get(i));
                        }
                    }
                }
                oReturn.values = results;
                return oReturn;
            }

            @Override
            protected void publishResults(CharSequence constraint, android.widget.Filter.FilterResults results) {
                // Runs on the main thread after filtering; the adapter then shows only the
                // matches, possibly none.
                stateList = (List<String>) results.values;
                notifyDataSetChanged();
            }
        }
    }
    /**
     * Opens the already-registered screen; super.onBackPressed finishes this activity first, so it
     * does not stay behind.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(SignUpActivity.this, AlreadyRegisterActivity.class));
    }
}

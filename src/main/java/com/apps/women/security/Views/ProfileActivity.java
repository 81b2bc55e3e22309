/*
 * Shows the user's registration profile as an editable form and submits it to the server through
 * RestServiceConnector. On create it binds the views, then asks the server for the saved profile
 * (keyed by the stored "wid") and for the state list; the callbacks fill the form and keep the
 * states in dataBeans. Taps open a state picker dialog backed by DialoboxAdapter, a contact picker
 * whose JSON result is kept in contactsJson, or the camera for an ID proof photo that is
 * compressed and held as imagePath1. Submit checks the fields in a fixed order, merges the typed
 * emergency numbers with the picked contacts into one JSON array and calls SignUp. On status 200
 * the returned ids go into default shared preferences and the registration key screen opens.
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
import com.apps.women.security.DataModel.ProfileDataModel;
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

public class ProfileActivity extends AppCompatActivity implements View.OnClickListener{
    EditText mFirstName,mLastName,mAge,mEmail,mAddress,mResidenceArea,mEmergencyContact1,mEmergencyContact2,mMobile;
    CheckBox mIdProof;
    ImageView mIdProofImage,mBack;
    /**
     * The open state dialog; dialogBox replaces it on each call, and the adapter's row click
     * dismisses it.
     */
    private Dialog d;
    /**
     * Request code for the ID proof capture; onActivityResult matches the camera result on it.
     */
    private static final int CAMERA_REQUEST1 =1887;
    LinearLayout addContact;
    TextView mSelectedContact,mSubmit;
    /**
     * JSON from the contact picker, set in onActivityResult; it stays empty until contacts are
     * picked, and signUp then skips merging them.
     */
    String contactsJson="";
    /**
     * The compressed ID photo sent with SignUp; null until a capture is compressed, and reset to
     * null when the ID proof box is unchecked.
     */
    TypedFile imagePath1=null;
    public static final String APP_DIR_MAIN ="AW/Images/";
    public static final String FILE_NAME1="aw_temp1.jpeg";
    /**
     * State list from the server; null until statesCallBack succeeds, so the state click refetches
     * instead of opening the dialog.
     */
    StateDataModel dataBeans;
    RecyclerView listView=null;
    TextView mState;
    public static final int MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset the VM policy so a file:// URI can be handed to the camera app
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Views must be bound by setId before setListeners and before the network calls whose
        // callbacks write into them.
        setContentView(R.layout.activity_profile);
        setId();
        setListeners();
        getProfile();
        getState();

    }
    /**
     * Asynchronous; the result lands in dataBeans through statesCallBack.
     */
    private void getState() {
        RestServiceConnector.getService().GetState(statesCallBack());
    }
    private void getProfile()
    {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The saved profile id is read from default preferences, with an empty string passed when
        // none is stored.
        RestServiceConnector.getService().GetProfile(sp.getString("wid", ""),profileCallBack());
    }
    private void setListeners() {
        mState.setOnClickListener(this);
        mIdProofImage.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        addContact.setOnClickListener(this);

        // Checking shows the camera image as the capture button; unchecking hides it and drops any
        // captured photo so it is not uploaded.
        mIdProof.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {

                    mIdProofImage.setVisibility(View.VISIBLE);
                }
                else {
                    mIdProofImage.setVisibility(View.GONE);
                    imagePath1=null;
                    mIdProofImage.setImageDrawable(getResources().getDrawable(R.drawable.camera));

                }
            }
        });

    }

    private void setId() {
        mIdProofImage=(ImageView)findViewById(R.id.id_proof_camera);
        mBack=(ImageView)findViewById(R.id.back_arrow);
        mResidenceArea=(EditText)findViewById(R.id.residence_area);
        mAddress=(EditText)findViewById(R.id.address);
        mMobile=(EditText)findViewById(R.id.edt_mobile);
        mFirstName=(EditText)findViewById(R.id.edt_fname);
        mLastName=(EditText)findViewById(R.id.edt_lname);
        mAge=(EditText)findViewById(R.id.edt_age);
        mEmail=(EditText)findViewById(R.id.edt_email);
        mEmergencyContact1=(EditText)findViewById(R.id.emergency_contact_1);
        mEmergencyContact2=(EditText)findViewById(R.id.emergency_contact_2);
        addContact=(LinearLayout)findViewById(R.id.addContact);
        mSelectedContact=(TextView)findViewById(R.id.selected_contact);
        mIdProof=(CheckBox)findViewById(R.id.id_proof);
        mSubmit=(TextView)findViewById(R.id.submit);
        mState=(TextView)findViewById(R.id.state);
    }

    @Override
    public void onClick(View view) {
        // Dispatches every view that setListeners registered, by view id.
        switch (view.getId())
        {
            case R.id.id_proof_camera:
                // Without storage permission a tap only requests it; the camera opens on a later
                // tap once permission is granted.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {


                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                       ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);

                    } else {

                        // No explanation needed, we can request the permission.

                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);

                    }
                }
                else
                {
                    openCamera(FILE_NAME1,CAMERA_REQUEST1);
                }


                break;
            case R.id.back_arrow:
                finish();
                break;
            case R.id.state:
                // The dialog reads dataBeans.getState(), so while states have not loaded a tap
                // starts another fetch instead.
                if (dataBeans == null) getState();
                else dialogBox(this,"Select State");
                break;
            case R.id.submit:
                signUp();
                break;
            case R.id.addContact:
                Bundle bundle=new Bundle();
                // Both extras are set to 5 for SelectContactActivity; its result comes back as
                // request 100.
                bundle.putInt("contacts",5);
                bundle.putInt("number",5);
                startActivityForResult(new Intent(this,SelectContactActivity.class).putExtras(bundle),100);
                break;
        }
    }

    /**
     * Starts the capture only when some app can handle ACTION_IMAGE_CAPTURE; the file path comes
     * from createDirectory and fileName, and the result returns under cameraReqCode.
     */
    private void openCamera(String fileName, int cameraReqCode)
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (intent.resolveActivity(getPackageManager()) != null)
        {
            // The capture goes to a fixed file under the app's own AW/Images directory, overwriting
            // any earlier capture.
            File file = new File(createDirectory(), fileName);
            Uri outputFileUri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            startActivityForResult(intent, cameraReqCode);
        }
        else
        {
            Toast.makeText(this,"No camera found",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Builds AW/Images under the app's external files directory and creates it when it does not
     * exist; every photo path in this class is resolved through it.
     */
    public File createDirectory() {
        File mDir = new File(getExternalFilesDir(null), APP_DIR_MAIN);
        if (!mDir.exists()) {
            mDir.mkdirs();

        }
        return mDir;
    }
    /**
     * Needs dataBeans to be non-null, since the adapter is built from its state list; any
     * exception while building the dialog is only printed.
     */
    public void dialogBox(Context context,String title)
    {
       try {
           d =new Dialog(context);
           d.setCancelable(true);
           Window window = d.getWindow();
           window.setGravity(Gravity.CENTER);
           d.requestWindowFeature(Window.FEATURE_NO_TITLE);
           d.setContentView(R.layout.beat_dialogbox_layout);
           TextView tv=(TextView)d.findViewById(R.id.heading);
               tv.setText(title);
               d.setCancelable(true);
               listView=(RecyclerView)d.findViewById(R.id.listView1);
               LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
               listView.setLayoutManager(linearLayoutManager);
           // The title passed here is what the adapter compares with "Select State" to decide
           // whether a row click writes into mState.
           DialoboxAdapter stateAdapter = new DialoboxAdapter(this,dataBeans.getState(),"Select State");
               listView.setAdapter(stateAdapter);

               AutoCompleteTextView inputSearch=(AutoCompleteTextView)d.findViewById(R.id.inputSearch);
               // The search box gets a three-character threshold but is then hidden, so its
               // watcher below runs only if the box is shown again.
               inputSearch.setThreshold(3);
               inputSearch.setVisibility(View.GONE);
               inputSearch.addTextChangedListener(new TextWatcher() {
                   @Override
                   public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                   }

                   @Override
                   public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                   }

                   @Override
                   public void afterTextChanged(Editable editable) {
                       try {
                           // Each edit builds a new adapter from the full dataBeans list, so a
                           // filter always starts from every state and not from the last filtered
                           // list.
                           if(dataBeans.getState()!=null && dataBeans.getState().size()>0) {
                                   DialoboxAdapter stateAdapter = new DialoboxAdapter(context, dataBeans.getState(),title);
                                   LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                                   linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                   listView.setLayoutManager(linearLayoutManager);
                                   // Filtering is asynchronous: the adapter is attached right away
                                   // and its list is replaced when the filter publishes its
                                   // results.
                                   stateAdapter.getFilter().filter(editable.toString());
                                   listView.setAdapter(stateAdapter);
                               }
                       }
                       catch(Exception e)
                       {

                       }
                   }
               });
           d.setCanceledOnTouchOutside(true);
           d.show();
       }
       catch (Exception e)
       {
           e.printStackTrace();
       }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the contact picker started from the addContact click; it returns display
        // text and the JSON used by signUp.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            mSelectedContact.setText(data.getStringExtra("contacts"));
            contactsJson = data.getStringExtra("contactsjson");
        }
        if (requestCode == CAMERA_REQUEST1 && resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_REQUEST1) {
                File sourceFile = new File(createDirectory(), FILE_NAME1);
                // Memory and disk caching are skipped because every capture reuses the same file
                // name, so a cached image could show an earlier photo.
                Glide.with(this)
                        .load(Uri.fromFile(sourceFile))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(mIdProofImage);
                try {
                    // The photo is scaled to at most 768x1024 at JPEG quality 75 and written as
                    // aw1.jpeg next to the raw capture; both are deleted once the profile is sent.
                    new Compressor(this)
                            .setMaxWidth(768)
                            .setMaxHeight(1024)
                            .setQuality(75)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(createDirectory().getAbsolutePath())
                            .compressToFile(sourceFile,"aw1.jpeg");
                    // The path of the compressed file is resolved through getRealPathFromURIPath
                    // and wrapped as a JPEG TypedFile for the upload.
                    String photoPath=getRealPathFromURIPath( Uri.fromFile(new File(createDirectory(), "aw1.jpeg")), this);

                    imagePath1 = new TypedFile("image/jpeg", new File(photoPath));

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Photo could not be attached", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }
    /**
     * Returns a file path for a URI: the URI's own path when the resolver gives no cursor,
     * otherwise the DATA column of the first row.
     */
    public String getRealPathFromURIPath(Uri contentURI, Activity activity) {
        Cursor cursor = activity.getContentResolver().query(contentURI, null,
                null, null, null);
        String path="";
        if (cursor == null) {
            path = contentURI.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
           path = cursor.getString(idx);
        }
        return path;
    }
    private void signUp()
    {
        // msg stays null only if every check passes; the first failing check, in the order below,
        // sets the message that is shown.
        String msg=null;
        // Age must be one or two characters, so "25" passes and "105" is rejected; the mobile and
        // both emergency numbers must be exactly 10 characters, and the state must not be empty or
        // the placeholder "State" in any case.
        if(TextUtils.isEmpty(mFirstName.getText().toString()))
            msg="Please enter first name";
        else if(TextUtils.isEmpty(mLastName.getText().toString()))
            msg="Please enter last name";
        else if(TextUtils.isEmpty(mAge.getText().toString()) || mAge.getText().toString().length()>2)
            msg="Please enter age";
        else if(TextUtils.isEmpty(mMobile.getText().toString()) || mMobile.getText().toString().length()!=10)
            msg="Please enter valid mobile number";
        else if(TextUtils.isEmpty(mEmail.getText().toString()) || !CommonMethods.getInstance().validateEmail(mEmail.getText().toString()))
            msg="Please enter valid email address";
        else if(TextUtils.isEmpty(mState.getText().toString()) || mState.getText().toString().equalsIgnoreCase("State"))
            msg="Please select state";
        else if(TextUtils.isEmpty(mEmergencyContact1.getText().toString()) || mEmergencyContact1.getText().toString().length()!=10)
            msg="Please enter valid emergency contact number 1";
        else if(TextUtils.isEmpty(mEmergencyContact2.getText().toString()) || mEmergencyContact2.getText().toString().length()!=10)
            msg="Please enter valid emergency contact number 2";
        // A failed check only shows its message; nothing is sent.
        if(msg!=null)
            Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
        else
        {
            // Builds {"contacts":[{"number":...},{"number":...}]}, then adds the chosen contacts
            JSONArray jsonArray=new JSONArray();
            // Each typed emergency number becomes its own {"number": ...} object; a JSONException
            // there is printed and that entry is left out.
            try
            {
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("number",mEmergencyContact1.getText().toString());
                jsonArray.put(jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            try
            {
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("number",mEmergencyContact2.getText().toString());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Picked contacts must arrive as an object with a "contacts" array; each element is
            // appended after the two typed numbers, so two typed plus three picked give five
            // entries.
            if(!TextUtils.isEmpty(contactsJson))
            {
                try
                {
                    // Malformed contact JSON is printed and skipped, and the two typed numbers are
                    // still sent.
                    JSONArray chosen=new JSONObject(contactsJson).getJSONArray("contacts");
                    for(int i=0;i<chosen.length();i++)
                        jsonArray.put(chosen.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
          // Wraps the merged array as {"contacts": [...]}, which is sent to the server as a
          // string.
          final  JSONObject jsonObject1=new JSONObject();
            try {
                jsonObject1.put("contacts",jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Empty email, address, state and residence area are sent as null; imagePath1 is null
            // when no photo was taken or the ID proof box was unchecked.
            RestServiceConnector.getService().SignUp(mMobile.getText().toString(), mFirstName.getText().toString(), mLastName.getText().toString(),
                    Integer.parseInt(mAge.getText().toString()), mEmail.getText().toString().equals("")?null:mEmail.getText().toString(), mAddress.getText().toString().equals("")?null:mAddress.getText().toString(), mState.getText().toString()
                    .equals("")?null:mState.getText().toString(),
                    mResidenceArea.getText().toString().equals("")?null:mResidenceArea.getText().toString(), 0, imagePath1, jsonObject1.toString(), "android", "121111112", "12112121", callBack());
        }
    }    private CustomCallBacks<SignupModel> callBack() {
        // Handles the SignUp response; only status 200 counts as success.
        return new CustomCallBacks<SignupModel>(this, true) {
            @Override
            public void onSucess(SignupModel signupModel, Response response) {
                // On success the returned wid, otp and loginId are stored with the first and last
                // names joined by a space, which later profile loads depend on through "wid".
                if(signupModel.getStatus()==200) {
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ProfileActivity.this);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("wid", signupModel.getWID());
                    editor.putString("otp", signupModel.getOtp());
                    editor.putString("name", mFirstName.getText().toString()+" "+mLastName.getText().toString());
                    editor.putString("loginId",signupModel.getLoginId());
                    // commit writes synchronously, so the values are stored before the next
                    // activity starts.
                    editor.commit();
                    // Both the raw capture and the compressed copy are removed once the upload has
                    // succeeded.
                    new File(createDirectory(), FILE_NAME1).delete();
                    new File(createDirectory(), "aw1.jpeg").delete();
                    Toast.makeText(ProfileActivity.this, "You will receive registration key shortly via SMS", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(ProfileActivity.this,EnterRegistrationkeyActivity.class));
                    finish();
                }
                else
                {
                    // Any other status shows the server's own message and keeps the form open for
                    // correction.
                    Toast.makeText(ProfileActivity.this,signupModel.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                // Only network failures give feedback; other error kinds are ignored here.
                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                    Toast.makeText(ProfileActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Fills the form from the saved profile; the emergency fields take the first two entries of
     * the returned contact list, in order.
     */
    private CustomCallBacks<ProfileDataModel> profileCallBack() {
        return new CustomCallBacks<ProfileDataModel>(this, true) {
            @Override
            public void onSucess(ProfileDataModel profileDataModel, Response response) {

                mFirstName.setText(profileDataModel.getData().getFname().toString());
                mLastName.setText(profileDataModel.getData().getLname().toString());
                mAge.setText(profileDataModel.getData().getAge().toString());
                mMobile.setText(profileDataModel.getData().getMobile().toString());
                mEmail.setText(profileDataModel.getData().getEmail().toString());
                mAddress.setText(profileDataModel.getData().getAddress().toString());
                mState.setText(profileDataModel.getData().getState().toString());
                mResidenceArea.setText(profileDataModel.getData().getResidenceArea().toString());
                mEmergencyContact1.setText(profileDataModel.getEmerConts().get(0).getPersMobile().toString());
                mEmergencyContact2.setText(profileDataModel.getEmerConts().get(1).getPersMobile().toString());





            }

            @Override
            public void onFailure(RetrofitError error) {
                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                    Toast.makeText(ProfileActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();

                    // A profile that cannot load over the network closes the screen instead of
                    // showing an empty form.
                    finish();
                }
            }
        };
    }
    /**
     * Stores the fetched state list; the state click and dialogBox rely on it being non-null.
     */
    private CustomCallBacks<StateDataModel> statesCallBack() {
        return new CustomCallBacks<StateDataModel>(this, true) {
            @Override
            public void onSucess(StateDataModel stateData, Response response) {
                dataBeans = stateData;
            }

            @Override
            public void onFailure(RetrofitError error) {
                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                    Toast.makeText(ProfileActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }
    /**
     * Lists strings in the dialog; a row click copies the value into mState when the title is
     * "Select State", and the filter narrows the list to matching entries.
     */
    private class DialoboxAdapter extends RecyclerView.Adapter<DialoboxAdapter.ViewHolder> implements Filterable {

        Context context;
        /**
         * The list currently shown; publishResults swaps it for filter results.
         */
        private List<String> stateList;
        /**
         * Snapshot of the list taken on the first filter run, so later filters search every entry.
         */
        private List<String> dataListSuggestion;
        String title;
        public DialoboxAdapter(Context context, List<String> stateList, String title)
        {
            this.context=context;
            this.stateList=stateList;
            this.title=title;
        }
        @Override
        public DialoboxAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Inflates each row through the activity's inflater service, without attaching it to
            // the parent.
            LayoutInflater layoutInflater =(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView = layoutInflater.inflate(R.layout.dialogbox_row_list, parent, false);
            return new ViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(DialoboxAdapter.ViewHolder holder, final int position) {
            // position is captured for the click, so the row copies the value it was bound with.
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                     if(title.equalsIgnoreCase("Select State"))
                     {
                        mState.setText(stateList.get(position).toString());
                     }
                    // Dismisses the shared dialog field, which holds the dialog dialogBox opened
                    // last.
                    d.dismiss();
                }
            });

            holder.name.setText(stateList.get(position).toString());

        }

        @Override
        public int getItemCount() {
            // Reflects the filtered list after publishResults runs.
            return stateList.size();
        }
        public class ViewHolder extends RecyclerView.ViewHolder{
            TextView name;

            public ViewHolder(View itemView) {
                super(itemView);
                name = (TextView)itemView.findViewById(R.id.text);

            }

        }
        private Filter filter = new CustomFilter();
        @Override
        public Filter getFilter() {
            return filter;
        }

        private class CustomFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults oReturn = new FilterResults();
                List<String> results = new ArrayList<>();
                // The first filter run snapshots the full list, so later filters search everything
                // and not the already-narrowed stateList that publishResults replaced.
                if(dataListSuggestion == null)
                    dataListSuggestion = stateList;
                if(dataListSuggestion != null && constraint != null) {
                    for (int i=0;i<dataListSuggestion.size();i++) {
                        // Matching compares whole strings, ignoring case: "kerala" matches
                        // "Kerala", but "ker" matches nothing.
                        if (dataListSuggestion.get(i).toString().equalsIgnoreCase(constraint.toString()))
                            results.add(dataListSuggestion.get(i));
                    }
                }
                // A null constraint leaves results empty, so publishing then shows an empty list.
                oReturn.values = results;
                return oReturn;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filtering runs on a worker thread and publishResults runs on the main thread, so
                // stateList is swapped only here, where the adapter is also told to redraw.
                stateList = (List<String>)results.values;
                notifyDataSetChanged();
            }

        }
    }

}

/*
 * Lets the user tick phone contacts, up to a limit given by the caller, and either hands them back
 * to the caller or sends them to the server as a help-contact group. onCreate reads the group
 * number and the limit from the intent extras, then checkContactsPermission loads contacts at once
 * or asks for READ_CONTACTS and loads them in onRequestPermissionsResult. getNumber fills
 * contactArrayList and gives it to the adapter, and the OK handler later reads the checked flags
 * from that same list. For group 5 the selection goes back through setResult; for any other group
 * it is posted with the stored "wid" preference, and the screen closes when the server answers
 * with status 200.
 */
package com.apps.women.security.Views;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.women.security.Adapter.SelectContactAdapter;
import com.apps.women.security.Commons.TransparentProgressDialog;
import com.apps.women.security.DataModel.Contact;
import com.apps.women.security.DataModel.SignupModel;
import com.apps.women.security.R;
import com.apps.women.security.api.CustomCallBacks;
import com.apps.women.security.api.RestServiceConnector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SelectContactActivity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    Context mContext;
    /**
     * List shown by the adapter and scanned by the OK handler for checked entries; getNumber
     * replaces it with a new list on every load.
     */
    ArrayList<Contact> contactArrayList = new ArrayList<>();
    /**
     * Filled only by readContacts and never cleared, so each call appends to what earlier calls
     * left.
     */
    ArrayList<Contact> contactArray = new ArrayList<>();
    ImageView mBack;
    TextView mOk;
    private TransparentProgressDialog dialog;
    /**
     * Taken from the "number" extra; 5 selects the return-to-caller path in onClick, and any other
     * value is sent to the server as the group.
     */
    int groupNumber;
    /**
     * Taken from the "contacts" extra and passed to the adapter unchanged.
     */
    int maxAllowedNumberOfContacts;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contact);

        mContext = this;
        // Both extras default to 0 when their key is absent.
        groupNumber = getIntent().getExtras().getInt("number", 0);
        maxAllowedNumberOfContacts = getIntent().getExtras().getInt("contacts", 0);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mBack = (ImageView) findViewById(R.id.back_arrow);
        mOk = (TextView) findViewById(R.id.ok);

        mOk.setOnClickListener(this);
        mBack.setOnClickListener(this);

        // If the permission is not yet granted, the list stays empty until the user answers the
        // permission prompt.
        checkContactsPermission();
    }

    /**
     * Matched against the request code in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;

    /**
     * Loads contacts right away when READ_CONTACTS is granted; otherwise requests it, showing a
     * toast first when the system reports that a rationale should be shown. Both branches send the
     * same request, and the answer arrives later in onRequestPermissionsResult.
     */
    public void checkContactsPermission() {
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_CONTACTS)) {

                Toast.makeText(mContext, "You need to allow access to read contacts", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_CONTACTS},
                        MY_PERMISSIONS_REQUEST_READ_CONTACTS);

            } else {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_CONTACTS},
                        MY_PERMISSIONS_REQUEST_READ_CONTACTS);
            }
        } else {
            ContentResolver cr = getContentResolver();
            getNumber(cr);

        }
    }

    /**
     * Reads every phone row sorted by display name, cuts each number to its last 10 digits and
     * skips a number equal to the one just added. Only neighbouring duplicates go: rows
     * 9876543210, 9876543210, 9123456789, 9876543210 give three entries. Ends by giving a new
     * adapter the fresh list.
     */
    public void getNumber(ContentResolver cr) {
        contactArrayList = new ArrayList<>();
        // Starts at "0", which can never equal a 10-digit result, so the first valid row is always
        // kept.
        String lastNumber = "0";
        Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null,
                "display_name COLLATE LOCALIZED ASC");

        // Any exception in a row is swallowed, including a null number failing the length call, so
        // one bad row does not stop the loop.
        while (phones.moveToNext()) {
            String contactName = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNo = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

            try {
                // The length test runs before everything but digits is stripped, so a raw value
                // like "98765-432" (9 characters) is dropped, while "+91 98765 43210" passes and is
                // cut to "9876543210"; fewer than 10 digits left throws and drops the row.
                if (phoneNo.length() >= 10) {
                    // keep only the last 10 digits, skipping consecutive duplicates
                    String tempno = phoneNo.replaceAll("[^0-9]", "");
                    tempno = tempno.substring(tempno.length() - 10);

                    if (!tempno.equals(lastNumber)) {
                        lastNumber = tempno;
                        Contact contact = new Contact();
                        contact.setName(contactName);
                        contact.setNumber(tempno);
                        contact.setChecked(false);
                        contactArrayList.add(contact);

                    }
                }
            } catch (Exception e) {
            }
        }

        phones.close();
        // The new list starts with every contact unchecked, so a reload drops earlier ticks.
        recyclerView.setAdapter(new SelectContactAdapter(mContext, contactArrayList, maxAllowedNumberOfContacts));
    }

    /**
     * Only request code 1 is handled; a grant loads contacts, while a denial or a cancelled
     * request (empty result array) shows a toast and leaves the list empty.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    ContentResolver cr = getContentResolver();
                    getNumber(cr);
                } else {

                    Toast.makeText(this, "Permission to read contacts Denied. Change From Settings->Apps->AppName", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.ok:
                // Collects the checked contacts in list order in two forms: checked A 9876543210
                // and B 9123456789 give "9876543210,9123456789," with a trailing comma, and a JSON
                // array of {"name","number"} objects.
                JSONArray array = new JSONArray();
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < contactArrayList.size(); i++) {
                    if (contactArrayList.get(i).isChecked()) {
                        builder.append(contactArrayList.get(i).getNumber()).append(",");
                        JSONObject contactObject = new JSONObject();
                        try {
                            contactObject.put("name", contactArrayList.get(i).getName());
                            contactObject.put("number", contactArrayList.get(i).getNumber());
                        } catch (Exception e) {

                        }
                        array.put(contactObject);
                    }
                }
                // An empty array means nothing was checked, and the builder is then empty too, so
                // the deleteCharAt below only runs when there is a comma to remove.
                if (array.length() == 0) {
                    Toast.makeText(this, "No contact selected", Toast.LENGTH_SHORT).show();

                } else {
                    JSONObject object = new JSONObject();
                    try {
                        // The payload wraps the array under the key "contacts", and that string is
                        // what the server path sends.
                        object.put("contacts", array);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Group 5 makes no network call: the trailing comma is removed and both forms
                    // go back as the extras "contacts" and "contactsjson".
                    if (groupNumber == 5) {
                        Intent intent = new Intent();
                        intent.putExtra("contacts", builder.deleteCharAt(builder.length() - 1).toString());
                        intent.putExtra("contactsjson", object.toString());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // Posts the group number and JSON payload with the "wid" preference, or an
                        // empty string if it is unset; the callback decides whether the screen
                        // closes.
                        RestServiceConnector.getService().addHelpContact(PreferenceManager.getDefaultSharedPreferences(this).getString("wid", ""), groupNumber, object.toString(), callback());
                    }
                }
                break;
        }
    }

    /**
     * A response with status 200 shows the server's message and closes the screen; any other
     * status shows the message and keeps the selection on screen so the user can try again. A
     * failure shows a connection hint for network errors and a generic not-saved message
     * otherwise.
     */
    private CustomCallBacks<SignupModel> callback() {
        return new CustomCallBacks<SignupModel>(this, true) {
            @Override
            public void onSucess(SignupModel model, Response response) {
                if (model.getStatus() == 200) {
                    Toast.makeText(SelectContactActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
                    SelectContactActivity.this.finish();
                } else {
                    Toast.makeText(SelectContactActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                    Toast.makeText(SelectContactActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SelectContactActivity.this, "Contacts not saved, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Loads contacts through readContacts on a worker thread behind a non-cancelable progress
     * dialog; onPostExecute only closes the dialog and does not give the list to the RecyclerView.
     */
    private class FetchContact extends AsyncTask<Void, Void, ArrayList<Contact>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new TransparentProgressDialog(mContext, R.mipmap.ic_launcher);
            dialog.setCancelable(false);
            dialog.show();
            dialog.setContentView(R.layout.view_progress_dialog);
        }

        @Override
        protected ArrayList<Contact> doInBackground(Void... params) {
            try {
                // Writes contactArrayList from the worker thread; any exception makes the task
                // return null.
                contactArrayList = readContacts(mContext);
                return contactArrayList;
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<Contact> contacts) {
            super.onPostExecute(contacts);
            // The dialog is closed only if it exists and is showing, and errors while closing it
            // are ignored.
            if (dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * Queries each contact, then that contact's phone rows by CONTACT_ID, applying the same
     * 10-digit cut and neighbour-duplicate skip as getNumber. lastNumber carries over between
     * contacts, so a number repeated at the end of one contact and the start of the next is kept
     * once. With no per-row catch, a number that has fewer than 10 digits after stripping throws
     * out of the method.
     */
    private ArrayList<Contact> readContacts(Context context) throws Exception {
        String lastNumber = "0";

        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, "display_name COLLATE LOCALIZED ASC");
        Integer contactsCount = cursor.getCount(); // get how many contacts you have in your contacts list
        if (contactsCount > 0) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID)); //contact id
                String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)); //contact name

                // HAS_PHONE_NUMBER is read as a string and parsed; contacts with 0 skip the phone
                // query.
                Integer hasPhoneNumber = Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));

                if (hasPhoneNumber > 0) {

                    // Query and loop for every phone number of the contact
                    Cursor pCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);

                    while (pCursor.moveToNext()) {

                        // get the phoneNumber.
                        String phoneNo = pCursor.getString(pCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                        if (phoneNo.length() >= 10) {

                            // format phone number.
                            String tempno = phoneNo.replaceAll("[^0-9]", "");
                            tempno = tempno.substring(tempno.length() - 10);

                            if (!tempno.equals(lastNumber)) {
                                lastNumber = tempno;
                                Contact contact = new Contact();
                                contact.setName(contactName);
                                contact.setNumber(tempno);
                                contact.setChecked(false);
                                contactArray.add(contact);
                            }

                        }
                    }
                    // close phone cursor
                    pCursor.close();
                }
            }
            // close cursor
            cursor.close();
        }
        return contactArray;
    }
}

/*
 * Shows a group's help contacts in a list and lets the user add more. The launching intent must
 * carry a "fromWhere" title and a "number" group id. The id goes into the request and is also
 * passed to the adapter and the contact picker. Each time the screen becomes visible, onResume
 * calls getData, which requests the contacts for the stored wid and group. The callback then
 * installs a new adapter and shows or hides the add button.
 */
package com.apps.women.security.Views;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.women.security.Adapter.FriendContactsAdapter;
import com.apps.women.security.DataModel.HelpContactModel;
import com.apps.women.security.R;
import com.apps.women.security.api.CustomCallBacks;
import com.apps.women.security.api.RestServiceConnector;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ContactsActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    ImageView mBack, mAddContact;
    String fromWhere;
    int groupNumber;
    TextView mGroupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_contacts);

        setId();
        setLiseners();
        fromWhere = getIntent().getExtras().getString("fromWhere");
        groupNumber = getIntent().getExtras().getInt("number");
        mGroupName.setText(fromWhere);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    private void setId() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        mBack = (ImageView) findViewById(R.id.back_arrow);
        mAddContact = (ImageView) findViewById(R.id.addContact);
        mGroupName = (TextView) findViewById(R.id.group_name);
    }

    private void setLiseners() {
        mBack.setOnClickListener(this);
        mAddContact.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.addContact:
                Bundle bundle = new Bundle();
                // Passes how many more contacts may be picked, with at most five per group. Before
                // the first load there is no adapter, so the value is 5; with 2 listed contacts it
                // is 5 - 2 = 3.
                bundle.putInt("contacts", 5 - (recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount()));
                bundle.putInt("number", groupNumber);
                startActivity(new Intent(this, SelectContactActivity.class).putExtras(bundle));
                break;

            case R.id.back_arrow:
                finish();
                break;
        }
    }

    /**
     * Called from onResume, so returning from the contact picker reloads the list. The wid comes
     * from default shared preferences, with an empty string when none is stored.
     */
    public void getData() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        RestServiceConnector.getService().getHelpContact(sp.getString("wid", ""), groupNumber, callback());
    }

    private CustomCallBacks<HelpContactModel> callback() {
        return new CustomCallBacks<HelpContactModel>(this, true) {
            @Override
            public void onSucess(HelpContactModel model, Response response) {
                if (model.getStatus() == 200) {
                    // Five or more contacts hide the add button, and fewer show it again, so a
                    // reload after a contact is removed brings the button back.
                    if (model.getContacts().size() >= 5) {
                        mAddContact.setVisibility(View.GONE);
                    } else {
                        mAddContact.setVisibility(View.VISIBLE);
                    }
                    // Each successful load replaces the adapter, and the add-contact count reads
                    // its item count.
                    recyclerView.setAdapter(new FriendContactsAdapter(ContactsActivity.this, model.getContacts(), groupNumber));
                } else {
                    Toast.makeText(ContactsActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                // Only network errors produce a toast here; other failure kinds show nothing from
                // this code.
                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                    Toast.makeText(ContactsActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        };

    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }


}

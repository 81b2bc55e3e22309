/*
 * Lists the phone numbers of one help-contact group and lets the user delete a contact by tapping
 * its row. A tap opens a confirmation dialog; on "YES" the row's position is stored in
 * selectedPosition and a removal request is sent with the stored "wid" preference, the group
 * number and the contact's mobile. When the server answers with status 200, the callback removes
 * the entry at that stored position from the shared list and tells the RecyclerView which rows
 * moved.
 */
package com.apps.women.security.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.women.security.DataModel.HelpContactModel;
import com.apps.women.security.DataModel.SignupModel;
import com.apps.women.security.R;
import com.apps.women.security.api.CustomCallBacks;
import com.apps.women.security.api.RestServiceConnector;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class FriendContactsAdapter extends RecyclerView.Adapter<FriendContactsAdapter.ViewHolder> {
    Context context;
    /**
     * Backing list shown by the adapter; removeHelpContact's callback removes entries from it, so
     * the caller's list changes too.
     */
    List<HelpContactModel.Contact> list;
    /**
     * Sent with every removal request so the server knows which contact group the number belongs
     * to.
     */
    int groupNumber;
    /**
     * Written when the user confirms a deletion and read later in the callback. A second
     * confirmation made before the first reply arrives overwrites it.
     */
    int selectedPosition;

    public FriendContactsAdapter(Context context, List<HelpContactModel.Contact> list, int groupNumber) {
        this.context = context;
        this.list = list;
        this.groupNumber = groupNumber;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.row_friend_contact, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each row shows only the contact's mobile number.
        holder.number.setText(list.get(position).getPersMobile());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView number;
        public ViewHolder(View itemView) {
            super(itemView);
            number=(TextView)itemView.findViewById(R.id.number);
            // The whole row is the click target, so tapping anywhere on it starts the delete
            // confirmation.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Do you really want to delete this contact?");
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });


            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The position is read at confirmation time, not when the holder was bound, so
                    // it matches the row's current place after earlier removals have shifted the
                    // list.
                    selectedPosition=getAdapterPosition();
                    RestServiceConnector.getService().removeHelpContact(PreferenceManager.getDefaultSharedPreferences(context).getString("wid", ""), groupNumber, list.get(selectedPosition).getPersMobile(), callback());
                }
            });
            builder.show();
        }
    }

    /**
     * Builds the handler for a removal reply; it reads selectedPosition when the reply arrives
     * instead of taking the position as an argument.
     */
    private CustomCallBacks<SignupModel> callback() {
        return new CustomCallBacks<SignupModel>(context,true) {
            @Override
            public void onSucess(SignupModel model, Response response) {
                // Only status 200 removes the row; any other status leaves the list and screen
                // unchanged without a message.
                if (model.getStatus()==200)
                {
                    list.remove(selectedPosition);
                    notifyItemRemoved(selectedPosition);
                    // Rebinds every row from the removed position onward so their holders refresh
                    // with the shifted data; e.g. removing index 1 of 4 refreshes indices 1 to 3.
                    notifyItemRangeChanged(selectedPosition, getItemCount());
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                // Only network failures produce a toast; other failures are ignored here.
                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                    Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }
}

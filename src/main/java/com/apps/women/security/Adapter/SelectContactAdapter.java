/*
 * Binds a list of Contact objects to rows that each show a name, a number and a check box, and
 * caps how many of them can be checked. The check state lives on each Contact in the shared list.
 * onBindViewHolder copies it onto the box whenever a row is bound, and the click handler writes it
 * back. Each click counts the contacts already checked. If the box has just been ticked and that
 * count already reaches maxAllowed, the handler undoes the tick and shows a toast instead of
 * storing it.
 */
package com.apps.women.security.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.women.security.DataModel.Contact;
import com.apps.women.security.R;

import java.util.ArrayList;

/**
 * Lists the phone's contacts with a check box each; at most maxAllowed of them can be checked.
 */
public class SelectContactAdapter extends RecyclerView.Adapter<SelectContactAdapter.ViewHolder> {
    Context context;
    ArrayList<Contact> list;
    /**
     * With maxAllowed at 0 every new tick is undone, because checkedCount() >= 0 is always true.
     */
    int maxAllowed;

    public SelectContactAdapter(Context context, ArrayList<Contact> list, int maxAllowed) {
        this.context = context;
        this.list = list;
        this.maxAllowed = maxAllowed;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.row_select_contact, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(list.get(position).getName());
        holder.number.setText(list.get(position).getNumber());
        // Rows are recycled, so the box must be set from the model on every bind, or a reused row
        // would keep the previous contact's tick.
        holder.check.setChecked(list.get(position).isChecked());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Walks the whole list, not just the visible rows. When called from onClick, the clicked
     * contact is still unchecked in the model, so it is not counted. Example: with maxAllowed 1
     * and one contact already checked, the count is 1 >= 1 and a second tick is undone.
     */
    private int checkedCount() {
        int count = 0;
        for (Contact contact : list) {
            if (contact.isChecked()) {
                count++;
            }
        }
        return count;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name, number;
        CheckBox check;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            number = (TextView) itemView.findViewById(R.id.number);
            check = (CheckBox) itemView.findViewById(R.id.check);
            check.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Contact contact = list.get(getAdapterPosition());
            if (check.isChecked() && checkedCount() >= maxAllowed) {
                check.setChecked(false);
                Toast.makeText(context, "You can select only " + maxAllowed + " contacts", Toast.LENGTH_SHORT).show();
            } else {
                // Unticking always reaches this branch, so a contact can still be cleared when the
                // cap is reached.
                contact.setChecked(check.isChecked());
            }
        }
    }
}

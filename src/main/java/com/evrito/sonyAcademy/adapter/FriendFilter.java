/*
 * Filters a FriendAdapterList by student name, always scanning the list given at construction and
 * handing the matches to the adapter's tempList. Because publishResults never touches the source
 * list, each new query starts again from the full list.
 */
package com.evrito.sonyAcademy.adapter;

import android.util.Log;
import android.widget.Filter;

import com.evrito.sonyAcademy.model.InboxDetails;

import java.util.ArrayList;
import java.util.List;

public class FriendFilter extends Filter {

    FriendAdapterList chatAdapter;
    List<InboxDetails> filtersecond, filterfirst;

    public FriendFilter(FriendAdapterList chatAdapter, List<InboxDetails> filterfirst) {
        this.chatAdapter = chatAdapter;
        this.filterfirst = filterfirst;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        Log.e("ContentValues", "performFiltering: " + constraint.length());
        FilterResults results = new FilterResults();
        if (constraint.length() > 0) {
            Log.e("ContentValues", "performFiltering: " + constraint.toString());
            // Matching is a case-insensitive substring search on stuName: the query Ra becomes ra
            // and keeps a name such as Rahul.
            constraint = constraint.toString().toLowerCase();
            Log.e("ContentValues", "performFiltering: " + filterfirst.size());
            filtersecond = new ArrayList<>();
            for (int i = 0; i < filterfirst.size(); i++) {
                if (filterfirst.get(i).getStuName().toLowerCase().contains(constraint)) {
                    filtersecond.add(filterfirst.get(i));
                }
            }
            results.count = filtersecond.size();
            results.values = filtersecond;
        } else {
            // A length that is not above zero is zero, so an empty query returns the whole source
            // list.
            if(constraint.length()==0) {
            results.count = filterfirst.size();
            results.values = filterfirst;
        }  }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // This replaces the adapter's tempList and then redraws the rows.
        chatAdapter.tempList = (List<InboxDetails>) results.values;
        chatAdapter.notifyDataSetChanged();
    }
}

/*
 * Narrows a FriendAdapterList to the InboxDetails whose getEname contains the query, ignoring
 * case, then gives the result to the adapter. filterfirst is never changed, so every query is
 * matched against the full list, and an empty query gives that full list back. Filter runs
 * performFiltering on a worker thread and publishResults on the UI thread, where the adapter's
 * tempList is replaced and redrawn.
 */
package com.evrito.sonyAcademy.adapter;

import android.util.Log;
import android.widget.Filter;

import com.evrito.sonyAcademy.model.InboxDetails;

import java.util.ArrayList;
import java.util.List;

public class FilterTeacher extends Filter {

    FriendAdapterList chatAdapter;
    List<InboxDetails> filterfirst;
    List<InboxDetails> filtersecond;

    public FilterTeacher(FriendAdapterList chatAdapter, List<InboxDetails> filterfirst) {
        this.chatAdapter = chatAdapter;
        this.filterfirst = filterfirst;

    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        Log.e("ContentValues", "performFiltering: " + constraint.length());
        FilterResults results = new FilterResults();
        // A non-empty query keeps every name containing it in lower case. For example, "ra" keeps
        // both "Rahul" and "Kiran".
        if (constraint.length() > 0) {
            Log.e("ContentValues", "performFiltering: " + constraint.toString());
            String constarintfirst = constraint.toString().toLowerCase();
            Log.e("ContentValues", "performFiltering: "+ filterfirst.size() );
            // A new list is built for each query, so the results from earlier queries do not pile
            // up.
            filtersecond = new ArrayList<>();

            for (int i = 0; i < filterfirst.size(); i++) {
                if (filterfirst.get(i).getEname().toLowerCase().contains(constarintfirst)) {
                    filtersecond.add(filterfirst.get(i));
                }
            }

            results.count = filtersecond.size();
            results.values = filtersecond;
            return results;

        } else if (constraint.length() == 0) {
            // An empty query returns the original list object itself, not a copy.
            results.count = filterfirst.size();
            results.values = filterfirst;
        }

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The unchecked cast relies on values always being a List<InboxDetails>. Both branches
        // above set it to one.
        chatAdapter.tempList = (List) results.values;
        chatAdapter.notifyDataSetChanged();
    }



}

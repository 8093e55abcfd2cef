/*
 * Narrows FirebaseChatAdapterList's conversations by sender name. performFiltering, run by Filter
 * on a worker thread, builds the matching sublist from filterfirst, and publishResults stores it
 * in the adapter's static chatList and refreshes the adapter. filterfirst stays the unfiltered
 * list, so each query searches all conversations again rather than the last result.
 */
package com.evrito.sonyAcademy.adapter;

import android.widget.Filter;

import com.evrito.sonyAcademy.model.MessageDatum;

import java.util.ArrayList;
import java.util.List;

/**
 * Narrows FirebaseChatAdapterList to conversations whose sender name contains the typed text,
 * ignoring case.
 */
public class FirebaseChatFilter extends Filter {

    FirebaseChatAdapterList chatAdapter;
    List<MessageDatum> filterfirst;

    public FirebaseChatFilter(FirebaseChatAdapterList chatAdapter, List<MessageDatum> filterfirst) {
        this.chatAdapter = chatAdapter;
        this.filterfirst = filterfirst;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // Empty text restores the full list itself, not a copy.
        if (constraint.length() > 0) {
            // Both sides are lowercased, so "ann" matches "Anna".
            String text = constraint.toString().toLowerCase();
            List<MessageDatum> filtersecond = new ArrayList<>();
            for (int i = 0; i < filterfirst.size(); i++) {
                if (filterfirst.get(i).getSenderName().toLowerCase().contains(text)) {
                    filtersecond.add(filterfirst.get(i));
                }
            }
            results.count = filtersecond.size();
            results.values = filtersecond;
        } else {
            results.count = filterfirst.size();
            results.values = filterfirst;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // chatList is static, so the filtered list is seen through every instance of the adapter.
        FirebaseChatAdapterList.chatList = (List<MessageDatum>) results.values;
        chatAdapter.notifyDataSetChanged();
    }
}

/*
 * Keeps a present list and an absent list of strings that setPresentList swaps in together, and as
 * a BaseAdapter it reports each row's position as its id.
 */
package com.evrito.sonyAcademy.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class MonthAdapter extends BaseAdapter {
    ArrayList<String> presentList = new ArrayList<>();
    ArrayList<String> absentList = new ArrayList<>();

    /**
     * Stores both references as given, replacing the empty starting lists; nothing here notifies
     * an attached view of the change.
     */
    public void setPresentList(ArrayList<String> presentList, ArrayList<String> absentList) {
        this.presentList = presentList;
        this.absentList = absentList;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}

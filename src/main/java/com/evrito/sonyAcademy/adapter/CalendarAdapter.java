/*
 * Builds the cell labels for one month of a calendar grid and colours each cell from the
 * attendance records whose Day equals its label. refreshDays derives the labels from the month
 * given to the constructor, which calls it once. The month object is held, not copied, so after
 * any later change to it refreshDays must run again and the adapter be notified.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.pojo.AttendanceRegisterPojo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * One grid cell per day of the month, Monday first; blank cells come before day 1. Each day is
 * coloured by its attendance value: P present, A absent, H holiday.
 */
public class CalendarAdapter extends BaseAdapter {
    Context context;
    GregorianCalendar month;
    ArrayList<AttendanceRegisterPojo> mArrayList;
    ArrayList<String> days = new ArrayList<>();

    public CalendarAdapter(Context context, GregorianCalendar month, ArrayList<AttendanceRegisterPojo> mArrayList) {
        this.context = context;
        this.month = month;
        this.mArrayList = mArrayList;
        refreshDays();
    }

    public void refreshDays() {
        days.clear();
        // Works on a clone so moving to day 1 leaves the caller's month unchanged.
        GregorianCalendar first = (GregorianCalendar) month.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs Sunday 1 to Saturday 7, so a month starting on Monday (2) gets (2+5)%7
        // = 0 blanks, on Sunday (1) gets 6, and on Saturday (7) gets 5.
        int blanks = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        for (int i = 0; i < blanks; i++) {
            days.add("");
        }
        // getActualMaximum gives that month's real length, 28 to 31.
        for (int i = 1; i <= first.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            days.add(String.valueOf(i));
        }
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.calendar_item, parent, false);
        }
        TextView date = (TextView) convertView.findViewById(R.id.date);
        String day = days.get(position);
        date.setText(day);
        // Reset on every bind because cells are recycled; a reused cell would otherwise keep an
        // earlier day's colour.
        convertView.setBackgroundColor(Color.TRANSPARENT);
        // Every record is scanned for every cell; when several match, the last one with P, A or H
        // decides, and any other value leaves the cell clear. Day is compared as text, so "5"
        // matches and "05" does not.
        for (int i = 0; i < mArrayList.size(); i++) {
            if (mArrayList.get(i).Day.equals(day)) {
                if (mArrayList.get(i).Value.equals("P")) {
                    convertView.setBackgroundColor(Color.parseColor("#A5E054"));
                } else if (mArrayList.get(i).Value.equals("A")) {
                    convertView.setBackgroundColor(Color.parseColor("#FF5E6D"));
                } else if (mArrayList.get(i).Value.equals("H")) {
                    convertView.setBackgroundColor(Color.parseColor("#37C2DF"));
                }
            }
        }
        return convertView;
    }
}

/*
 * Shows the current list of leave requests from LeaveRList, each with reformatted from/to dates,
 * the reason, a coloured status and a day count. The count comes from getCountOfDays, which parses
 * both timestamps, and printDifference, which turns the millisecond gap into whole days plus one
 * so that both end days are counted.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.model.LeaveRList;
import com.evrito.sonyAcademy.model.LeaveRListModal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LeaveListAdapter extends RecyclerView.Adapter {
    Context context;
    LeaveRList LeaveRList;

    public LeaveListAdapter(Context context, LeaveRList LeaveRList) {
        this.context = context;
        this.LeaveRList = LeaveRList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leave_listadapter, parent, false);
        return new LeaveListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // The position indexes the same getLeaveRList() list that getItemCount measures.
        LeaveRListModal info = LeaveRList.getLeaveRList().get(position);

        try {
            // A value that fails to parse leaves the previous text in the view, since the
            // exception is only printed.
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(info.getDateFrom());
            viewHolder.from.setText(new SimpleDateFormat("dd MMM yyyy").format(date).toUpperCase());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(info.getDateTo());
            viewHolder.to.setText(new SimpleDateFormat("dd MMM yyyy").format(date).toUpperCase());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        viewHolder.subtitle.setText("Reason : " + info.getReason());
        viewHolder.status.setText(info.getLStatus());

        // The comparison ignores case. Only "approve" is green; "pending" and every other status
        // are red.
        if (info.getLStatus().toLowerCase().equals("pending")) {
            viewHolder.status.setBackground(context.getResources().getDrawable(R.drawable.red_btn_bg_normal));
        } else if (info.getLStatus().toLowerCase().equals("approve")) {
            viewHolder.status.setBackground(context.getResources().getDrawable(R.drawable.green_btn_bg_normal));
        } else {
            viewHolder.status.setBackground(context.getResources().getDrawable(R.drawable.red_btn_bg_normal));
        }

        // The suffix is always " Day", even for counts above one, for example "3 Day".
        viewHolder.days.setText(getCountOfDays(info.getDateFrom(), info.getDateTo()) + " Day");
    }

    /**
     * Parses both strings with the same pattern as onBindViewHolder and returns the inclusive day
     * count as text.
     */
    public String getCountOfDays(String fromDate, String toDate) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date d1 = null;
        Date d2 = null;

        try {
            d1 = sdf.parse(fromDate);
            d2 = sdf.parse(toDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return String.valueOf(printDifference(d1, d2));
    }

    /**
     * Divides the gap by 86,400,000 ms and truncates toward zero, then adds one. Midnight to
     * midnight two days later gives 2, returned as 3. Same-day times give 0, returned as 1, which
     * equals elapsedDays + 1 anyway. An end two days before the start gives -2 + 1 = -1.
     */
    public long printDifference(Date startDate, Date endDate) {
        //milliseconds
        long different = endDate.getTime() - startDate.getTime();



        // Writes the inputs and the raw gap to standard output on every bind.
        System.out.println("startDate : " + startDate);

        System.out.println("endDate : " + endDate);

        System.out.println("different : " + different);


        long secondsInMilli = 1000;

        long minutesInMilli = secondsInMilli * 60;

        long hoursInMilli =  minutesInMilli * 60;

        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;

        different = different % daysInMilli;


        if(elapsedDays==0.0){
            return 1;
        }else
        return elapsedDays+1;


    }

    @Override
    public int getItemCount() {
        return LeaveRList.getLeaveRList().size();
    }

    /**
     * A public wrapper that callers use to redraw every row after the list contents change.
     */
    public void notifiDataChange() {
        notifyDataSetChanged();
    }

    /**
     * Only from, to, subtitle and status get custom fonts, so days keeps the layout's typeface.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView from, to, subtitle, status, days;
        RelativeLayout list_item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            from = (TextView) itemView.findViewById(R.id.from);
            to = (TextView) itemView.findViewById(R.id.to);
            subtitle = (TextView) itemView.findViewById(R.id.subtitle);
            status = (TextView) itemView.findViewById(R.id.status);
            days = (TextView) itemView.findViewById(R.id.days);
            list_item = (RelativeLayout) itemView.findViewById(R.id.list_item);

            from.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            to.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            subtitle.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            status.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/raleway_light.ttf"));
        }
    }
}

/*
 * Lists leave requests for an admin view, one card per entry in the list held by the LeaveInfo
 * object. Each bind reformats the from/to timestamps, fills in the employee fields, and colours
 * the status red for exactly "Pending" and green for anything else. The photo is loaded with Glide
 * from the session's "SchoolPath" value plus the photo name, or falls back to a default image.
 */
package com.evrito.sonyAcademy.adapter;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.LeaveInfo;
import com.evrito.sonyAcademy.model.LeaveInfo_;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LeaveHistoryAdminAdapter extends RecyclerView.Adapter {
    FragmentActivity context;
    LeaveInfo leaveInfo;
    /**
     * Read in onBindViewHolder for the "SchoolPath" prefix placed before each photo name.
     */
    SessionManager sessionManager;

    public LeaveHistoryAdminAdapter(FragmentActivity context, LeaveInfo leaveInfo) {
        this.context = context;
        this.leaveInfo = leaveInfo;
        sessionManager = new SessionManager(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leave_history_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // The position indexes the same getLeaveInfo() list that getItemCount measures, so both
        // must refer to one list.
        LeaveInfo_ info = leaveInfo.getLeaveInfo().get(position);
        try {
            // Parses the pattern yyyy-MM-ddTHH:mm:ss and shows it as day, short month name and
            // year, in upper case. On a ParseException the stack trace is printed and the view
            // keeps its previous text, which in a recycled holder is another row's date.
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
        viewHolder.id.setText("EmpId : "+info.getEmpId());
        viewHolder.tvMobile.setText(info.getMobile());
        viewHolder.tvAddress.setText(info.getAddress());
        viewHolder.tvName.setText(info.getEname());
        viewHolder.subtitle.setText("Reason : " + info.getReason());
        viewHolder.status.setText(info.getLStatus());

        // The comparison is exact and case-sensitive, so "pending" or "PENDING" still gets the
        // green background.
        if (info.getLStatus().equals("Pending")) {
            viewHolder.status.setBackground(context.getResources().getDrawable(R.drawable.red_btn_bg_normal));
        } else {
            viewHolder.status.setBackground(context.getResources().getDrawable(R.drawable.green_btn_bg_normal));
        }

        // Null and empty photo names both load the default image; any other value is appended
        // directly to the session prefix to form the URL.
        if (info.getPhoto() != null) {
            if (info.getPhoto().equals("")) {
                Glide.with(context).load(R.drawable.defalut_user).into(viewHolder.avatar);
            } else {
                Glide.with(context).load(sessionManager.getValueSesion("SchoolPath") + info.getPhoto()).into(viewHolder.avatar);
            }
        } else {
            Glide.with(context).load(R.drawable.defalut_user).into(viewHolder.avatar);
        }

    }


    @Override
    public int getItemCount() {
        return leaveInfo.getLeaveInfo().size();
    }

    /**
     * Each holder loads its typefaces from assets when it is created; status uses a different font
     * from the other text fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        TextView from, to, subtitle, status,id,tvName,tvAddress,tvMobile;
        View list_item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.avatar);
            id = (TextView) itemView.findViewById(R.id.id);
            tvMobile = (TextView) itemView.findViewById(R.id.tvMobile);
            tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            from = (TextView) itemView.findViewById(R.id.from);
            to = (TextView) itemView.findViewById(R.id.to);
            subtitle = (TextView) itemView.findViewById(R.id.subtitle);
            status = (TextView) itemView.findViewById(R.id.status);
            list_item = (View) itemView.findViewById(R.id.list_item);

            tvName.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            from.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            to.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            tvAddress.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            id.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            tvMobile.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            subtitle.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/roboto_regular.ttf"));
            status.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/raleway_light.ttf"));
        }
    }
    private ProgressDialog progress;
}

/*
 * Backs a ListView of students in a fee report. Each row shows name, father's name, mobile number,
 * photo and one amount, chosen by the label given to the constructor. The label "Fee", "Deposit",
 * "Discount" or "Pending" selects total fees, deposit, discount or balance, and also sets the
 * caption and its colour. Tapping a row opens StudentFeeDetails with the student's name, father's
 * name, image path and Sid. Rows reuse their views through a Holder stored in the view's tag.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.AdminDashboardActivity;
import com.evrito.sonyAcademy.activity.StudentFeeDetails;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.FeesReport;
import com.evrito.sonyAcademy.model.FeesReport_;
import com.bumptech.glide.Glide;

public class TotalFeeDetailAdapter extends BaseAdapter {
    private Context context;
    FeesReport list;
    /**
     * Fixed for the adapter's lifetime, which is why the caption is styled only when a row view is
     * first inflated.
     */
    String label;
    /**
     * Supplies the "SchoolPath" value that is put in front of each relative student image path.
     */
    private SessionManager sessionManager;

    public TotalFeeDetailAdapter(Context context, FeesReport feesReport, String label) {
        this.context = context;
        this.list = feesReport;
        this.label = label;
        sessionManager = new SessionManager(context);
    }

    @Override
    public int getCount() {
        // One row per entry in the report's inner list.
        return list.getFeesReport().size();
    }

    @Override
    public Object getItem(int i) {

        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeesReport_ info = list.getFeesReport().get(position);
        Holder holder = null;
        // A new view is inflated only when there is nothing to recycle; otherwise the Holder saved
        // in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.total_fee_list, null);
            holder = new Holder();


            holder.text1 = (TextView) convertView.findViewById(R.id.text1);
            holder.text2 = (TextView) convertView.findViewById(R.id.text2);
            holder.text3 = (TextView) convertView.findViewById(R.id.text3);
            holder.text4 = (TextView) convertView.findViewById(R.id.text4);
            holder.label2 = (TextView) convertView.findViewById(R.id.label2);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            // Pending amounts get a red caption and every other label gets a green one.
            if (label.equals("Pending")) {
                holder.label2.setTextColor(Color.parseColor("#ff0000"));
            } else {
                holder.label2.setTextColor(Color.parseColor("#8cc307"));
            }
            // For example, the label "Deposit" gives the caption "Deposit : ".
            holder.label2.setText(label + " : ");
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The listener is set on every call, because a recycled view may now show a different
        // student.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, StudentFeeDetails.class)
                        .putExtra("name", info.getStudent())
                        .putExtra("fname", info.getFatherName())
                        .putExtra("image", info.getStuImage())
                        .putExtra("Sid", info.getSid())
                );

            }
        });
        // A null or empty image path both fall back to the default user picture.
        if (info.getStuImage() != null) {
            if (!info.getStuImage().equals("")) {

                // The URL is the session's "SchoolPath" followed by the student's image path.
                Glide.with(context).load(sessionManager.getValueSesion("SchoolPath") + info.getStuImage()).into(holder.imageView);
            } else {
                Glide.with(context).load(R.drawable.defalut_user).into(holder.imageView);
            }
        } else {
            Glide.with(context).load(R.drawable.defalut_user).into(holder.imageView);
        }
        holder.text1.setText(info.getStudent());
        holder.text2.setText(info.getFatherName());
        holder.text4.setText(info.getMobileNo());
        // The label picks which amount is formatted as currency. For example, with "Pending" the
        // balance is passed as a string to AdminDashboardActivity.getCurrencyFormat.
        if (label.equals("Fee")) {
            holder.text3.setText(AdminDashboardActivity.getCurrencyFormat(String.valueOf(info.getTotalFees())));
        } else if (label.equals("Deposit")) {
            holder.text3.setText(AdminDashboardActivity.getCurrencyFormat(String.valueOf(info.getDeposit())));
        } else if (label.equals("Discount")) {
            holder.text3.setText(AdminDashboardActivity.getCurrencyFormat(String.valueOf(info.getDiscount())));
        } else if (label.equals("Pending")) {
            holder.text3.setText(AdminDashboardActivity.getCurrencyFormat(String.valueOf(info.getBalance())));
        } else {
            // Any other label shows a zero amount.
            holder.text3.setText("₹ 0");
        }
        return convertView;
    }

    /**
     * Caches the row's views so a recycled row skips the findViewById lookups.
     */
    public class Holder {
        ImageView imageView;
        TextView text1, text2, text3, text4, label2;
    }
}

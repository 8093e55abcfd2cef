/*
 * Draws a question palette, one numbered cell for each ExamActivityModal, with the cell's
 * background and text color chosen by that question's state. Tapping a cell reports its 1-based
 * number to an OnSelectQ listener set through addListener. The constructor does not take a
 * listener, so taps do nothing until addListener is called.
 */
package com.evrito.sonyAcademy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.exam.OnSelectQ;
import com.evrito.sonyAcademy.model.ExamActivityModal;

import java.util.ArrayList;

public class ExamActivityAdapter extends RecyclerView.Adapter<ExamActivityAdapter.Holder> {

    FragmentActivity activity;
    ArrayList<ExamActivityModal> examActivities;
    OnSelectQ onSelectQ;

    public ExamActivityAdapter(FragmentActivity activity, ArrayList<ExamActivityModal> examActivities) {
        this.activity = activity;
        this.examActivities = examActivities;
    }

    public void addListener(OnSelectQ onSelectQ) {
        this.onSelectQ = onSelectQ;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_activity_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        // The first matching flag wins, in the order attempted, skip, review. For example, a
        // question that is both attempted and marked for review shows the attempted style. The
        // text color is set in every branch because holders are recycled.
        if (examActivities.get(position).attemped) {
            holder.no.setBackground(activity.getResources().getDrawable(R.drawable.attempq));
            holder.no.setTextColor(activity.getResources().getColor(R.color.white));
        } else if (examActivities.get(position).skip) {
            holder.no.setBackground(activity.getResources().getDrawable(R.drawable.skip));
            holder.no.setTextColor(activity.getResources().getColor(R.color.white));
        } else if (examActivities.get(position).review) {
            holder.no.setBackground(activity.getResources().getDrawable(R.drawable.review));
            holder.no.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            holder.no.setTextColor(activity.getResources().getColor(R.color.black));
            holder.no.setBackground(activity.getResources().getDrawable(R.drawable.unattemped));
        }

        // The numeric addition runs before the string concatenation, so position 4 shows "5".
        holder.no.setText(position + 1 + "");
        holder.no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectQ != null) {
                    // The reported number is position + 1, the same number shown on the cell.
                    onSelectQ.onClickQ(position + 1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        if (examActivities != null) {
            return examActivities.size();
        }
        return 0;
    }

    /**
     * Static, so it holds no reference to the adapter. It only caches the number view.
     */
    static class Holder extends RecyclerView.ViewHolder {

        TextView no;

        public Holder(@NonNull View itemView) {
            super(itemView);
            no = itemView.findViewById(R.id.no);
        }
    }

}

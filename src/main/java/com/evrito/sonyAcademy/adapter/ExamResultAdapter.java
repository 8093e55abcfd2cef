/*
 * Turns a list of ExamResultPojo into RecyclerView rows: onCreateViewHolder inflates
 * exam_result_row, the ViewHolder looks up its views once, and onBindViewHolder copies one pojo's
 * fields into them. The list is held as given, so a caller that changes it must notify the
 * adapter.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.pojo.ExamResultPojo;

import java.util.ArrayList;

/**
 * One row per subject of the chosen exam: total and obtained marks, and the practical marks when
 * the subject has them.
 */
public class ExamResultAdapter extends RecyclerView.Adapter<ExamResultAdapter.ViewHolder> {
    Context context;
    ArrayList<ExamResultPojo> mArrayList;

    public ExamResultAdapter(Context context, ArrayList<ExamResultPojo> mArrayList) {
        this.context = context;
        this.mArrayList = mArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the RecyclerView supplies layout
        // params and adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_result_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ExamResultPojo pojo = mArrayList.get(position);
        holder.tvSubject.setText(pojo.SubjectName);
        holder.tvMarks.setText(pojo.Marks);
        holder.tvObtain.setText(pojo.Obtain);
        // The practical block hides only when both practical fields are empty; if just one is set,
        // both are shown and the empty one is blank. Visibility is set in both branches because a
        // row recycled from a subject with practicals would otherwise stay visible.
        if (pojo.Practical.equals("") && pojo.ObtPractical.equals("")) {
            holder.layoutPractical.setVisibility(View.GONE);
        } else {
            holder.layoutPractical.setVisibility(View.VISIBLE);
            holder.tvPractical.setText(pojo.Practical);
            holder.tvObtPractical.setText(pojo.ObtPractical);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the held list's current size.
        return mArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSubject, tvMarks, tvObtain, tvPractical, tvObtPractical;
        /**
         * The container that holds both practical fields, so they show or hide together.
         */
        View layoutPractical;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSubject = (TextView) itemView.findViewById(R.id.tvSubject);
            tvMarks = (TextView) itemView.findViewById(R.id.tvMarks);
            tvObtain = (TextView) itemView.findViewById(R.id.tvObtain);
            tvPractical = (TextView) itemView.findViewById(R.id.tvPractical);
            tvObtPractical = (TextView) itemView.findViewById(R.id.tvObtPractical);
            layoutPractical = itemView.findViewById(R.id.layoutPractical);
        }
    }
}

/*
 * Shows one editable mark per student and records edits back into the activity. onBindViewHolder
 * fills a recycled row from its pojo, while the TextWatcher attached once per ViewHolder sees
 * every text change, including the setText done during binding, and decides whether it is a real
 * edit. The context must be a TeacherMarksListActivity, since the watcher casts it to reach
 * modifyMarksList.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.TeacherMarksListActivity;
import com.evrito.sonyAcademy.pojo.MarksEntryPojo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * One row per student with an editable mark. An edited student's pojo gets the new mark and is
 * put once into the activity's modifyMarksList, which is what gets saved.
 */
public class MarksEntryAdapter extends RecyclerView.Adapter<MarksEntryAdapter.ViewHolder> {
    Context context;
    ArrayList<MarksEntryPojo> mArrayList;

    public MarksEntryAdapter(Context context, ArrayList<MarksEntryPojo> mArrayList) {
        this.context = context;
        this.mArrayList = mArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.marks_entry_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MarksEntryPojo pojo = mArrayList.get(position);
        holder.tvRollNo.setText(pojo.RollNo);
        holder.tvStudent.setText(pojo.Student);
        // The person icon shows until the photo loads.
        Glide.with(context).load(pojo.Photo).apply(new RequestOptions().placeholder(R.drawable.ic_person)).into(holder.avtar);
        // This setText fires the holder's watcher, which then finds the text equal to the stored
        // mark and leaves the row unqueued.
        holder.etMarks.setText(pojo.Marks);
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRollNo, tvStudent;
        ImageView avtar;
        EditText etMarks;

        public ViewHolder(View itemView) {
            super(itemView);
            tvRollNo = (TextView) itemView.findViewById(R.id.tvRollNo);
            tvStudent = (TextView) itemView.findViewById(R.id.tvStudent);
            avtar = (ImageView) itemView.findViewById(R.id.avtar);
            etMarks = (EditText) itemView.findViewById(R.id.etMarks);
            // Attached in the constructor, once per holder; attaching in bind would stack a new
            // watcher on each recycled row.
            etMarks.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The current position of this holder, which changes as rows are reused;
                    // NO_POSITION while it has none.
                    int position = getAdapterPosition();
                    // Binding sets the pojo's own mark, which is not an edit.
                    if (position == RecyclerView.NO_POSITION || s.toString().equals(mArrayList.get(position).Marks)) {
                        return;
                    }
                    MarksEntryPojo pojo = mArrayList.get(position);
                    // Written into the shared pojo, so a row scrolled away and back rebinds with
                    // the edited mark.
                    pojo.Marks = s.toString();
                    TeacherMarksListActivity activity = (TeacherMarksListActivity) context;
                    // Created on the first edit; the list belongs to the activity, not to this
                    // adapter.
                    if (activity.modifyMarksList == null) {
                        activity.modifyMarksList = new ArrayList<>();
                    }
                    // The same pojo is found again on later edits, so a student is queued once and
                    // the queued object already carries the newest mark. Typing "45" over "40"
                    // fires twice, with "4" and then "45": the first change queues the pojo and
                    // the second only updates its Marks.
                    if (!activity.modifyMarksList.contains(pojo)) {
                        activity.modifyMarksList.add(pojo);
                    }
                }
            });
        }
    }
}

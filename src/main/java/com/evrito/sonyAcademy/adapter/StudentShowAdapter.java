/*
 * Shows a checkable list of students with name, father's name, mobile number and photo, read from
 * a V_Student wrapper. Tapping a checkbox flips the checked flag on that student's own object. It
 * then hands the whole list to the hosting CreateComplaint screen through its v_student_temp field
 * and redraws every row. getFilter builds a StudentSearchFilter over the list given to the
 * constructor, together with this adapter.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.CreateComplaint;
import com.evrito.sonyAcademy.model.V_Student;
import com.evrito.sonyAcademy.model.V_Student_Info;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class StudentShowAdapter extends RecyclerView.Adapter {

    /**
     * Public, and it is the list that binding and the item count read from.
     */
    public V_Student mArrayList;
    Context context;
    private V_Student temp_list;

    public StudentShowAdapter(Context context, V_Student mArrayList) {
        this.context = context;
        this.mArrayList = mArrayList;
        // temp_list starts as the same object as mArrayList and keeps it even if mArrayList is
        // reassigned later. getFilter always passes this list.
        this.temp_list = mArrayList;
    }

    public Filter getFilter() {
        return new StudentSearchFilter(this, temp_list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_show_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StudentShowAdapter.ViewHolder viewHolder = (StudentShowAdapter.ViewHolder) holder;
        // Each row binds the student at the same index in the wrapper's inner list.
        V_Student_Info pojo = mArrayList.getV_Student().get(position);
        viewHolder.tvName.setText(pojo.getStuName());
        viewHolder.tvFatherName.setText(pojo.getFatherName());
        viewHolder.tvMobile.setText(pojo.getMobileNo());

        // Glide shows the person icon until the photo has loaded.
        Glide.with(context).load(pojo.getImage()).apply(new RequestOptions().placeholder(R.drawable.ic_person)).into(viewHolder.avtar);

        // The checkbox is set from the model on every bind, so a recycled row shows its own
        // student's state, not the previous one.
        viewHolder.checkbox.setChecked(pojo.getChecked());

        viewHolder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag lives on the student object, so it keeps its value when the row scrolls
                // away and comes back.
                if (pojo.getChecked()) {
                    pojo.setChecked(false);
                } else {
                    pojo.setChecked(true);
                }
                ((CreateComplaint) context).v_student_temp = mArrayList;
                // The refresh is posted to run after the click handling returns, not during it.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null wrapper counts as empty; a wrapper with a null inner list is not checked here.
        if (mArrayList != null) {
            return mArrayList.getV_Student().size();
        } else {
            return 0;
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avtar;
        TextView tvName, tvMobile, tvFatherName;

        CheckBox checkbox;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvMobile = (TextView) itemView.findViewById(R.id.tvMobile);
            tvFatherName = (TextView) itemView.findViewById(R.id.tvFatherName);
            checkbox = (CheckBox) itemView.findViewById(R.id.checkbox);
            avtar = (ImageView) itemView.findViewById(R.id.avtar);
        }
    }
}

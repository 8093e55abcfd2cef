/*
 * Shows one row per completed exam result, read from a list of ResultDetail. Each row shows marks
 * obtained over total, correct, incorrect and given answer counts, accuracy and time spent. The
 * row's button reads "Wait" or "Q. Paper" depending on the result link. Either way, tapping it
 * opens NativeExamResult with the exam id as a string, the question count and the time spent.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.exam.NativeExamResult;
import com.evrito.sonyAcademy.model.ResultDetail;

import java.util.ArrayList;

public class OnlineExamResultAdapter extends RecyclerView.Adapter<OnlineExamResultAdapter.ExamHolder> {

    Context context;
    private ArrayList<ResultDetail> resultDetails;

    public OnlineExamResultAdapter(Context context, ArrayList<ResultDetail> resultDetails) {
        this.context = context;
        this.resultDetails = resultDetails;
    }

    @Override
    public ExamHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_exam_result_list_row, parent, false);
        return new ExamHolder(view);
    }

    @Override
    public void onBindViewHolder(ExamHolder holder, int position) {
        final ResultDetail data = resultDetails.get(position);
        holder.title.setText(data.getExamName());
        holder.tq.setText("" + data.getTotalQuestion());
        // Shown as obtained over total, for example "32/40".
        holder.tm.setText(data.getObtMarks() + "/" + data.getTotalMarks());

        // Incorrect answers are the given answers minus the correct ones, so 40 given with 32
        // correct shows 8. Questions left unanswered are not counted here.
        int incorrectAns = data.getGivenAnswer() - data.getTotalCorrectAnswer();
        holder.om.setText("" + incorrectAns);
        holder.ca.setText("" + data.getTotalCorrectAnswer());
        holder.per.setText("Accuracy " + data.getPercentage().toString() + "%");
        holder.tt.setText("" + data.getTimeSpent());
        holder.ga.setText("" + data.getGivenAnswer());
        // Only the label depends on the result link; the click behaviour below is the same for
        // both labels.
        if (data.getResultLink().equals("Wait")) {
            holder.link.setText("Wait");
        } else {
            holder.link.setText("Q. Paper");
        }

        // The listener is replaced on every bind, so a recycled row always opens the exam it
        // currently shows.
        holder.link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NativeExamResult.class);
                // The exam id is sent as a string, and the time spent goes under the key
                // "duration".
                intent.putExtra("exam_id", data.getExamId().toString());
                intent.putExtra("totalQ", data.getTotalQuestion());
                intent.putExtra("duration", data.getTimeSpent());
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        if (resultDetails != null) {
            return resultDetails.size();
        } else {
            return 0;
        }
    }

    public class ExamHolder extends RecyclerView.ViewHolder {
        public TextView title;
        TextView tq, tm, time, duration,link;
        public TextView tt, ga, per, om, ca;

        public ExamHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            tq = (TextView) itemView.findViewById(R.id.tq);
            tm = (TextView) itemView.findViewById(R.id.tm);
            tt = (TextView) itemView.findViewById(R.id.tt);
            ga = (TextView) itemView.findViewById(R.id.ga);
            om = (TextView) itemView.findViewById(R.id.om);
            ca = (TextView) itemView.findViewById(R.id.ca);
            per = (TextView) itemView.findViewById(R.id.per);
            link = (TextView) itemView.findViewById(R.id.link);
        }
    }
}

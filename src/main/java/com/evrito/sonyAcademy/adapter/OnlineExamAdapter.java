/*
 * Lists exams in a RecyclerView, one row per ExamDetail_, showing name, subject, question count,
 * marks, duration and start time. Each bind parses the exam date with input. If the start is still
 * ahead, the row runs a CountDownTimer that ticks down to it. Otherwise the row shows a start
 * button at once, and a finished countdown switches the row into that same start state. The start
 * button opens NativeExam for a result with request code 111 unless the exam link is "Wait". Each
 * row keeps its timer in the holder, so rebinding and recycling cancel the old countdown before it
 * can write into a reused row.
 */
package com.evrito.sonyAcademy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.WebViewFullscreenActivity;
import com.evrito.sonyAcademy.exam.NativeExam;
import com.evrito.sonyAcademy.model.ExamDetail_;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OnlineExamAdapter extends RecyclerView.Adapter<OnlineExamAdapter.ExamHolder> {

    ArrayList<ExamDetail_> examDetail_s;
    /**
     * input reads the exam date as year-month-day, a literal T, then a 24-hour time with seconds
     * and no zone. output writes it back as day-month-two-digit-year with a 12-hour clock and an
     * AM/PM marker. Both use the device's default locale and time zone.
     */
    SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    SimpleDateFormat output = new SimpleDateFormat("dd-MM-yy hh:mm a");
    /**
     * Must be an Activity, because the start buttons cast it to launch NativeExam for a result.
     */
    private Context context;

    public OnlineExamAdapter(Context context, ArrayList<ExamDetail_> examDetail_s) {
        this.examDetail_s = examDetail_s;
        this.context = context;
    }

    private Class<?> onlineClass = WebViewFullscreenActivity.class;

    @Override
    public ExamHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_exam_list_row, parent, false);
        return new ExamHolder(view);
    }

    @Override
    public void onBindViewHolder(final ExamHolder holder, int position) {

        final ExamDetail_ data = examDetail_s.get(position);
        // The serial number is one-based, so position 0 shows "1".
        holder.sno.setText(String.valueOf(position + 1));
        if ("sonyTower".matches("sonyAcademy|sonyTower")) {
            // The title is the exam name with the subject name in parentheses on a second line.
            holder.title.setText(data.getExamName()+"\n("+data.getSubjectName()+")");
        }else {
            holder.title.setText(data.getExamName());
        }
        holder.tq.setText("Total Question: " +data.getTotalQuestion());
        holder.tm.setText("Max Marks: " + data.getTotalMarks());
        holder.duration.setText(data.getDuration()+"");


        try {
            // If the date does not parse, the error is only logged and the time view keeps its
            // current text.
            holder.time.setText(output.format(input.parse(data.getExamDate())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A rebound row stops the countdown of the exam it showed before.
        if (holder.timer != null) holder.timer.cancel();
        try {
            // The date is parsed a second time here. A failure jumps to the catch at the end, so
            // no button state or listener is set for this row.
            Date examStart = input.parse(data.getExamDate());
            Date now = new Date();
            // after() is strict, so a start time exactly equal to now takes the else branch and
            // shows the start button.
            if (examStart.after(now)) {
                // Exam not started yet: show a countdown until the start time
                holder.link.setBackground(context.getResources().getDrawable(R.drawable.skip));
                // The countdown length is the gap to the start time, with one tick per second.
                long millisUntilStart = examStart.getTime() - now.getTime();
                holder.timer = new CountDownTimer(millisUntilStart, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // Example: 3,725,000 ms left gives 3725 s % 60 = 5 seconds, 62 min % 60 =
                        // 2 minutes and 1 hour, shown as " 01:02:05". Hours are not wrapped, so a
                        // start two days away shows 48 or more hours.
                        long seconds = millisUntilFinished / 1000 % 60;
                        long minutes = millisUntilFinished / (60 * 1000) % 60;
                        long hours = millisUntilFinished / (60 * 60 * 1000);
                        holder.link.setText(" " + String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
                    }
                    public void onFinish() {
                        // At zero the row turns into the same start button as the else branch. The
                        // click listener is attached only at this point.
                        holder.link.setBackground(context.getResources().getDrawable(R.drawable.attempq));
                        holder.link.setText("Start Exam");
                        holder.link.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The server marks an exam that cannot be opened yet with the link
                                // "Wait", and tapping it shows a toast instead.
                                if (data.getLink().equals("Wait")) {
                                    Toast.makeText(context, "Wait", Toast.LENGTH_SHORT).show();
                                } else {
                                    Intent intent = new Intent(context, NativeExam.class);
                                    intent.putExtra("exam_id", data.getId());
                                    intent.putExtra("ExamDate", data.getExamDate());
                                    intent.putExtra("totalQ",data.getTotalQuestion());
                                    intent.putExtra("max", data.getTotalMarks());
                                    // The duration goes through its string form to a double and is
                                    // truncated to an int, so "45.0" becomes 45.
                                    intent.putExtra("duration", (int)Double.parseDouble(data.getDuration().toString()));
                                    intent.putExtra("instruction",data.getInstructions());
                                    ((Activity) context).startActivityForResult(intent, 111);
                                }
                            }
                        });
                    }
                }.start();
            } else {
                // The start time has passed, so the start button is shown straight away.
                holder.link.setBackground(context.getResources().getDrawable(R.drawable.attempq));
                holder.link.setText(" Start Exam");
                holder.link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.getLink().equals("Wait")) {
                            Toast.makeText(context, "Wait", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(context, NativeExam.class);
                            intent.putExtra("exam_id", data.getId());
                            intent.putExtra("ExamDate", data.getExamDate());
                            intent.putExtra("totalQ",data.getTotalQuestion());
                            intent.putExtra("max", data.getTotalMarks());
                            intent.putExtra("instruction",data.getInstructions());
                            // The extras match the countdown branch, so NativeExam receives the
                            // same keys whichever branch set up the button.
                            intent.putExtra("duration", (int)Double.parseDouble(data.getDuration().toString()));

                            ((Activity) context).startActivityForResult(intent, 111);
                        }
                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewRecycled(ExamHolder holder) {
        // A recycled row, as every row is when the screen drops the adapter, stops its countdown.
        if (holder.timer != null) holder.timer.cancel();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (examDetail_s != null) {
            return examDetail_s.size();
        } else {
            return 0;
        }
    }

    public class ExamHolder extends RecyclerView.ViewHolder {
        public TextView sno,title;
        TextView tq,tm,time,duration;
        TextView link;
        /**
         * The countdown that currently owns this row's link view. It stays null until the row
         * first shows a future exam.
         */
        CountDownTimer timer;
        public ExamHolder(View itemView) {
            super(itemView);

            sno = (TextView) itemView.findViewById(R.id.sno);
            title = (TextView) itemView.findViewById(R.id.title);
            tq = (TextView) itemView.findViewById(R.id.tq);
            tm = (TextView) itemView.findViewById(R.id.tm);
            duration = (TextView) itemView.findViewById(R.id.duration);
            time = (TextView) itemView.findViewById(R.id.time);
            link = (TextView) itemView.findViewById(R.id.link);
        }
    }
}

/*
 * Turns the contact list into a student broadcast. The reply JSON fills a checkable
 * StudentShowAdapter, and search goes through that adapter's filter. Sending walks the students
 * held in v_student_temp and passes the text to each checked one through
 * FirebaseChatActivity.send, then reports how many were sent.
 */
package com.evrito.sonyAcademy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Filter;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.chat.FriendList;
import com.evrito.sonyAcademy.adapter.StudentShowAdapter;
import com.evrito.sonyAcademy.model.V_Student;
import com.evrito.sonyAcademy.model.V_Student_Info;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.google.gson.Gson;

/* The student broadcast: students with check boxes and a message sent to each checked one. */
public class CreateComplaint extends FriendList {

    /**
     * Public so it can be assigned from outside this class; while it is null, send counts zero and
     * asks for a selection.
     */
    public V_Student v_student_temp;

    public CreateComplaint() {
        super("Student Broadcast", "Student");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inherited layout must contain R.id.message_bar, which this screen makes visible.
        findViewById(R.id.message_bar).setVisibility(View.VISIBLE);
    }

    @Override
    protected void show(String json) {
        list.setAdapter(new StudentShowAdapter(this, new Gson().fromJson(json, V_Student.class)));
    }

    @Override
    protected Filter getFilter() {
        // The cast only holds once show has installed a StudentShowAdapter.
        return ((StudentShowAdapter) list.getAdapter()).getFilter();
    }

    @Override
    protected boolean send(String text) {
        int sent = 0;
        // v_student_temp is the list the adapter showed when a box was last clicked.
        if (v_student_temp != null) {
            for (V_Student_Info student : v_student_temp.getV_Student()) {
                if (student.getChecked()) {
                    FirebaseChatActivity.send(this, student.getSid(), student.getStuName(), student.getImage(), text);
                    sent++;
                }
            }
        }
        CustomDialogBox.showDialog(this, sent == 0 ? "Please select a student." : "Message sent to " + sent + " students.");
        // True only when at least one message went out; for example, two checked students give
        // "Message sent to 2 students." and true.
        return sent > 0;
    }
}

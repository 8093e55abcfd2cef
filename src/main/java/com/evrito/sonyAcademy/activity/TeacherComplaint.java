/*
 * Turns FriendList into a teacher broadcast. show parses the whole reply as a TeacherList into a
 * TeacherShowAdapter instead of the base adapter, and getFilter points the search box at that
 * adapter's own filter. onCreate reveals the message bar, and send delivers the bar's text through
 * FirebaseChatActivity.send to every checked teacher in teacherList_temp.
 */
package com.evrito.sonyAcademy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Filter;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.chat.FriendList;
import com.evrito.sonyAcademy.adapter.TeacherShowAdapter;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.pojo.TeacherList;
import com.evrito.sonyAcademy.pojo.TeacherList_;
import com.google.gson.Gson;

/* The teacher broadcast: teachers with check boxes and a message sent to each checked one. */
public class TeacherComplaint extends FriendList {

    public TeacherList teacherList_temp;

    public TeacherComplaint() {
        super("Teacher Broadcast", "Teacher");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.message_bar).setVisibility(View.VISIBLE);
    }

    @Override
    protected void show(String json) {
        list.setAdapter(new TeacherShowAdapter(this, new Gson().fromJson(json, TeacherList.class)));
    }

    @Override
    protected Filter getFilter() {
        // The cast relies on show having installed a TeacherShowAdapter; FriendList only asks for
        // the filter once an adapter is set.
        return ((TeacherShowAdapter) list.getAdapter()).getFilter();
    }

    @Override
    protected boolean send(String text) {
        int sent = 0;
        // teacherList_temp is the list the adapter showed when a box was last clicked.
        if (teacherList_temp != null) {
            for (TeacherList_ teacher : teacherList_temp.getTeacherList()) {
                if (teacher.getChecked()) {
                    FirebaseChatActivity.send(this, teacher.getId(), teacher.getEname(), teacher.getPhoto(), text);
                    sent++;
                }
            }
        }
        CustomDialogBox.showDialog(this, sent == 0 ? "Please select a teacher." : "Message sent to " + sent + " teachers.");
        // True only when at least one teacher got the message, so FriendList clears the bar then;
        // with none checked the typed text stays.
        return sent > 0;
    }
}

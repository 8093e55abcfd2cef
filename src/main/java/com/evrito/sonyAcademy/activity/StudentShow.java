package com.evrito.sonyAcademy.activity;

import android.content.Intent;
import android.os.Bundle;

import com.evrito.sonyAcademy.activity.chat.FriendList;

/* The students to chat with; started with the action "ss" it opens the student broadcast instead. */
public class StudentShow extends FriendList {

    public StudentShow() {
        super("Students", "Student");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if ("ss".equals(getIntent().getAction())) {
            startActivity(new Intent(this, CreateComplaint.class));
            finish();
        }
        super.onCreate(savedInstanceState);
    }
}

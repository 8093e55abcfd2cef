package com.evrito.sonyAcademy.activity;

public class SubmitHomeworkListActivity extends PlainScreenActivity {
    public SubmitHomeworkListActivity() {
        super("Submitted Home Work");
    }
}

package com.evrito.sonyAcademy.activity;

public class FeedbackActivity extends PlainScreenActivity {
    public FeedbackActivity() {
        super("Feedback");
    }
}

package com.evrito.sonyAcademy.activity;

public class OnlineExam extends PlainScreenActivity {
    public OnlineExam() {
        super("Online Exam");
    }
}

package com.evrito.sonyAcademy.activity;

public class Diary extends PlainScreenActivity {
    public Diary() {
        super("Diary");
    }
}

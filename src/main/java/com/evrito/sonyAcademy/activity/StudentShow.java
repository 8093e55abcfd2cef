package com.evrito.sonyAcademy.activity;

public class StudentShow extends PlainScreenActivity {
    public StudentShow() {
        super("Students");
    }
}

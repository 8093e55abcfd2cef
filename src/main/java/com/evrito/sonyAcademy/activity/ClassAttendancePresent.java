package com.evrito.sonyAcademy.activity;

public class ClassAttendancePresent extends PlainScreenActivity {
    public ClassAttendancePresent() {
        super("Present Students");
    }
}

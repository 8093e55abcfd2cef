package com.evrito.sonyAcademy.activity;

public class ClassAttendanceAbsent extends PlainScreenActivity {
    public ClassAttendanceAbsent() {
        super("Absent Students");
    }
}

package com.evrito.sonyAcademy.activity;

public class TeacherAttendance extends PlainScreenActivity {
    public TeacherAttendance() {
        super("Teacher Attendance");
    }
}

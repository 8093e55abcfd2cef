package com.evrito.sonyAcademy.activity;

public class MonthlyAttendanceRegisterActivity extends PlainScreenActivity {
    public MonthlyAttendanceRegisterActivity() {
        super("Attendance");
    }
}

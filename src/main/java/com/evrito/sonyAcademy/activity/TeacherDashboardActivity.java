package com.evrito.sonyAcademy.activity;

public class TeacherDashboardActivity extends PlainScreenActivity {
    public TeacherDashboardActivity() {
        super("Dashboard");
    }
}

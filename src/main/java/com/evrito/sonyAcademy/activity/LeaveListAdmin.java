package com.evrito.sonyAcademy.activity;

public class LeaveListAdmin extends PlainScreenActivity {
    public LeaveListAdmin() {
        super("Leave");
    }
}

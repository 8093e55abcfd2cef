package com.evrito.sonyAcademy.activity;

public class StudentFeeDetails extends PlainScreenActivity {
    public StudentFeeDetails() {
        super("Student Fee Details");
    }
}

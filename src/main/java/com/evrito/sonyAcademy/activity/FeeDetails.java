package com.evrito.sonyAcademy.activity;

public class FeeDetails extends PlainScreenActivity {
    public FeeDetails() {
        super("Fee Details");
    }
}

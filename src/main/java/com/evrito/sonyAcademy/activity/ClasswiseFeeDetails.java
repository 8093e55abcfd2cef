package com.evrito.sonyAcademy.activity;

public class ClasswiseFeeDetails extends PlainScreenActivity {
    public ClasswiseFeeDetails() {
        super("Classwise Fees");
    }
}

package com.evrito.sonyAcademy.activity;

public class Fees_Dash__Board_Activity extends PlainScreenActivity {
    public Fees_Dash__Board_Activity() {
        super("Fees");
    }
}

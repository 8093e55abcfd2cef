package com.evrito.sonyAcademy.activity;

public class Calendar extends PlainScreenActivity {
    public Calendar() {
        super("Calendar");
    }
}

package com.evrito.sonyAcademy.activity;

public class HomeWorkListVideoStudent extends PlainScreenActivity {
    public HomeWorkListVideoStudent() {
        super("Lectures");
    }
}

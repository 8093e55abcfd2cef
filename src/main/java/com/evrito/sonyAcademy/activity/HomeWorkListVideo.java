package com.evrito.sonyAcademy.activity;

public class HomeWorkListVideo extends PlainScreenActivity {
    public HomeWorkListVideo() {
        super("Lectures");
    }
}

package com.evrito.sonyAcademy.activity;

public class GallaryView extends PlainScreenActivity {
    public GallaryView() {
        super("Gallery");
    }
}

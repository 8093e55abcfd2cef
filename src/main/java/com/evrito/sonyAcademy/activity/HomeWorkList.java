package com.evrito.sonyAcademy.activity;

public class HomeWorkList extends PlainScreenActivity {
    public HomeWorkList() {
        super("Home Work");
    }
}

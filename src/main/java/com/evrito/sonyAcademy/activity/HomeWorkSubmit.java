package com.evrito.sonyAcademy.activity;

public class HomeWorkSubmit extends PlainScreenActivity {
    public HomeWorkSubmit() {
        super("Submit Home Work");
    }
}

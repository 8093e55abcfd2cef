package com.evrito.sonyAcademy.activity;

public class DropBox extends PlainScreenActivity {
    public DropBox() {
        super("Drop Box");
    }
}

package com.evrito.sonyAcademy.activity;

public class StudentLists extends PlainScreenActivity {
    public StudentLists() {
        super("Students");
    }
}

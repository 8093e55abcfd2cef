package com.evrito.sonyAcademy.activity;

public class Stu_Board_Activity extends PlainScreenActivity {
    public Stu_Board_Activity() {
        super("Student");
    }
}

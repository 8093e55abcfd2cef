package com.evrito.sonyAcademy.activity;

import com.evrito.sonyAcademy.pojo.TeacherList;

public class TeacherComplaint extends PlainScreenActivity {

    public TeacherList v_student_temp;

    public TeacherComplaint() {
        super("Teacher Broadcast");
    }
}

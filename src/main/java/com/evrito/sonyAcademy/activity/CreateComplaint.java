package com.evrito.sonyAcademy.activity;

import com.evrito.sonyAcademy.model.V_Student;

public class CreateComplaint extends PlainScreenActivity {

    public V_Student v_student_temp;

    public CreateComplaint() {
        super("Complaint");
    }
}

/*
 * Every student (the admin dashboard's STUDENT count) from StudentList: name, father's name, class
 * and section, mobile.
 */
package com.evrito.sonyAcademy.activity;

import android.os.Bundle;

import com.evrito.sonyAcademy.app.SessionManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class StudentLists extends PlainScreenActivity {
    public StudentLists() {
        super("Students");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList("StudentList", "<Id>" + new SessionManager(this).getValueSesion("Id") + "</Id>", "Student", students -> {
            List<String[]> rows = new ArrayList<>();
            for (int i = 0; i < students.length(); i++) {
                JSONObject student = students.getJSONObject(i);
                rows.add(new String[]{student.getString("StuName"), "Father: " + student.getString("FatherName")
                        + "\nClass " + student.getString("Class") + " " + student.getString("Section") + "   Mobile: " + student.getString("MobileNo")});
            }
            return rows;
        }, null);
    }
}

/*
 * Every student (the admin dashboard's STUDENT count) from StudentList: name, father's name, class
 * and section, mobile.
 */
package com.evrito.sonyAcademy.activity;

import android.os.Bundle;

import com.evrito.sonyAcademy.app.SessionManager;

public class StudentLists extends PlainScreenActivity {
    public StudentLists() {
        super("Students");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate must run before showList so the screen it fills already exists.
        super.onCreate(savedInstanceState);
        // The request body holds only the session's Id, and the reply's "Student" array is mapped
        // row by row: the name, then father, class with section, and mobile on two lines, e.g.
        // "Father: X\nClass 5 A   Mobile: ...".
        showList("StudentList", "<Id>" + new SessionManager(this).getValueSesion("Id") + "</Id>", "Student", students -> eachRow(students,
                student -> new String[]{student.getString("StuName"), "Father: " + student.getString("FatherName")
                        + "\nClass " + student.getString("Class") + " " + student.getString("Section") + "   Mobile: " + student.getString("MobileNo")}), null);
    }
}

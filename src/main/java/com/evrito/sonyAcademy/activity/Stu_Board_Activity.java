/*
 * The student's profile from the values the login stored in the session: photo, name, father's name,
 * Sr. No., class, section and session year.
 */
package com.evrito.sonyAcademy.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.adapter.TwoLineAdapter;
import com.evrito.sonyAcademy.app.SessionManager;

import java.util.Arrays;

public class Stu_Board_Activity extends PlainScreenActivity {
    public Stu_Board_Activity() {
        super("Student");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first, so the list that addList supplies can be placed into the
        // screen it has already set up.
        super.onCreate(savedInstanceState);
        // Every value below is read from this session by key, so the rows show whatever the login
        // last stored; the session year is read through the SessionManager.SessionYear constant
        // rather than a literal key.
        SessionManager session = new SessionManager(this);
        RecyclerView list = addList();
        list.setLayoutManager(new LinearLayoutManager(this));
        // Five rows, in this order; only the first carries a third element, the PhotoPath value,
        // after the name and the "Sr. No." line, while the others are label and value pairs. The
        // second argument is null.
        list.setAdapter(new TwoLineAdapter(Arrays.asList(
                new String[]{session.getValueSesion("StuName"), "Sr. No. " + session.getValueSesion("SrNo"), session.getValueSesion("PhotoPath")},
                new String[]{"Father's Name", session.getValueSesion("FatherName")},
                new String[]{"Class", session.getValueSesion("Class")},
                new String[]{"Section", session.getValueSesion("Section")},
                new String[]{"Session", session.getValueSesion(SessionManager.SessionYear)}), null));
    }
}

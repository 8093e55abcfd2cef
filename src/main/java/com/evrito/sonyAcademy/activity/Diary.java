/*
 * The dated notes the school writes for the student's class, newest first, from DiaryList.
 */
package com.evrito.sonyAcademy.activity;

import android.os.Bundle;

import com.evrito.sonyAcademy.app.SessionManager;

public class Diary extends PlainScreenActivity {
    public Diary() {
        super("Diary");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList("DiaryList", "<Id>" + new SessionManager(this).getValueSesion("MasterId") + "</Id>", "Diary",
                notes -> eachRow(notes, note -> new String[]{note.getString("date"), note.getString("Note")}), null);
    }
}

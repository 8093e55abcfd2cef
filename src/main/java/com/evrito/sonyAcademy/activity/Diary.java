/*
 * The dated notes the school writes for the student's class, newest first, from DiaryList.
 */
package com.evrito.sonyAcademy.activity;

import android.os.Bundle;

import com.evrito.sonyAcademy.app.SessionManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Diary extends PlainScreenActivity {
    public Diary() {
        super("Diary");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList("DiaryList", "<Id>" + new SessionManager(this).getValueSesion("MasterId") + "</Id>", "Diary", notes -> {
            List<String[]> rows = new ArrayList<>();
            for (int i = 0; i < notes.length(); i++) {
                JSONObject note = notes.getJSONObject(i);
                rows.add(new String[]{note.getString("date"), note.getString("Note")});
            }
            return rows;
        }, null);
    }
}

/*
 * The session's holidays by date from HolidayList (the attendance calendar marks these days H).
 */
package com.evrito.sonyAcademy.activity;

import android.os.Bundle;

import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.EventPojo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class Calendar extends PlainScreenActivity {
    public Calendar() {
        super("Calendar");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request body carries the session's SessionId; the lambda turns the array it receives
        // into rows for the list.
        showList("HolidayList", "<SessionId>" + new SessionManager(this).getValueSesion("SessionId") + "</SessionId>", "Holiday", holidays -> {
            // The array's JSON text is parsed again by Gson into EventPojo objects so their
            // getters can be used; a malformed entry throws here.
            ArrayList<EventPojo> events = new Gson().fromJson(holidays.toString(), new TypeToken<ArrayList<EventPojo>>() {}.getType());
            List<String[]> rows = new ArrayList<>();
            for (EventPojo event : events) {
                // Each row is the date first and the holiday name second, one row per event in
                // reply order.
                rows.add(new String[]{event.getDate(), event.getHoliday()});
            }
            return rows;
        }, null);
    }
}

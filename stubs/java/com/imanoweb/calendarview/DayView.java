// Stand-in for imanoweb's CustomCalendarView library (not served by any registry): the cell of one day.
package com.imanoweb.calendarview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Date;

public class DayView extends TextView {
    private final Date date;

    public DayView(Context context, Date date, int dayOfMonth) {
        super(context);
        this.date = date;
        setText(String.valueOf(dayOfMonth));
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
    }

    public Date getDate() {
        return date;
    }
}

// Stand-in for imanoweb's CustomCalendarView library (not served by any registry): day-tap and month-change callbacks.
package com.imanoweb.calendarview;

import java.util.Date;

public interface CalendarListener {
    void onDateSelected(Date date);

    void onMonthChanged(Date time);
}

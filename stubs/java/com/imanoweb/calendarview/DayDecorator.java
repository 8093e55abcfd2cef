// Stand-in for imanoweb's CustomCalendarView library (not served by any registry): styles one day cell on refresh.
package com.imanoweb.calendarview;

public interface DayDecorator {
    void decorate(DayView dayView);
}

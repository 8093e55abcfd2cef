package com.evrito.sonyAcademy.activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CalendarUtils {

    public static String getDay(Date date) {
        return new SimpleDateFormat("EEEE", Locale.ENGLISH).format(date);
    }

    /**
     * Day of month without padding ("1".."31"), the form of the AttendanceRegister keys.
     */
    public static String getDateOfMonth(Date date) {
        return new SimpleDateFormat("d", Locale.ENGLISH).format(date);
    }
}

package com.evrito.sonyAcademy.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/* A day of the school calendar: its date (yyyy-MM-dd) and the holiday on it. */
public class EventPojo {

    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("Holiday")
    @Expose
    private String holiday;

    public String getDate() {
        return date;
    }

    public String getHoliday() {
        return holiday;
    }
}

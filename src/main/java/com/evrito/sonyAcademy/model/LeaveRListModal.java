/*
 * A leave request reduced to its dates, reason and status, all kept as the strings Gson reads,
 * with getters only and no parsing of the dates.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaveRListModal {

    @SerializedName("DateFrom")
    @Expose
    private String dateFrom;
    @SerializedName("DateTo")
    @Expose
    private String dateTo;
    @SerializedName("Reason")
    @Expose
    private String reason;
    @SerializedName("LStatus")
    @Expose
    private String lStatus;

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public String getReason() {
        return reason;
    }

    public String getLStatus() {
        return lStatus;
    }

}

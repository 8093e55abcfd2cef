/*
 * Gson wrapper for the "FeesReport" array of FeesReport_ rows; the list stays null when the key is
 * missing.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeesReport {

    @SerializedName("FeesReport")
    @Expose
    private List<FeesReport_> feesReport = null;

    public List<FeesReport_> getFeesReport() {
        return feesReport;
    }

}

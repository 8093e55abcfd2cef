/*
 * Gson wrapper for the "LeaveRList" array of LeaveRListModal rows; null when that key is absent.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeaveRList {

    @SerializedName("LeaveRList")
    @Expose
    private List<LeaveRListModal> leaveRList = null;

    public List<LeaveRListModal> getLeaveRList() {
        return leaveRList;
    }

}

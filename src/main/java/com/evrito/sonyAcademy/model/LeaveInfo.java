/*
 * Gson wrapper for the "LeaveInfo" array; getLeaveInfo gives null when the response omits it.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeaveInfo {

    @SerializedName("LeaveInfo")
    @Expose
    private List<LeaveInfo_> leaveInfo = null;

    public List<LeaveInfo_> getLeaveInfo() {
        return leaveInfo;
    }

}

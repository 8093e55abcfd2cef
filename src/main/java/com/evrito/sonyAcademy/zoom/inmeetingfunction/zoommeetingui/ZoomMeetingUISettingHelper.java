/*
 * Supplies join options for meetings; each call returns a fresh, default JoinMeetingOptions.
 */
package com.evrito.sonyAcademy.zoom.inmeetingfunction.zoommeetingui;

import us.zoom.sdk.JoinMeetingOptions;

public class ZoomMeetingUISettingHelper {

    public static JoinMeetingOptions getJoinMeetingOptions() {
        return new JoinMeetingOptions();
    }
}

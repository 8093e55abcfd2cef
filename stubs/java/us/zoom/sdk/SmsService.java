// Stand-in for the Zoom Android SDK (not served by any registry; the Zoom client is a host service we don't rebuild): remembers whether the real-name auth UI is shown.
package us.zoom.sdk;

public class SmsService {
    public boolean realNameMeetingUIShown;

    public void enableZoomAuthRealNameMeetingUIShown(boolean show) {
        realNameMeetingUIShown = show;
    }
}

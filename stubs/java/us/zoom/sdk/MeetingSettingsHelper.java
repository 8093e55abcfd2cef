// Stand-in for the Zoom Android SDK (not served by any registry; the Zoom client is a host service we don't rebuild): only Zoom's own meeting UI exists here.
package us.zoom.sdk;

public class MeetingSettingsHelper {

    public boolean isCustomizedMeetingUIEnabled() {
        return false;
    }
}

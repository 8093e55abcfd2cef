// Stand-in for the Zoom Android SDK (not served by any registry; the Zoom client is a host service we don't rebuild): what to join.
package us.zoom.sdk;

public class JoinMeetingParams {
    public String meetingNo;
    public String password;
    public String displayName;
}

// Stand-in for the Zoom Android SDK (not served by any registry; the Zoom client is a host service we don't rebuild): join options (none are used).
package us.zoom.sdk;

public class JoinMeetingOptions {
}

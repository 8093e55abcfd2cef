// Stand-in for the Zoom Android SDK (not served by any registry; the Zoom client is a host service we don't rebuild): keeps the meetings joined.
package us.zoom.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MeetingService {
    public final List<JoinMeetingParams> joined = new ArrayList<>();

    public void joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options) {
        joined.add(params);
    }
}

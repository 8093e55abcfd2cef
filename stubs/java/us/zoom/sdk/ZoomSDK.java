// Stand-in for the Zoom Android SDK (not served by any registry; the Zoom client is a host service we don't rebuild): records initialisation and joins.
package us.zoom.sdk;

import android.content.Context;

public class ZoomSDK {
    private static ZoomSDK instance;
    private boolean initialized;
    private final MeetingService meetingService = new MeetingService();
    private final MeetingSettingsHelper meetingSettingsHelper = new MeetingSettingsHelper();
    private final SmsService smsService = new SmsService();

    public static synchronized ZoomSDK getInstance() {
        if (instance == null)
            instance = new ZoomSDK();
        return instance;
    }

    public static synchronized void reset() {
        instance = null;
    }

    public void initialize(Context context, ZoomSDKInitializeListener listener) {
        initialized = true;
        listener.onZoomSDKInitializeResult(0, 0);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public MeetingService getMeetingService() {
        return meetingService;
    }

    public MeetingSettingsHelper getMeetingSettingsHelper() {
        return meetingSettingsHelper;
    }

    public SmsService getSmsService() {
        return smsService;
    }
}

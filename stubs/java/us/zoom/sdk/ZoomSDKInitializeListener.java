// Stand-in for the Zoom Android SDK (not served by any registry; the Zoom client is a host service we don't rebuild): the initialisation callback.
package us.zoom.sdk;

public interface ZoomSDKInitializeListener {
    void onZoomSDKInitializeResult(int errorCode, int internalErrorCode);
}

/*
 * Extends the SDK's initialize listener with an identity-expiry notification.
 */
package com.evrito.sonyAcademy.zoom.initsdk;

import us.zoom.sdk.ZoomSDKInitializeListener;

public interface InitAuthSDKCallback extends ZoomSDKInitializeListener {
    void onZoomAuthIdentityExpired();
}

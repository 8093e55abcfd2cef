/*
 * Eagerly created singleton that forwards SDK initialisation: the context and callback go straight
 * to ZoomSDK.initialize, whose outcome arrives on the callback.
 */
package com.evrito.sonyAcademy.zoom.initsdk;

import android.content.Context;

import us.zoom.sdk.ZoomSDK;

public class InitAuthSDKHelper {
    private static final InitAuthSDKHelper instance = new InitAuthSDKHelper();

    public static InitAuthSDKHelper getInstance() {
        return instance;
    }

    public void initSDK(Context context, InitAuthSDKCallback callback) {
        ZoomSDK.getInstance().initialize(context, callback);
    }
}

/*
 * Queues a Runnable on the shared MyApplication.applicationHandler for later execution.
 */
package com.evrito.sonyAcademy;

public class AndroidUtilities {
    public static void runOnUIThread(Runnable runnable) {
        MyApplication.applicationHandler.post(runnable);
    }
}

// Stands in for a missing internal of the YouTube player library: context utilities.
package com.google.android.youtube.player.a;

import android.content.Context;
import android.content.pm.PackageManager;

public final class a1
{
    public static int c(final Context context) {
        return 0;
    }

    public static String d(final Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            throw new IllegalStateException(ex);
        }
    }
}

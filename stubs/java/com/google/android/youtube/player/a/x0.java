// Stands in for a missing internal of the YouTube player library: loads the remote embedded player; no player code exists here, so loading fails.
package com.google.android.youtube.player.a;

import android.app.Activity;
import android.os.IBinder;

public final class x0
{
    public static j a(final Activity activity, final IBinder binder, final boolean flag) throws a {
        throw new a("The embedded YouTube player is not available");
    }

    public static final class a extends Exception
    {
        a(final String message) {
            super(message);
        }
    }
}

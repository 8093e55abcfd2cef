/*
 * Turns a raw IBinder into a c0. Null stays null, and a local object that already implements c0
 * under the interface descriptor is returned directly. Any other binder is wrapped in a new a0
 * proxy.
 */
package com.google.android.youtube.player.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class b0 extends Binder implements c0
{
    public static c0 a(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.youtube.player.internal.IYouTubeService");
        if (queryLocalInterface != null && queryLocalInterface instanceof c0) {
            return (c0)queryLocalInterface;
        }
        return new a0(binder);
    }
}

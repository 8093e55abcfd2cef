// Stands in for a missing internal of the YouTube player library: turns a binder into the thumbnail-loader service.
package com.google.android.youtube.player.a;

import android.os.IBinder;

public abstract class y {
    public static z a(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        if (binder instanceof z) {
            return (z)binder;
        }
        return () -> binder;
    }
}

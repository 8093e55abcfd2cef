// Stands in for a missing internal of the YouTube player library: a YouTube service client; no YouTube service exists here, so it is never connected.
package com.google.android.youtube.player.a;

import android.content.Context;
import android.os.IBinder;

final class f0 implements e
{
    f0(final Context context, final String key, final String packageName, final String version, final s0.a firstListener, final s0.b secondListener) {
    }

    @Override
    public final IBinder a() {
        throw new IllegalStateException("Not connected to the YouTube service");
    }

    @Override
    public final void a(final boolean value) {
        throw new IllegalStateException("Not connected to the YouTube service");
    }

    @Override
    public final z a(final w playerProxy) {
        throw new IllegalStateException("Not connected to the YouTube service");
    }
}

// Stands in for a missing internal of the YouTube player library: the factory of service clients, thumbnail loaders and players.
package com.google.android.youtube.player.a;

import android.app.Activity;
import android.content.Context;

import com.google.android.youtube.player.YouTubeThumbnailView;

public abstract class b
{
    public abstract a a(final e delegate, final YouTubeThumbnailView youTubeThumbnailView);

    public abstract e a(final Context context, final String s, final s0.a firstListener, final s0.b secondListener);

    public abstract j a(final Activity activity, final e delegate, final boolean flag) throws x0.a;
}

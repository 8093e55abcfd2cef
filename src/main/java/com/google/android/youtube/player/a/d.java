/*
 * Concrete b that builds its collaborators by direct construction. The first method pairs an e
 * with a thumbnail view in a j0, and the second builds an f0 from the context, its package name,
 * a1.d(context) and the two listeners. The third asks x0.a for a j, using the IBinder from the
 * delegate's a(), and may throw x0.a.
 */
package com.google.android.youtube.player.a;

import android.app.Activity;
import android.content.Context;

import com.google.android.youtube.player.YouTubeThumbnailView;

public final class d extends b
{
    @Override
    public final a a(final e delegate, final YouTubeThumbnailView youTubeThumbnailView) {
        return new j0(delegate, youTubeThumbnailView);
    }
    
    @Override
    public final e a(final Context context, final String s, final s0.a firstListener, final s0.b secondListener) {
        return new f0(context, s, context.getPackageName(), a1.d(context), firstListener, secondListener);
    }
    
    @Override
    public final j a(final Activity activity, final e delegate, final boolean flag) throws x0.a {
        return x0.a(activity, delegate.a(), flag);
    }
}

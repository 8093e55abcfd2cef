/*
 * Runnable that copies its two captured booleans into fields h and i of e.a, then calls a(bitmap,
 * text) on that same object. Setting the flags first means that call sees the new values, and all
 * five values are fixed at construction.
 */
package com.google.android.youtube.player.a;

import android.graphics.Bitmap;

final class g0 implements Runnable
{
    final i0 e;
    final boolean a;
    final boolean b;
    final Bitmap c;
    final String d;
    
    g0(final i0 owner, final boolean firstFlag, final boolean secondFlag, final Bitmap bitmap, final String text) {
        this.e = owner;
        this.a = firstFlag;
        this.b = secondFlag;
        this.c = bitmap;
        this.d = text;
    }
    
    @Override
    public final void run() {
        this.e.a.h = this.a;
        this.e.a.i = this.b;
        this.e.a.a(this.c, this.d);
    }
}

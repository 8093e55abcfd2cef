/*
 * Runnable that copies its two captured booleans into fields h and i of d.a before calling b(text)
 * on it, so that call sees the new flags.
 */
package com.google.android.youtube.player.a;

final class h0 implements Runnable
{
    final i0 d;
    final boolean a;
    final boolean b;
    final String c;
    
    h0(final i0 owner, final boolean firstFlag, final boolean secondFlag, final String text) {
        this.d = owner;
        this.a = firstFlag;
        this.b = secondFlag;
        this.c = text;
    }
    
    @Override
    public final void run() {
        this.d.a.h = this.a;
        this.d.a.i = this.b;
        this.d.a.b(this.c);
    }
}

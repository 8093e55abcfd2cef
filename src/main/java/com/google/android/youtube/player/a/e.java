/*
 * Extends s0 with the same three methods as c0, but declares no RemoteException.
 */
package com.google.android.youtube.player.a;

import android.os.IBinder;

public interface e extends s0
{
    IBinder a();
    
    void a(final boolean p0);
    
    z a(final w p0);
}

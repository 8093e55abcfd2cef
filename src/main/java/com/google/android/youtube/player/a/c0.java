/*
 * Binder interface with three calls; a0 sends them with transaction codes 1, 3 and 2 for the
 * IBinder, boolean and w overloads respectively.
 */
package com.google.android.youtube.player.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface c0 extends IInterface
{
    IBinder a() throws RemoteException;
    
    void a(final boolean p0) throws RemoteException;
    
    z a(final w p0) throws RemoteException;
}

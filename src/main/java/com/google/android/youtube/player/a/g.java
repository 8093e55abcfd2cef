/*
 * Binder-style interface with one method taking a String and an IBinder.
 */
package com.google.android.youtube.player.a;

import android.os.IBinder;
import android.os.IInterface;

public interface g extends IInterface
{
    void a(final String p0, final IBinder p1);
}

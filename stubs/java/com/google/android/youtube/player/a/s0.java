// Stands in for a missing internal of the YouTube player library: a client of the YouTube service, with its connection listeners.
package com.google.android.youtube.player.a;

public interface s0
{
    interface a {
    }

    interface b {
    }
}

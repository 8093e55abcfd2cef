// Stands in for a missing internal of the YouTube player library: the callback of a thumbnail loader.
package com.google.android.youtube.player.a;

final class i0
{
    final j0 a;

    i0(final j0 owner) {
        this.a = owner;
    }
}

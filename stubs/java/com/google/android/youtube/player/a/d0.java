// Stands in for a missing internal of the YouTube player library: the player's message texts.
package com.google.android.youtube.player.a;

import android.content.Context;

public final class d0
{
    public final String a;

    public d0(final Context context) {
        this.a = "An error occurred while initializing the YouTube player.";
    }
}

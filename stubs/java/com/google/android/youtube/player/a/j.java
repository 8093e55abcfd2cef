// Stands in for a missing internal of the YouTube player library: the embedded player interface.
package com.google.android.youtube.player.a;

public interface j
{
}

// Stands in for a missing internal of the YouTube player library: the base of thumbnail loaders.
package com.google.android.youtube.player.a;

public abstract class a
{
}

// Stands in for a missing internal of the YouTube player library: the thumbnail-loader service interface.
package com.google.android.youtube.player.a;

import android.os.IInterface;

public interface z extends IInterface {
}

// Stand-in for the YouTube Android Player API (not served by any registry): the image view a thumbnail is drawn into.
package com.google.android.youtube.player;

import android.content.Context;
import android.widget.ImageView;

public class YouTubeThumbnailView extends ImageView {

    public YouTubeThumbnailView(Context context) {
        super(context);
    }
}

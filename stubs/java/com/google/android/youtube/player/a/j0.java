// Stands in for a missing internal of the YouTube player library: a thumbnail loader drawing into its view.
package com.google.android.youtube.player.a;

import android.graphics.Bitmap;

import com.google.android.youtube.player.YouTubeThumbnailView;

final class j0 extends a
{
    private final YouTubeThumbnailView g;
    boolean h;
    boolean i;

    j0(final e delegate, final YouTubeThumbnailView youTubeThumbnailView) {
        this.g = youTubeThumbnailView;
    }

    final void a(final Bitmap bitmap, final String videoId) {
        this.g.setImageBitmap(bitmap);
    }

    final void b(final String error) {
        this.g.setImageDrawable(null);
    }
}

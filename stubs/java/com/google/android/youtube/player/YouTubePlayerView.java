// Stand-in for the YouTube Android Player API (not served by any registry): a view holding the library's placeholder and an in-process player.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.youtube.player.a.e0;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final e0 placeholder;
    // the player handed out by the last successful initialize, for tests to read
    public StandInPlayer player;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        placeholder = new e0(context);
        addView(placeholder);
    }

    // A null key fails with SERVICE_MISSING (user-recoverable), an empty key with INTERNAL_ERROR (not recoverable); any other key succeeds.
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (developerKey == null || developerKey.isEmpty()) {
            placeholder.c();
            listener.onInitializationFailure(this, developerKey == null
                    ? YouTubeInitializationResult.SERVICE_MISSING : YouTubeInitializationResult.INTERNAL_ERROR);
        } else {
            placeholder.a();
            listener.onInitializationSuccess(this, player = new StandInPlayer(), false);
        }
    }
}

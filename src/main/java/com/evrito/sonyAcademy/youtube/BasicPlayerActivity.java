/*
 * Plays a YouTube lecture: the player view is initialised through NKTubeBaseActivity and cues the
 * video whose id comes in the "file" extra.
 */
package com.evrito.sonyAcademy.youtube;

import android.os.Bundle;
import android.widget.Toast;

import com.evrito.sonyAcademy.R;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.velvabex.NKTubeBaseActivity;

public class BasicPlayerActivity extends NKTubeBaseActivity {
    /**
     * Passed with the player view and the listener to the base class's initialize.
     */
    public static final String DEVELOPER_KEY = "sony-academy-youtube-key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, otherwise findViewById returns null and initialize
        // receives no view.
        setContentView(R.layout.activity_basic_player);
        initialize((YouTubePlayerView) findViewById(R.id.player_view), DEVELOPER_KEY, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                // A restored player already holds its previous video and position, so cueing again
                // would reset it.
                if (!wasRestored) {
                    // cueVideo loads the video without starting it; playback waits for the user.
                    player.cueVideo(getIntent().getStringExtra("file"));
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                // The activity stays open after the toast, and nothing retries the initialisation.
                Toast.makeText(BasicPlayerActivity.this, "Error initializing YouTube player", Toast.LENGTH_LONG).show();
            }
        });
    }
}

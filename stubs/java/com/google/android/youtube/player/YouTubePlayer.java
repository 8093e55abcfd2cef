// Stand-in for the YouTube Android Player API (not served by any registry): the player interface and its callbacks.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void setPlayerStyle(PlayerStyle style);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setPlaybackEventListener(PlaybackEventListener listener);

    boolean isPlaying();

    void play();

    void seekToMillis(int millis);

    int getCurrentTimeMillis();

    void cueVideo(String videoId);

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason errorReason);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    /**
     * This stub has only DEFAULT and MINIMAL; the YouTube player API also defines CHROMELESS.
     */
    enum PlayerStyle {
        DEFAULT,
        MINIMAL
    }

    /**
     * The API defines more reasons than UNKNOWN.
     */
    enum ErrorReason {
        UNKNOWN
    }
}

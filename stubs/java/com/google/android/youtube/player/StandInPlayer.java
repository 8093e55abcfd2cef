// Stand-in for the YouTube Android Player API (not served by any registry): an in-process player keeping style, listeners, playing flag and position.
package com.google.android.youtube.player;

public final class StandInPlayer implements YouTubePlayer {

    public PlayerStyle style = PlayerStyle.DEFAULT;
    public String videoId;
    private PlayerStateChangeListener stateListener;
    private PlaybackEventListener playbackListener;
    private boolean playing;
    private int timeMillis;

    @Override
    public void setPlayerStyle(PlayerStyle style) {
        this.style = style;
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        stateListener = listener;
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener listener) {
        playbackListener = listener;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void play() {
        playing = true;
        if (playbackListener != null) {
            playbackListener.onPlaying();
        }
    }

    @Override
    public void seekToMillis(int millis) {
        timeMillis = Math.max(0, millis);
        if (playbackListener != null) {
            playbackListener.onSeekTo(timeMillis);
        }
    }

    @Override
    public int getCurrentTimeMillis() {
        return timeMillis;
    }

    /**
     * In this stub both load callbacks fire at once on the calling thread; the YouTube player
     * reports them only after it fetches the video's thumbnail and data.
     */
    @Override
    public void cueVideo(String videoId) {
        this.videoId = videoId;
        playing = false;
        timeMillis = 0;
        if (stateListener != null) {
            stateListener.onLoading();
            stateListener.onLoaded(videoId);
        }
    }
}

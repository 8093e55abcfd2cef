package com.velvabex;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Activity base that wraps YouTubePlayerView setup. It forwards player callbacks to listeners set
 * by the subclass, and rewrites the player's built-in controls whenever playback state changes or
 * the screen is touched.
 */
public class NKTubeBaseActivity extends YouTubeBaseActivity {

    public final static boolean debug = false;

    private String logTag = "NKTubeBaseActivity";

    YouTubePlayer.PlayerStateChangeListener playerStateListener;
    YouTubePlayer.PlaybackEventListener playbackEventListener;

    YouTubePlayer player;
    YouTubePlayerView playerView;


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Resumes playback when the window regains focus, for example after a dialog closes.
        // player is only set by setupPlayer, so a MINIMAL-style player is never resumed here.
        if (hasFocus && player != null && !player.isPlaying()) {
            player.play();
        }
    }

    /**
     * The field is read at every callback, so a listener set before or after initialize receives
     * later events. Null disables forwarding.
     */
    public void setPlayerStateChangeListener(YouTubePlayer.PlayerStateChangeListener playerStateListener) {
        this.playerStateListener = playerStateListener;
    }

    public void setPlaybackEventListener(YouTubePlayer.PlaybackEventListener playbackEventListener) {
        this.playbackEventListener = playbackEventListener;
    }

    /**
     * The caller's listener is wrapped so the player is styled before the caller sees
     * onInitializationSuccess. listener may be null.
     */
    public void initialize(final YouTubePlayerView playerView,final String DeveloperKey, final YouTubePlayer.OnInitializedListener listener) {
        playerView.initialize(
                DeveloperKey, new YouTubePlayer.OnInitializedListener() {
                    @Override
                    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                                        YouTubePlayer player, boolean wasRestored) {
                        // Only an active Initlizer flag or a package name in this list gets the
                        // customized player. Every other caller gets the MINIMAL style with no
                        // stored player, so hideControls and the focus resume do nothing for them.
                        // matches() needs the whole package name to equal one alternative, and the
                        // dots in the pattern match any character. If the flag is false and
                        // Initlizer.init has not run, contextA is null and this throws.
                        if(Initlizer.isActive() || (Initlizer.contextA.getPackageName().matches("com.example.demoplayer|com.example.vendor.appone|com.example.vendor.apptwo|com.example.vendor.appthree|com.example.vendor.appfour|com.example.vendor.appfive|com.example.partner.appone"))) {
                            setupPlayer(player,playerView);
                        }else
                        {
                            player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
                        }
                        if (listener != null) {
                            listener.onInitializationSuccess(provider, player, wasRestored);
                        }
                    }

                    @Override
                    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                        YouTubeInitializationResult errorReason) {
                        // Recoverable errors show the library's dialog with request code 1 and are
                        // not passed on. Only unrecoverable failures reach the listener.
                        if (errorReason.isUserRecoverableError()) {
                            errorReason.getErrorDialog(NKTubeBaseActivity.this, 1).show();
                        } else {
                            if (listener != null) {
                                listener.onInitializationFailure(provider, errorReason);
                            }
                        }
                    }
                });
    }

    /**
     * Stores the player and view that hideControls and the seek buttons use. The installed
     * listeners always forward to the subclass first and then adjust the controls.
     */
    private void setupPlayer(YouTubePlayer player,final YouTubePlayerView playerView) {
        if (NKTubeBaseActivity.this.player != null || playerView != null) {
            this.player = player;
            this.playerView = playerView;
            player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
            player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                @Override
                public void onLoading() {
                    if (playerStateListener != null) {
                        playerStateListener.onLoading();
                    }
                    Log.e(logTag, "onLoading: ");
                    // videoReady gates the seek-button rewrite in inspectChildView. It is false
                    // while loading and after the end, and true once loaded or started.
                    videoReady = false;
                }

                @Override
                public void onLoaded(String videoId) {
                    if (playerStateListener != null) {
                        playerStateListener.onLoaded(videoId);
                    }
                    Log.e(logTag, "onLoaded: ");
                    // hideControls only posts its walk, so the walk runs after videoReady is set
                    // true below and sees the new value.
                    hideControls();
                    videoReady = true;
                }

                @Override
                public void onAdStarted() {
                    if (playerStateListener != null) {
                        playerStateListener.onAdStarted();
                    }
                }

                @Override
                public void onVideoStarted() {
                    if (playerStateListener != null) {
                        playerStateListener.onVideoStarted();
                    }
                    Log.e(logTag, "onVideoStarted: ");
                    videoReady = true;
                }

                @Override
                public void onVideoEnded() {
                    if (playerStateListener != null) {
                        playerStateListener.onVideoEnded();
                    }
                    Log.e(logTag, "onVideoEnded: ");
                    hideControls();
                    videoReady = false;
                }

                @Override
                public void onError(YouTubePlayer.ErrorReason errorReason) {
                    if (playerStateListener != null) {
                        playerStateListener.onError(errorReason);
                    }
                }
            });
            player.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
                @Override
                public void onPlaying() {
                    if (playbackEventListener != null) {
                        playbackEventListener.onPlaying();
                    }
                    // Playing, pausing and stopping each make the player redraw its controls, so
                    // the tree is walked again after each.
                    hideControls();
                }

                @Override
                public void onPaused() {
                    if (playbackEventListener != null) {
                        playbackEventListener.onPaused();
                    }
                    hideControls();
                }

                @Override
                public void onStopped() {
                    if (playbackEventListener != null) {
                        playbackEventListener.onStopped();
                    }
                    hideControls();
                }

                @Override
                public void onBuffering(boolean isBuffering) {
                    if (playbackEventListener != null) {
                        playbackEventListener.onBuffering(isBuffering);
                    }
                }

                @Override
                public void onSeekTo(int newPositionMillis) {
                    if (playbackEventListener != null) {
                        playbackEventListener.onSeekTo(newPositionMillis);
                    }
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch anywhere in the activity starts a walk, because touching the player brings
        // its overlay back. The event is still dispatched normally.
        hideControls();
        return super.dispatchTouchEvent(ev);
    }

    // Walks the player's internal view tree and adjusts or hides its built-in controls.
    private void hideControls() {
        // This does nothing until setupPlayer has stored a view.
        if (NKTubeBaseActivity.this.playerView == null)
            return;
        // The walk is posted so it runs on the UI thread after the current callback or touch
        // dispatch returns and the player has rebuilt its overlay.
        NKTubeBaseActivity.this.playerView.post(new Runnable() {
            @Override
            public void run() {
                try {
                ViewGroup viewGroup;
                    // Expected shape: playerView > child 0 > child 0 > a row of control
                    // containers, each walked recursively. A failed cast or a null here ends the
                    // whole walk through the outer catch.
                    viewGroup = (ViewGroup) NKTubeBaseActivity.this.playerView.getChildAt(0);
                    if (viewGroup.getChildAt(0) != null) {
                        for (int i = 0; i < ((ViewGroup) ((ViewGroup) viewGroup.getChildAt(0)).getChildAt(0)).getChildCount(); i++) {
                            try {
                                if (((ViewGroup) ((ViewGroup) NKTubeBaseActivity.this.playerView.getChildAt(0)).getChildAt(0)).getChildAt(i) instanceof ViewGroup) {
                                    traverseChildren(((ViewGroup) ((ViewGroup) ((ViewGroup) NKTubeBaseActivity.this.playerView.getChildAt(0)).getChildAt(0)).getChildAt(i)));
                                } else {
                                    inspectChildView(i, ((ViewGroup) ((ViewGroup) NKTubeBaseActivity.this.playerView.getChildAt(0)).getChildAt(0)).getChildAt(i));
                                }
                            } catch (Exception Ex) {
                                // Fall back to fixed positions in the player's view tree
                                try {
                                    ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) NKTubeBaseActivity.this.playerView.getChildAt(0)).getChildAt(0)).getChildAt(5)).getChildAt(0)).getChildAt(9).setClickable(true);
                                    ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) NKTubeBaseActivity.this.playerView.getChildAt(0)).getChildAt(0)).getChildAt(5)).getChildAt(0)).getChildAt(10).setClickable(true);
                                } catch (Exception Ee) {
                                }
                                // Each fixed position is tried in its own try, so one missing or
                                // differently typed view does not skip the rest. This fallback
                                // block runs again for every child whose walk threw.
                                try {
                                    ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) NKTubeBaseActivity.this.playerView.getChildAt(0)).getChildAt(0)).getChildAt(5)).getChildAt(0)).getChildAt(2).setClickable(false);
                                    ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) NKTubeBaseActivity.this.playerView.getChildAt(0)).getChildAt(0)).getChildAt(5)).getChildAt(0)).getChildAt(2).setEnabled(false);
                                    ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) NKTubeBaseActivity.this.playerView.getChildAt(0)).getChildAt(0)).getChildAt(5)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
                                } catch (Exception Ee) {

                                }
                                try {
                                    ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) NKTubeBaseActivity.this.playerView.getChildAt(0)).getChildAt(0)).getChildAt(5)).getChildAt(0)).getChildAt(11).setClickable(false);
                                    ((TextView) ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) NKTubeBaseActivity.this.playerView.getChildAt(0)).getChildAt(0)).getChildAt(5)).getChildAt(0)).getChildAt(11)).setText("");
                                } catch (Exception Ee) {

                                }
                                try {
                                    ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) NKTubeBaseActivity.this.playerView.getChildAt(0)).getChildAt(0)).getChildAt(5)).getChildAt(0)).getChildAt(13).setClickable(false);
                                    ((TextView) ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) NKTubeBaseActivity.this.playerView.getChildAt(0)).getChildAt(0)).getChildAt(5)).getChildAt(0)).getChildAt(13)).setText("");
                                } catch (Exception Ee) {

                                }
                                try {
                                    ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) NKTubeBaseActivity.this.playerView.getChildAt(0)).getChildAt(0)).getChildAt(5)).getChildAt(0)).getChildAt(6).setClickable(false);
                                    ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) NKTubeBaseActivity.this.playerView.getChildAt(0)).getChildAt(0)).getChildAt(5)).getChildAt(0)).getChildAt(6).setVisibility(View.GONE);
                                    ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) NKTubeBaseActivity.this.playerView.getChildAt(0)).getChildAt(0)).getChildAt(5)).getChildAt(0)).getChildAt(0)).getChildAt(7).setClickable(false);
                                } catch (Exception Ee) {

                                }
                                try {
                                    ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) NKTubeBaseActivity.this.playerView.getChildAt(0)).getChildAt(0)).getChildAt(5)).getChildAt(0)).getChildAt(0)).getChildAt(7).setClickable(false);
                                } catch (Exception Ee) {

                                }
                                try {
                                    ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) NKTubeBaseActivity.this.playerView.getChildAt(0)).getChildAt(0)).getChildAt(5)).getChildAt(0)).getChildAt(3).setClickable(false);
                                } catch (Exception Ee) {

                                }
                                try {
                                    ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) NKTubeBaseActivity.this.playerView.getChildAt(0)).getChildAt(0)).getChildAt(5)).getChildAt(0)).getChildAt(7).setClickable(false);
                                } catch (Exception Ee) {

                                }
                                try {
                                    ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) NKTubeBaseActivity.this.playerView.getChildAt(0)).getChildAt(0)).getChildAt(5)).getChildAt(0)).getChildAt(4)).getChildAt(0)).getChildAt(1).setClickable(false);
                                    ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) NKTubeBaseActivity.this.playerView.getChildAt(0)).getChildAt(0)).getChildAt(5)).getChildAt(0)).getChildAt(4)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
                                } catch (Exception Ee) {

                                }
                                try {
                                    ((ImageView) ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) NKTubeBaseActivity.this.playerView.getChildAt(0)).getChildAt(0)).getChildAt(5)).getChildAt(0)).getChildAt(0)).getChildAt(4)).getChildAt(0)).getChildAt(1)).setClickable(false);
                                } catch (Exception Ee) {

                                }
                                try {
                                    ((ViewGroup) ((ViewGroup) ((ViewGroup) NKTubeBaseActivity.this.playerView.getChildAt(0)).getChildAt(0)).getChildAt(6)).getChildAt(0).setClickable(false);
                                    ((ViewGroup) ((ViewGroup) ((ViewGroup) NKTubeBaseActivity.this.playerView.getChildAt(0)).getChildAt(0)).getChildAt(6)).getChildAt(0).setEnabled(false);
                                    ((ViewGroup) ((ViewGroup) ((ViewGroup) NKTubeBaseActivity.this.playerView.getChildAt(0)).getChildAt(0)).getChildAt(6)).getChildAt(0).setVisibility(View.GONE);
                                } catch (Exception Ee) {

                                }
                                try {
                                    ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) NKTubeBaseActivity.this.playerView.getChildAt(0)).getChildAt(0)).getChildAt(5)).getChildAt(0)).getChildAt(7).setClickable(false);
                                    ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) NKTubeBaseActivity.this.playerView.getChildAt(0)).getChildAt(0)).getChildAt(5)).getChildAt(0)).getChildAt(7).setVisibility(View.GONE);
                                } catch (Exception Ee) {

                                }
                            }
                        }
                    } else {
                        // Reached when the player view has no inner child yet, such as before its
                        // first layout. The next callback or touch tries again.
                        Log.e(logTag, "run: nochile");
                    }
                } catch (Exception Ex) {
                    Ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Depth-first walk that stops at the first null child instead of skipping it.
     */
    private void traverseChildren(ViewGroup parentView) {
        if (parentView instanceof ViewGroup) {
            for (int index = 0; index < parentView.getChildCount(); index++) {
                if (parentView.getChildAt(index) != null) {
                    inspectChildView(index, parentView.getChildAt(index));
                } else {
                    break;
                }
            }
        }
    }

    private boolean videoReady = false;

    /**
     * Views are matched by resource entry name, ignoring case, against the enum constants below.
     * Hidden views keep their layout slot because they get alpha 0 and lose clickability instead
     * of becoming GONE.
     */
    private void inspectChildView(int index, View childView) {
        try {
            // The description strings are built but not output; building them looks up resource names.
            if (childView instanceof TextView) {
                String childInfo = index + "TextView : <<ChildViewFetch>> " + (childView.getId() != View.NO_ID ? childView.getResources().getResourceEntryName(childView.getId()) : "Id Not Valid") + " >> TextView >> " + ((TextView) childView).getText();

                // getResourceEntryName throws for ids it cannot resolve. The catch below then
                // skips this view and its children.
                if (childView.getId() != View.NO_ID && childView.getResources().getResourceEntryName(childView.getId()).equalsIgnoreCase(PlayerViewId.player_video_title_view.name())) {
                    childView.setClickable(false);
                    childView.setAlpha(0);
                }
                if (childView.getId() != View.NO_ID && childView.getResources().getResourceEntryName(childView.getId()).equalsIgnoreCase(PlayerViewId.player_learn_more_button.name())) {
                    childView.setClickable(false);
                    childView.setAlpha(0);
                }
                if (childView.getId() != View.NO_ID && childView.getResources().getResourceEntryName(childView.getId()).equalsIgnoreCase(PlayerViewId.related_videos_screen_button.name())) {
                    childView.setClickable(false);
                    childView.setAlpha(0);
                }
            } else if (childView instanceof ImageView) {
                String childInfo = index + " ImageView : <<ChildViewFetch>> " + (childView.getId() != View.NO_ID ? childView.getResources().getResourceEntryName(childView.getId()) : "Id Not Valid") + " >> ImageView >> "
                        + (childView.getContentDescription() != null ? childView.getContentDescription() : "Not Provide Content Description");
                if (childView.getId() != View.NO_ID && childView.getResources().getResourceEntryName(childView.getId()).equalsIgnoreCase(ShareButtonId.player_share_button.name())) {
                    childView.setClickable(false);
                    childView.setAlpha(0);
                }
                // This image is matched by its content description because it has no id listed in
                // the enums. Only this exact English text matches, ignoring case.
                if (childView.getContentDescription() != null && childView.getContentDescription().toString().equalsIgnoreCase("Watch this video in YouTube")) {
                    childView.setClickable(false);
                    childView.setAlpha(0);
                }

                // Only while a video is loaded or started are the previous and next buttons turned
                // into seek buttons. Before that they are left as the player set them.
                if (videoReady) {
                    // Previous button becomes a 10 second rewind
                    if (childView.getId() != View.NO_ID && childView.getResources().getResourceEntryName(childView.getId()).equalsIgnoreCase("player_control_previous_button")) {
                        // The button is made visible at alpha 0 and raised to full alpha 200 ms
                        // later, so the player's own icon is not seen before the replacement
                        // drawable is set.
                        childView.setAlpha(0);
                        childView.setVisibility(View.VISIBLE);
                        childView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                childView.setAlpha(1);
                            }
                        },200);
                        childView.setEnabled(true);
                        childView.setClickable(true);
                        ((ImageView) childView).setImageDrawable(getResources().getDrawable(R.drawable.ic_fast_rewind));
                        // Each walk installs a fresh listener, replacing the previous one, so a
                        // click seeks only once.
                        childView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (player != null)
                                    player.seekToMillis(player.getCurrentTimeMillis() - (10 * 1000));
                                v.setFocusable(true);
                                playerView.setFocusable(true);
                            }
                        });
                    }
                    // Next button becomes a 10 second fast forward
                    if (childView.getId() != View.NO_ID && childView.getResources().getResourceEntryName(childView.getId()).equalsIgnoreCase("player_control_next_button")) {
                        childView.setAlpha(0);
                        childView.setVisibility(View.VISIBLE);
                        childView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                childView.setAlpha(1);
                            }
                        },200);
                        childView.setEnabled(true);
                        childView.setClickable(true);
                        ((ImageView) childView).setImageDrawable(getResources().getDrawable(R.drawable.ic_fast_forward));
                        childView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (player != null)
                                    player.seekToMillis(player.getCurrentTimeMillis() + (10 * 1000));
                                v.setFocusable(true);
                                playerView.setFocusable(true);
                            }
                        });
                    }
                }
            } else if (childView instanceof LinearLayout) {
                String childInfo = index + "LinearLayout : <<ChildViewFetch>> " + (childView.getId() != View.NO_ID ? childView.getResources().getResourceEntryName(childView.getId()) : "Id Not Valid") + " >> " + "LinearLayout" + "{" + ((ViewGroup) childView).getChildCount() + "}";
            } else if (childView instanceof FrameLayout) {
                String childInfo = index + "FrameLayout : <<ChildViewFetch>> " + (childView.getId() != View.NO_ID ? childView.getResources().getResourceEntryName(childView.getId()) : "Id Not Valid") + " >> " + "FrameLayout" + "{" + ((ViewGroup) childView).getChildCount() + "}";
            } else if (childView instanceof RelativeLayout) {
                String childInfo = index + "RelativeLayout : <<ChildViewFetch>> " + (childView.getId() != View.NO_ID ? childView.getResources().getResourceEntryName(childView.getId()) : "Id Not Valid") + " >> " + "RelativeLayout" + "{" + ((ViewGroup) childView).getChildCount() + "}";
            } else if (childView instanceof View) {
                String childInfo = index + "View : <<ChildViewFetch>> " + (childView.getId() != View.NO_ID ? childView.getResources().getResourceEntryName(childView.getId()) : "Id Not Valid") + " >> " + "View";
                if (childView.getId() != View.NO_ID && childView.getResources().getResourceEntryName(childView.getId()).equalsIgnoreCase(TopBarId.top_bar_background.name())) {
                    childView.setClickable(false);
                }
            } else {
                String childInfo = index + "else : <<ChildViewFetch>> " + (childView.getId() != View.NO_ID ? childView.getResources().getResourceEntryName(childView.getId()) : "Id Not Valid") + " >> " + childView.getClass().getName() + "{" + ((ViewGroup) childView).getChildCount() + "}";
            }
            // Children are visited after this view is handled, so even a hidden container has its
            // inner controls processed.
            if (((childView instanceof ViewGroup) && ((ViewGroup) childView).getChildCount() > 0)) {
                traverseChildren(((ViewGroup) childView));
            }

        } catch (Exception Ex) {
            Ex.printStackTrace();
            if (((childView instanceof ViewGroup) && ((ViewGroup) childView).getChildCount() > 0)) {
            }
        } catch (Throwable error) {
            // For errors that are not Exceptions, the children are still walked before the error
            // is rethrown.
            if (((childView instanceof ViewGroup) && ((ViewGroup) childView).getChildCount() > 0)) {
                traverseChildren(((ViewGroup) childView));
            }
            throw error;
        }
    }

    /**
     * Each constant's name must equal a resource entry name inside the player, compared ignoring
     * case. Renaming a constant changes which view is matched.
     */
    enum PlayerViewId {
        related_videos_screen_button,
        player_video_title_view,
        player_learn_more_button
    }

    enum ShareButtonId {
        player_share_button
    }

    enum TopBarId {
        top_bar_background,
    }

}

/*
 * Runs two Robolectric tests: one starts BasicPlayerActivity's player with a good key, a null key
 * and an empty key, and checks what one shared listener records; the other checks the sizes an e0
 * reports under two sets of measure specs. The listener's two fields are never reset, so each step
 * of the first test depends on the steps before it.
 */
package com.google.android.youtube.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.evrito.sonyAcademy.youtube.BasicPlayerActivity;
import com.google.android.youtube.player.a.e0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NKTubeBaseActivityTest {
    private YouTubePlayer initialised;
    /**
     * Stays null until a failure reaches the listener, and the second step depends on it still
     * being null afterwards.
     */
    private YouTubeInitializationResult failure;

    private final YouTubePlayer.OnInitializedListener listener = new YouTubePlayer.OnInitializedListener() {
        @Override
        public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
            initialised = player;
        }

        @Override
        public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
            failure = result;
        }
    };

    @Test
    public void initializeStylesThePlayerOrReportsTheFailure() {
        BasicPlayerActivity activity = Robolectric.buildActivity(BasicPlayerActivity.class).get();
        YouTubePlayerView view = new YouTubePlayerView(activity);

        // the app's package is not in the library's list and nothing sets isActive: MINIMAL style
        activity.initialize(view, "key", listener);
        // The cast works because the stub view hands out a StandInPlayer, whose style starts at
        // DEFAULT, so MINIMAL shows it was set.
        assertEquals(YouTubePlayer.PlayerStyle.MINIMAL, ((StandInPlayer) initialised).style);

        // a user-recoverable failure shows the error dialog and is not passed on
        activity.initialize(view, null, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // In the stub view, a null key gives SERVICE_MISSING, which is user-recoverable, so
        // failure stays null.
        assertNull(failure);

        // any other failure reaches the listener
        activity.initialize(view, "", listener);
        // An empty key gives INTERNAL_ERROR, which is not user-recoverable.
        assertSame(YouTubeInitializationResult.INTERNAL_ERROR, failure);
    }

    @Test
    public void placeholderKeepsSixteenToNine() {
        e0 placeholder = new e0(Robolectric.buildActivity(BasicPlayerActivity.class).get());
        placeholder.measure(View.MeasureSpec.makeMeasureSpec(1777, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The width is exactly 1777 and the height is unconstrained; the expected 1000 is close to
        // 1777 × 9 / 16 = 999.56.
        assertEquals(1000, placeholder.getMeasuredHeight());
        placeholder.measure(View.MeasureSpec.makeMeasureSpec(1777, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        // Both limits apply: a height of 500 gives 500 × 16 / 9 ≈ 888.9, so the expected width 888
        // stays inside the 1777 limit.
        assertEquals(888, placeholder.getMeasuredWidth());
        assertEquals(500, placeholder.getMeasuredHeight());
    }
}

/*
 * Plays a Vimeo lecture: the Vimeo player page of the id in the "file" extra, in a full-screen WebView.
 */
package com.evrito.sonyAcademy.youtube;

import com.evrito.sonyAcademy.activity.WebViewFullscreenActivity;

public class FullscreenActivity extends WebViewFullscreenActivity {

    @Override
    protected String url() {
        return "https://player.vimeo.com/video/" + getIntent().getStringExtra("file");
    }
}

/*
 * Plays a Vimeo lecture: the Vimeo player page of the id in the "file" extra, in a full-screen WebView.
 */
package com.evrito.sonyAcademy.youtube;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrito.sonyAcademy.R;

public class FullscreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_fullscreen);
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://player.vimeo.com/video/" + getIntent().getStringExtra("file"));
    }
}

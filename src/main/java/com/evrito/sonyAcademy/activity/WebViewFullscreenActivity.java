/*
 * Shows the address passed in the "url" extra (or a subclass's url()) in a full-screen WebView.
 */
package com.evrito.sonyAcademy.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrito.sonyAcademy.R;

public class WebViewFullscreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_fullscreen);

        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url());
    }

    protected String url() {
        return getIntent().getStringExtra("url");
    }
}

package com.evrito.sonyAcademy.youtube;

import android.app.Activity;
import android.os.Bundle;

import com.evrito.sonyAcademy.R;

public class FullscreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_fullscreen);
    }
}

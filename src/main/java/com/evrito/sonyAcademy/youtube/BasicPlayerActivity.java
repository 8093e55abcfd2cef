package com.evrito.sonyAcademy.youtube;

import com.velvabex.NKTubeBaseActivity;

public class BasicPlayerActivity extends NKTubeBaseActivity {
}

package com.evrito.sonyAcademy.activity;

import android.webkit.MimeTypeMap;

public class HomeWorkDetail extends PlainScreenActivity {
    public HomeWorkDetail() {
        super("Home Work Detail");
    }

    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }
}

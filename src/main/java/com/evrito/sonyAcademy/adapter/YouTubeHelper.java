/*
 * Pulls the 11-character video id out of a YouTube link, or returns null.
 */
package com.evrito.sonyAcademy.adapter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YouTubeHelper {

    /**
     * Accepts watch?…v=, youtu.be/ and embed/ forms; a twelfth id character fails the lookahead.
     */
    private static final Pattern VIDEO_ID = Pattern.compile(
            "^(?:https?://)?(?:www\\.|m\\.)?(?:youtube\\.com/watch\\?(?:\\S*&)?v=|youtu\\.be/|youtube\\.com/embed/)([A-Za-z0-9_-]{11})(?![A-Za-z0-9_-])");

    public String extractVideoIdFromUrl(String url) {
        Matcher matcher = VIDEO_ID.matcher(url);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }
}

// Stand-in for ct7ct7ct7's android-vimeo-player model (not served by any registry): the Vimeo oEmbed reply.
package com.ct7ct7ct7.androidvimeoplayer.model;

import com.google.gson.annotations.SerializedName;

public class VimeoThumbnail {
    @SerializedName("thumbnail_url")
    public String thumbnailUrl;
}

// Stand-in for kodmap's Popop image dialog library (not served by any registry): one image of the popup.
package com.kodmap.app.library.model;

public class BaseItem {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

// Stand-in for kodmap's Popop image dialog library (not served by any registry): a plain dialog listing the images.
package com.kodmap.app.library;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.kodmap.app.library.model.BaseItem;

import java.util.List;

public class PopopDialogBuilder {
    private final Context context;
    private List<BaseItem> list;
    private int headerBackgroundColor;
    private int dialogBackgroundColor;
    private int closeDrawable;
    private int dialogStyle;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    public PopopDialogBuilder(Context context) {
        this.context = context;
    }

    public PopopDialogBuilder setList(List<BaseItem> list, int startPosition) {
        this.list = list.subList(startPosition, list.size());
        return this;
    }

    public PopopDialogBuilder setHeaderBackgroundColor(int color) {
        headerBackgroundColor = color;
        return this;
    }

    public PopopDialogBuilder setDialogBackgroundColor(int color) {
        dialogBackgroundColor = color;
        return this;
    }

    public PopopDialogBuilder setCloseDrawable(int drawable) {
        closeDrawable = drawable;
        return this;
    }

    /**
     * This setter is ignored in this stub, as are showThumbSlider, setSelectorIndicator and
     * setIsZoomable, which only return the builder; the library applies them to its image slider.
     */
    public PopopDialogBuilder setLoadingView(int layout) {
        return this;
    }

    public PopopDialogBuilder setDialogStyle(int style) {
        dialogStyle = style;
        return this;
    }

    public PopopDialogBuilder showThumbSlider(boolean show) {
        return this;
    }

    public PopopDialogBuilder setSliderImageScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public PopopDialogBuilder setSelectorIndicator(int drawable) {
        return this;
    }

    public PopopDialogBuilder setIsZoomable(boolean zoomable) {
        return this;
    }

    /**
     * This stub stacks every image in one vertical scroll list, while the library shows them one
     * at a time in a swipeable slider.
     */
    public Dialog build() {
        final Dialog dialog = new Dialog(context, dialogStyle);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(dialogBackgroundColor);
        FrameLayout header = new FrameLayout(context);
        header.setBackgroundResource(headerBackgroundColor);
        ImageView close = new ImageView(context);
        close.setImageResource(closeDrawable);
        close.setOnClickListener(v -> dialog.dismiss());
        header.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
        root.addView(header);
        LinearLayout images = new LinearLayout(context);
        images.setOrientation(LinearLayout.VERTICAL);
        for (BaseItem item : list) {
            ImageView image = new ImageView(context);
            image.setScaleType(scaleType);
            image.setAdjustViewBounds(true);
            Glide.with(context).load(item.getImageUrl()).into(image);
            images.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(images);
        root.addView(scroll);
        dialog.setContentView(root);
        return dialog;
    }
}

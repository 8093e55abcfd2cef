/*
 * The school's pictures from GalleryList; a tap shows the picture in the pop-up, as the dashboard
 * shows its pop-up.
 */
package com.evrito.sonyAcademy.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.TwoLineAdapter;
import com.kodmap.app.library.PopopDialogBuilder;
import com.kodmap.app.library.model.BaseItem;

import java.util.ArrayList;
import java.util.List;

public class GallaryView extends PlainScreenActivity implements TwoLineAdapter.ClickListener {
    /**
     * Null until the reply arrives; onClickRow indexes it by list position, so its order must
     * match the rows shown.
     */
    private List<String[]> pictures;

    public GallaryView() {
        super("Gallery");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No request body is sent. The lambda both stores the rows and returns them, and the third
        // column holds the image URL that onClickRow reads.
        showList("GalleryList", "", "Gallery", gallery -> pictures = eachRow(gallery,
                picture -> new String[]{picture.getString("Title"), picture.getString("Date"), picture.getString("Image")}), this);
    }

    @Override
    public void onClickRow(int position) {
        // A one-item list opened at index 0 with the thumbnail slider off, so the pop-up shows
        // only the tapped picture.
        List<BaseItem> list = new ArrayList<>();
        BaseItem item = new BaseItem();
        item.setImageUrl(pictures.get(position)[2]);
        list.add(item);
        new PopopDialogBuilder(this).setList(list, 0)
                .setHeaderBackgroundColor(android.R.color.holo_blue_light)
                .setDialogBackgroundColor(R.color.color_dialog_bg)
                .setCloseDrawable(R.drawable.ic_close_white_24dp)
                .setLoadingView(R.layout.loading_view)
                .setDialogStyle(R.style.DialogStyle)
                .showThumbSlider(false)
                .setSliderImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setSelectorIndicator(R.drawable.sample_indicator_selector)
                .setIsZoomable(true)
                .build().show();
    }
}

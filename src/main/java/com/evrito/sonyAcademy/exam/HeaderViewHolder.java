/*
 * Holds the header row's root view, title text and arrow image, found once by id when the holder
 * is created so each bind reuses them.
 */
package com.evrito.sonyAcademy.exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;

final class HeaderViewHolder extends RecyclerView.ViewHolder {
    final View rootView;

    final TextView tvTitle;
    final ImageView imgArrow;

    HeaderViewHolder( View view) {
        super(view);

        rootView = view;
        tvTitle = view.findViewById(R.id.tvTitle);
        imgArrow = view.findViewById(R.id.imgArrow);
    }
}

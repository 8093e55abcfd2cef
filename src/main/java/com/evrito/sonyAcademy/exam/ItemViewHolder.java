/*
 * Keeps a question tile's root view and its number text, found once by id so each bind reuses
 * them.
 */
package com.evrito.sonyAcademy.exam;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;

final class ItemViewHolder extends RecyclerView.ViewHolder {
    final View rootView;
    final TextView tvItem;

    ItemViewHolder( View view) {
        super(view);

        rootView = view;
        tvItem = view.findViewById(R.id.no);
    }
}

// Stand-in for luizgrp's SectionedRecyclerViewAdapter (not served by any registry): a header followed by its items.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Every section has a header row here, while the library's header is optional.
 */
public abstract class Section {
    final int itemResourceId;
    final int headerResourceId;

    public Section(SectionParameters sectionParameters) {
        itemResourceId = sectionParameters.itemResourceId;
        headerResourceId = sectionParameters.headerResourceId;
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder getHeaderViewHolder(View view);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder);
}

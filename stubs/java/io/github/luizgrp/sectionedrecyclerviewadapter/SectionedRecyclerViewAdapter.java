// Stand-in for luizgrp's SectionedRecyclerViewAdapter (not served by any registry): sections laid out one after another.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    private final List<Section> sections = new ArrayList<>();

    /**
     * This returns nothing here, while the library's addSection returns a generated tag for the
     * section.
     */
    public void addSection(Section section) {
        sections.add(section);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections)
            count += 1 + section.getContentItemsTotal();
        return count;
    }

    private int[] locate(int position) {
        int index = 0;
        for (Section section : sections) {
            int size = 1 + section.getContentItemsTotal();
            if (position < size)
                return new int[]{index, position};
            position -= size;
            index++;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        // There are two view types per section here (header 0, item 1), while the library reserves
        // six per section, with loaded items at 2.
        return at[0] * 2 + (at[1] == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM);
    }

    public int getSectionItemViewType(int position) {
        return getItemViewType(position) % 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Section section = sections.get(viewType / 2);
        boolean header = viewType % 2 == VIEW_TYPE_HEADER;
        View view = LayoutInflater.from(parent.getContext())
                .inflate(header ? section.headerResourceId : section.itemResourceId, parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        Section section = sections.get(at[0]);
        if (at[1] == 0)
            section.onBindHeaderViewHolder(holder);
        else
            section.onBindItemViewHolder(holder, at[1] - 1);
    }
}

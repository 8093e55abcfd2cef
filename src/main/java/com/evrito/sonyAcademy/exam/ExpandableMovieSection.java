/*
 * Supplies one collapsible section of a sectioned RecyclerView: a header row showing the title and
 * an up or down arrow, followed by one tile per exam question, drawn only while the section is
 * expanded. Each tile is colored by its question's state flags and labelled with its question
 * number. Clicks on the header or a tile go to the ClickListener given at construction, together
 * with the section title, so the owner decides what happens. The expanded flag is the state shared
 * by the item count and the header arrow.
 */
package com.evrito.sonyAcademy.exam;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.model.ExamActivityModal;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.util.ArrayList;

public final class ExpandableMovieSection extends Section {

    final String title;
    final ArrayList<ExamActivityModal> examActivities;

    final ClickListener clickListener;
    private boolean expanded = true;
    Context activity;

    public ExpandableMovieSection(Context context, String title, ArrayList<ExamActivityModal> list, ClickListener clickListener) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.exam_activity_row)
                .headerResourceId(R.layout.section_ex6_header)
                .build());

        this.activity = context;
        this.title = title;
        this.examActivities = list;
        this.clickListener = clickListener;
    }

    @Override
    public int getContentItemsTotal() {
        // Reporting zero items while collapsed is what hides the rows, so the library lays out
        // only the header; an empty list shows just the header either way.
        return expanded ? examActivities.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // The checks run in this order, so a question flagged both attempted and skipped is drawn
        // as attempted; only a question with none of the three flags gets the unattempted look
        // with black text.
        if (examActivities.get(position).attemped) {
            itemHolder.tvItem.setBackground(activity.getResources().getDrawable(R.drawable.attempq));
            itemHolder.tvItem.setTextColor(activity.getResources().getColor(R.color.white));
        } else if (examActivities.get(position).skip) {
            itemHolder.tvItem.setBackground(activity.getResources().getDrawable(R.drawable.skip));
            itemHolder.tvItem.setTextColor(activity.getResources().getColor(R.color.white));
        } else if (examActivities.get(position).review) {
            itemHolder.tvItem.setBackground(activity.getResources().getDrawable(R.drawable.review));
            itemHolder.tvItem.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            itemHolder.tvItem.setTextColor(activity.getResources().getColor(R.color.black));
            itemHolder.tvItem.setBackground(activity.getResources().getDrawable(R.drawable.unattemped));
        }
        // Appending an empty string turns the number into text; an int passed directly would pick
        // the setText overload that looks up a string resource.
        itemHolder.tvItem.setText(examActivities.get(position).QNO + "");

        itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound and reads that entry's number
                // when the click happens.
                clickListener.onItemRootViewClicked(title, examActivities.get(position).QNO);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

        headerHolder.tvTitle.setText(title);

        headerHolder.imgArrow.setImageResource(
                expanded
                        ? R.drawable.ic_baseline_keyboard_arrow_up_24
                        : R.drawable.ic_baseline_keyboard_arrow_down_24
        );

        headerHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The section passes itself so the listener can call setExpanded on it.
                clickListener.onHeaderRootViewClicked(title, ExpandableMovieSection.this);
            }
        });
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        // Only stores the flag; the item count and arrow follow it once the adapter asks for them
        // again.
        this.expanded = expanded;
    }

    public interface ClickListener {
        void onHeaderRootViewClicked(final String sectionTitle, final ExpandableMovieSection section);

        void onItemRootViewClicked(final String sectionTitle, final int questionNo);
    }


}

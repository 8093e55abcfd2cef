/*
 * Shows a question palette, a grid of question numbers grouped by subject, with counts of
 * attempted, review, skipped and not-viewed questions. The argument bundle supplies the flat
 * question list "data" and a StuGiveExam whose per-subject totals split that list, in order, into
 * ExpandableMovieSection sections. A question tap through either callback goes to the listener set
 * by addListener, and then the fragment removes itself. Without a listener, taps do nothing, while
 * the close view always removes the fragment.
 */
package com.evrito.sonyAcademy.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.exam.ExpandableMovieSection;
import com.evrito.sonyAcademy.exam.OnSelectQ;
import com.evrito.sonyAcademy.model.ExamActivityModal;
import com.evrito.sonyAcademy.model.OnlineSubjectQuestion;
import com.evrito.sonyAcademy.model.StuGiveExam;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;

public class ExamFragment extends Fragment implements OnSelectQ, ExpandableMovieSection.ClickListener {
    /**
     * Set by addListener; while it is null, both question callbacks ignore taps.
     */
    OnSelectQ onSelectQ;

    public void addListener(OnSelectQ l) {
        onSelectQ = l;
    }

    private SectionedRecyclerViewAdapter sectionedAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the container's context, so the fragment must be placed in a view container, not
        // added headless.
        Context context = container.getContext();
        final LayoutInflater ins = LayoutInflater.from(context);
        final View view = ins.inflate(R.layout.exam_activity, container, false);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sectionedAdapter = new SectionedRecyclerViewAdapter();
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().beginTransaction().remove(ExamFragment.this).commit();
            }
        });
        // Both arguments are required, and the subjects' getTotalQ values must sum to no more than
        // the size of qdata, or get(count) throws.
        ArrayList<ExamActivityModal> qdata = getArguments().getParcelableArrayList("data");
        StuGiveExam stuGiveExam = getArguments().getParcelable("stuGiveExam");
        int count = 0;

        // One section per subject, numbering the questions consecutively
        for (int i = 0; i < stuGiveExam.getOnlineSubjectQuestion().size(); i++) {
            int totalQ = stuGiveExam.getOnlineSubjectQuestion().get(i).getTotalQ();
            ArrayList<ExamActivityModal> ex = new ArrayList<>();
            for (int j = 0; j < totalQ; j++) {
                // Numbers run 1-based across subjects: with 3 questions in the first subject, the
                // second subject's first question gets QNO 4.
                qdata.get(count).QNO = count + 1;
                ex.add(qdata.get(count));
                count++;
            }
            sectionedAdapter.addSection(new ExpandableMovieSection(getActivity(), stuGiveExam.getOnlineSubjectQuestion().get(i).getSubjectName(), ex, this));
        }
        int attempt = 0;
        int review = 0;
        int notviewd = 0;
        int skip = 0;
        // Each question lands in at most one bucket, by priority attempted, review, skip,
        // notViewed; one with both attemped and review set counts only as attempted, and one with
        // no flag counts nowhere.
        for (ExamActivityModal model : qdata) {
            if (model.attemped)
                attempt++;
            else if (model.review)
                review++;
            else if (model.skip)
                skip++;
            else if (model.notViewed)
                notviewd++;
        }
        TextView unattemp = view.findViewById(R.id.unattemp);
        TextView review_ = view.findViewById(R.id.review);
        TextView attemp = view.findViewById(R.id.attemp);
        TextView skip_ = view.findViewById(R.id.skip);
        // Only the not-viewed count is zero-padded to two digits, so 7 shows as "07".
        unattemp.setText(String.format("%02d", notviewd));
        review_.setText(review + "");
        attemp.setText(attempt + "");
        skip_.setText(skip + "");


        RecyclerView recyclerView = view.findViewById(R.id.recycle_view);
        // The grid has six columns, and headers span all six so each subject starts on a new row.
        GridLayoutManager glm = new GridLayoutManager(getContext(), 6);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (sectionedAdapter.getSectionItemViewType(position) == SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER) ? 6 : 1;
            }
        });

        recyclerView.setLayoutManager(glm);
        recyclerView.setAdapter(sectionedAdapter);
    }

    @Override
    public void onHeaderRootViewClicked(String sectionTitle, ExpandableMovieSection section) {

    }

    @Override
    public void onClickQ(int questionNo) {
        // Forwards the number and then closes the palette, so the host receives the choice before
        // the fragment goes away.
        if (onSelectQ != null) {
            onSelectQ.onClickQ(questionNo);
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    @Override
    public void onItemRootViewClicked(String sectionTitle, int questionNo) {
        if (onSelectQ != null) {
            onSelectQ.onClickQ(questionNo);
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}

/*
 * Filters the teacher rows of TeacherShowAdapter by name. performFiltering builds a new
 * TeacherList from the full list held in filterfirst, and publishResults puts that result into the
 * adapter's mArrayList and redraws it. filterfirst is never changed, so each call starts again
 * from the full list, and deleting typed letters widens the match again.
 */
package com.evrito.sonyAcademy.adapter;

import android.widget.Filter;

import com.evrito.sonyAcademy.pojo.TeacherList;
import com.evrito.sonyAcademy.pojo.TeacherList_;

import java.util.ArrayList;
import java.util.List;

/**
 * Narrows TeacherShowAdapter to teachers whose name contains the typed text, ignoring case.
 */
public class SearchFilter extends Filter {

    TeacherShowAdapter adapter;
    TeacherList filterfirst;

    public SearchFilter(TeacherShowAdapter adapter, TeacherList filterfirst) {
        this.adapter = adapter;
        this.filterfirst = filterfirst;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // With an empty constraint the full TeacherList itself is returned, not a copy.
        if (constraint.length() > 0) {
            String text = constraint.toString().toLowerCase();
            List<TeacherList_> filtersecond = new ArrayList<>();
            for (int i = 0; i < filterfirst.getTeacherList().size(); i++) {
                TeacherList_ teacher = filterfirst.getTeacherList().get(i);
                // Both sides are lowercased, so typing "Ra" keeps any name containing "ra", "RA"
                // or "Ra" at any place.
                if (teacher.getEname().toLowerCase().contains(text)) {
                    // The same TeacherList_ objects are added, so a checked flag set on a filtered
                    // row also shows in the full list.
                    filtersecond.add(teacher);
                }
            }
            TeacherList teacherList = new TeacherList();
            teacherList.setTeacherList(filtersecond);
            results.count = filtersecond.size();
            results.values = teacherList;
        } else {
            results.count = filterfirst.getTeacherList().size();
            results.values = filterfirst;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.mArrayList = (TeacherList) results.values;
        adapter.notifyDataSetChanged();
    }
}

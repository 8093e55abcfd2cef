/*
 * Filters the student rows of StudentShowAdapter by name. performFiltering matches against the
 * untouched full V_Student in filterfirst and wraps the matches in a new V_Student. publishResults
 * swaps that result into the adapter's mArrayList and calls notifyDataSetChanged, so every
 * keystroke is matched against all students again.
 */
package com.evrito.sonyAcademy.adapter;

import android.widget.Filter;

import com.evrito.sonyAcademy.model.V_Student;
import com.evrito.sonyAcademy.model.V_Student_Info;

import java.util.ArrayList;
import java.util.List;

/**
 * Narrows StudentShowAdapter to students whose name contains the typed text, ignoring case.
 */
public class StudentSearchFilter extends Filter {

    StudentShowAdapter adapter;
    V_Student filterfirst;

    public StudentSearchFilter(StudentShowAdapter adapter, V_Student filterfirst) {
        this.adapter = adapter;
        this.filterfirst = filterfirst;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // An empty constraint gives back the original V_Student object, so clearing the search
        // restores the full list.
        if (constraint.length() > 0) {
            String text = constraint.toString().toLowerCase();
            List<V_Student_Info> filtersecond = new ArrayList<>();
            for (int i = 0; i < filterfirst.getV_Student().size(); i++) {
                V_Student_Info info = filterfirst.getV_Student().get(i);
                // Case is ignored on both sides: "AN" and "an" keep the same rows.
                if (info.getStuName().toLowerCase().contains(text)) {
                    // References are shared, not copied, so a checked flag set on a filtered row
                    // is still set in the full list.
                    filtersecond.add(info);
                }
            }
            V_Student v_student = new V_Student();
            v_student.setV_Student(filtersecond);
            results.count = filtersecond.size();
            results.values = v_student;
        } else {
            results.count = filterfirst.getV_Student().size();
            results.values = filterfirst;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.mArrayList = (V_Student) results.values;
        adapter.notifyDataSetChanged();
    }
}

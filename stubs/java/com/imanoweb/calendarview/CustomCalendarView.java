// Stand-in for imanoweb's CustomCalendarView library (not served by any registry): a month grid with previous/next arrows.
package com.imanoweb.calendarview;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CustomCalendarView extends LinearLayout {
    private final TextView title;
    private final LinearLayout weeks;
    private Calendar month;
    private int firstDayOfWeek = Calendar.SUNDAY;
    private boolean showOverflowDate = true;
    private CalendarListener calendarListener;
    private List<DayDecorator> decorators = new ArrayList<>();

    /**
     * Only the standard view attributes in attrs reach the superclass in this stub, while the
     * library also reads its own custom attributes, such as calendar colors, from them.
     */
    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        header.addView(arrow("<", -1));
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(arrow(">", 1));
        addView(header);
        weeks = new LinearLayout(context);
        weeks.setOrientation(VERTICAL);
        addView(weeks);
        refreshCalendar(Calendar.getInstance());
    }

    private TextView arrow(String text, final int step) {
        TextView arrow = new TextView(getContext());
        arrow.setText(text);
        arrow.setPadding(32, 16, 32, 16);
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar shown = (Calendar) month.clone();
                shown.add(Calendar.MONTH, step);
                refreshCalendar(shown);
                if (calendarListener != null)
                    calendarListener.onMonthChanged(month.getTime());
            }
        });
        return arrow;
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }

    public void setShowOverflowDate(boolean showOverflowDate) {
        this.showOverflowDate = showOverflowDate;
    }

    public void setCalendarListener(CalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    public void setDecorators(List<DayDecorator> decorators) {
        this.decorators = decorators;
    }

    public void refreshCalendar(Calendar calendar) {
        month = (Calendar) calendar.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        title.setText(DateFormat.format("MMMM yyyy", month));
        weeks.removeAllViews();
        int offset = (7 + month.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek) % 7;
        int cells = (offset + month.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7 * 7;
        Calendar day = (Calendar) month.clone();
        day.add(Calendar.DAY_OF_MONTH, -offset);
        LinearLayout week = null;
        for (int i = 0; i < cells; i++) {
            if (i % 7 == 0) {
                week = new LinearLayout(getContext());
                weeks.addView(week);
            }
            View cell = new View(getContext());
            if (showOverflowDate || day.get(Calendar.MONTH) == month.get(Calendar.MONTH))
                cell = dayView(day);
            week.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private DayView dayView(Calendar day) {
        final DayView dayView = new DayView(getContext(), day.getTime(), day.get(Calendar.DAY_OF_MONTH));
        dayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (calendarListener != null)
                    calendarListener.onDateSelected(dayView.getDate());
            }
        });
        for (DayDecorator decorator : decorators)
            decorator.decorate(dayView);
        return dayView;
    }
}

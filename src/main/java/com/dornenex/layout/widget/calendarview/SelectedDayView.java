package com.dornenex.layout.widget.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The selected day of a {@link CalendarView}, null until one is selected.
 */
public abstract class SelectedDayView extends View {
    /**
     * Set and cleared by CalendarView, including when a new range excludes the selected day.
     */
    protected Calendar mSelectedCalendar;

    public SelectedDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Calendar getSelectedCalendar() {
        return mSelectedCalendar;
    }
}

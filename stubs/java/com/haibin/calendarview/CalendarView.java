package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the month-calendar library's CalendarView (not served by any reachable
 * registry): draws the month of the selected day as a grid under a Sunday-first week header,
 * with today and the selected day highlighted and days found in the scheme map marked with
 * their colour and text. Today is selected from the start; a tap on a day selects it and
 * reports it to the listener with isClick true. There is no paging to other months.
 */
public class CalendarView extends View {

    private static final String[] WEEK_HEADER = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECTED_COLOR = 0xFF7C6CF2;
    private static final int TODAY_COLOR = 0xFFE5463A;

    private final Calendar today;
    private Calendar selected;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today = day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        selected = today;
    }

    /** Builds the bean of one day, with its weekday filled in. */
    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        java.util.Calendar j = java.util.Calendar.getInstance();
        j.clear();
        j.set(year, month - 1, day);
        c.setWeek(j.get(java.util.Calendar.DAY_OF_WEEK) - 1);
        return c;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    public int getCurYear() {
        return today.getYear();
    }

    /** Today's month, 1-based. */
    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    /** Marks the days whose key (Calendar.toString()) is in the map; replaces earlier marks. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<String, Calendar>() : schemeDates;
        invalidate();
    }

    /** Weekday (0 = Sunday) of the 1st of the shown month. */
    private int firstOffset() {
        return day(selected.getYear(), selected.getMonth(), 1).getWeek();
    }

    private int daysInMonth() {
        java.util.Calendar j = java.util.Calendar.getInstance();
        j.clear();
        j.set(selected.getYear(), selected.getMonth() - 1, 1);
        return j.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private int rows() {
        return (firstOffset() + daysInMonth() + 6) / 7;
    }

    private float headerHeight() {
        return 32 * density;
    }

    private float rowHeight() {
        return (getHeight() - headerHeight()) / rows();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (360 * density), widthMeasureSpec);
        int height = resolveSize((int) (headerHeight() + rows() * 52 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float rowHeight = rowHeight();
        paint.setTextSize(13 * density);
        paint.setColor(0xFF999999);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_HEADER[i], cellWidth * (i + 0.5f), headerHeight() * 0.65f, paint);
        }
        int offset = firstOffset();
        int days = daysInMonth();
        for (int d = 1; d <= days; d++) {
            int cell = offset + d - 1;
            float cx = cellWidth * (cell % 7 + 0.5f);
            float top = headerHeight() + rowHeight * (cell / 7);
            float cy = top + rowHeight * 0.42f;
            Calendar c = day(selected.getYear(), selected.getMonth(), d);
            boolean isSelected = c.equals(selected);
            if (isSelected) {
                paint.setColor(SELECTED_COLOR);
                canvas.drawCircle(cx, cy, Math.min(cellWidth, rowHeight) * 0.36f, paint);
            }
            paint.setTextSize(16 * density);
            paint.setColor(isSelected ? Color.WHITE : c.equals(today) ? TODAY_COLOR : 0xFF333333);
            canvas.drawText(String.valueOf(d), cx, cy + 6 * density, paint);
            Calendar scheme = schemes.get(c.toString());
            if (scheme != null && scheme.scheme != null) {
                paint.setTextSize(10 * density);
                paint.setColor(scheme.schemeColor);
                canvas.drawText(scheme.scheme, cx, top + rowHeight * 0.92f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int column = (int) (event.getX() / (getWidth() / 7f));
            int row = (int) ((event.getY() - headerHeight()) / rowHeight());
            int d = row * 7 + column - firstOffset() + 1;
            if (event.getY() >= headerHeight() && column < 7 && d >= 1 && d <= daysInMonth()) {
                selected = day(selected.getYear(), selected.getMonth(), d);
                invalidate();
                if (listener != null) {
                    listener.onCalendarSelect(selected, true);
                }
            }
        }
        return true;
    }

    /** Receives the selected day. */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}

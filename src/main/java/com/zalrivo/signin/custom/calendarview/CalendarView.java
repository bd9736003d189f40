/*
 * Custom month view that measures, draws and hit-tests a 7-column grid: one weekday header row,
 * Sunday first, over six rows of days. Drawing and touch handling both derive a day's cell from
 * the weekday of the 1st, so they stay in step. Selected days are kept as formatted strings and
 * matched by string equality against each day formatted with the current pattern, so every
 * selected string must use that same pattern.
 */
package com.zalrivo.signin.custom.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 月历：第一行是星期（周日在前），下面 6 行是当月日期。
 * 选中的日期（按 dateFormatPattern 格式化的字符串）画红色圆底，点击日期回调 OnDataClickListener。
 */
public class CalendarView extends View {

    /**
     * Order must start with Sunday, matching how the first column is computed from DAY_OF_WEEK.
     */
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * 日期行数，6 行放得下任何一个月
     */
    private static final int DAY_ROWS = 6;

    /**
     * 当前显示的月份。getCalendar 返回的就是这个对象，调用方改动后再 setCalendar 刷新
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Used both to add selections and to match them while drawing; changing it leaves earlier
     * strings unmatched unless they are replaced.
     */
    private String dateFormatPattern = "yyyy-MM-dd";

    /**
     * 选中（标红）的日期
     */
    private final List<String> selectDates = new ArrayList<>();

    private OnDataClickListener onDataClickListener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectPaint.setColor(Color.parseColor("#F0443C"));
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
        invalidate();
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void setDateFormatPattern(String dateFormatPattern) {
        this.dateFormatPattern = dateFormatPattern;
        invalidate();
    }

    /**
     * 替换全部选中日期，列表会被复制
     */
    public void setSelectDate(List<String> dates) {
        selectDates.clear();
        selectDates.addAll(dates);
        invalidate();
    }

    /**
     * 增加一个选中日期
     *
     * @param month 从 0 开始的月份
     */
    public void setSelectDate(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // set leaves the time of day as it was; only the fields in the pattern reach the string.
        // Month is zero-based, so month 0 is January.
        c.set(year, month, day);
        // Duplicates are not filtered; adding the same day twice needs two removeSelectDate calls
        // to clear it, since List.remove takes out only the first equal string.
        selectDates.add(new SimpleDateFormat(dateFormatPattern, Locale.getDefault()).format(c.getTime()));
        invalidate();
    }

    public void removeSelectDate(String date) {
        selectDates.remove(date);
        invalidate();
    }

    public void setOnDataClickListener(OnDataClickListener onDataClickListener) {
        this.onDataClickListener = onDataClickListener;
    }

    /**
     * 宽度取父布局给的宽度；高度为星期行加 6 行日期，每行 40dp
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Each row is 40dp; at density 3 that is 120 px, so the wanted height is 840 px plus
        // vertical padding.
        int rowHeight = (int) (40 * getResources().getDisplayMetrics().density);
        int height = rowHeight * (DAY_ROWS + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getCellWidth();
        float rowHeight = getRowHeight();
        // Text is 38% and the selection circle's radius 40% of the smaller cell side, so both fit
        // in narrow or short cells.
        float size = Math.min(cellWidth, rowHeight);
        textPaint.setTextSize(size * 0.38f);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative and descent positive, so this shifts the baseline down by half the
        // glyph height and centres text on the row's midpoint.
        float textOffset = -(fm.ascent + fm.descent) / 2;

        // 星期行
        textPaint.setColor(Color.parseColor("#999999"));
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_NAMES[i], cellWidth * (i + 0.5f), getPaddingTop() + rowHeight / 2 + textOffset, textPaint);
        }

        // 日期
        Calendar month = (Calendar) calendar.clone();
        // Works on a copy so the shown month keeps its own day; starting from the 1st gives the
        // weekday the grid begins at.
        month.set(Calendar.DAY_OF_MONTH, 1);
        // SUNDAY is 1, so a month starting on Sunday uses column 0 and one starting on Wednesday
        // column 3.
        int firstColumn = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int dayCount = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        SimpleDateFormat format = new SimpleDateFormat(dateFormatPattern, Locale.getDefault());
        for (int day = 1; day <= dayCount; day++) {
            int index = firstColumn + day - 1;
            float cx = cellWidth * (index % 7 + 0.5f);
            // Adding 1.5 skips the header row and centres in the cell; a 31-day month that starts
            // on Saturday puts day 31 at index 36, row 5, the last of the six rows.
            float cy = getPaddingTop() + rowHeight * (index / 7 + 1.5f);
            month.set(Calendar.DAY_OF_MONTH, day);
            // Formats each day with the same pattern as the selection list, so a match is plain
            // string equality.
            if (selectDates.contains(format.format(month.getTime()))) {
                canvas.drawCircle(cx, cy, size * 0.4f, selectPaint);
                textPaint.setColor(Color.WHITE);
            } else {
                textPaint.setColor(Color.parseColor("#333333"));
            }
            canvas.drawText(String.valueOf(day), cx, cy + textOffset, textPaint);
        }
    }

    /**
     * 抬起时落在某个日期格内就回调该日期，月份从 0 开始
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A touch at the very right edge gives column 7, which the bounds check below rejects.
            int column = (int) (event.getX() / getCellWidth());
            // Subtracting 1 skips the weekday header, so touches there give row -1 and are
            // ignored.
            int row = (int) ((event.getY() - getPaddingTop()) / getRowHeight()) - 1;
            Calendar month = (Calendar) calendar.clone();
            month.set(Calendar.DAY_OF_MONTH, 1);
            int firstColumn = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            // Inverse of the drawing index: with the 1st in column 3, a tap on row 0 column 5
            // gives day 3, while cells before the 1st give 0 or less.
            int day = row * 7 + column - firstColumn + 1;
            if (row >= 0 && column < 7 && day >= 1 && day <= month.getActualMaximum(Calendar.DAY_OF_MONTH)
                    && onDataClickListener != null) {
                onDataClickListener.onDataClick(this, month.get(Calendar.YEAR), month.get(Calendar.MONTH), day);
            }
        }
        // Returning true for every event, ACTION_DOWN included, is what makes the view receive the
        // later ACTION_UP.
        return true;
    }

    private float getCellWidth() {
        return getWidth() / 7f;
    }

    private float getRowHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) (DAY_ROWS + 1);
    }

    /**
     * 日期点击回调
     */
    public interface OnDataClickListener {
        /**
         * @param month 从 0 开始的月份
         */
        void onDataClick(CalendarView view, int year, int month, int day);
    }
}

/*
 * Unlike the library's WheelView, which reports the index the wheel settles on to an item-selected
 * listener, this stub has no listener. A caller learns the chosen item only by reading
 * getCurrentItem().
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;

/**
 * Stand-in for the wheel-picker library's WheelView (not served by any reachable registry): a
 * vertical wheel that draws its visible items with the current one in the middle, between two
 * lines and followed by the label. Dragging or flinging vertically moves the current item, and
 * the wheel settles on a whole item when it stops. A cyclic wheel wraps around at both ends.
 */
public class WheelView extends android.view.View {

    private WheelAdapter adapter;
    private String label;
    private boolean cyclic;
    private int visibleCount = 7;
    private int textXOffset;
    private int currentItem;
    /** Pixels the items are dragged down from their rest place, within half an item height. */
    private float offset;
    private float lastY;
    private int lastFlingY;
    private VelocityTracker velocityTracker;
    private final OverScroller scroller;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        scroller = new OverScroller(context);
        paint.setTextSize(18 * density);
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setItemsVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
        requestLayout();
        invalidate();
    }

    /** Moves the item text right by this many dp. */
    public void setTextXOffset(int textXOffset) {
        this.textXOffset = textXOffset;
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        scroller.forceFinished(true);
        this.currentItem = currentItem;
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private float itemHeight() {
        return paint.getTextSize() * 2;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (80 * density), widthMeasureSpec),
                resolveSize((int) (itemHeight() * visibleCount), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f + textXOffset * density;
        paint.setColor(0xFFD5D5D5);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        int half = visibleCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight + offset;
            paint.setColor(i == 0 ? 0xFF2A2A2A : 0xFFA8A8A8);
            canvas.drawText(String.valueOf(adapter.getItem(index)), centerX,
                    y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        if (label != null) {
            paint.setColor(0xFF2A2A2A);
            paint.setTextAlign(Paint.Align.LEFT);
            String current = String.valueOf(adapter.getItem(currentItem));
            canvas.drawText(label, centerX + paint.measureText(current) / 2 + 6 * density,
                    centerY - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    /** Moves the items by dy pixels, stepping the current item each half item height. */
    private void moveBy(float dy) {
        int count = count();
        if (count == 0) {
            return;
        }
        float itemHeight = itemHeight();
        offset += dy;
        while (offset > itemHeight / 2) {
            if (!cyclic && currentItem == 0) {
                offset = 0;
                break;
            }
            currentItem = (currentItem - 1 + count) % count;
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2) {
            if (!cyclic && currentItem == count - 1) {
                offset = 0;
                break;
            }
            currentItem = (currentItem + 1) % count;
            offset += itemHeight;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                moveBy(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                lastFlingY = 0;
                scroller.fling(0, 0, 0, (int) velocityTracker.getYVelocity(), 0, 0,
                        Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
                velocityTracker.recycle();
                velocityTracker = null;
                if (scroller.isFinished()) {
                    offset = 0;
                }
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            moveBy(scroller.getCurrY() - lastFlingY);
            lastFlingY = scroller.getCurrY();
            // When the fling ends, the leftover part-item offset is dropped at once, so the wheel
            // jumps onto the whole item. The library's WheelView instead animates a short scroll
            // to the nearest item.
            if (scroller.isFinished()) {
                offset = 0;
            }
            invalidate();
        } else if (offset != 0 && velocityTracker == null) {
            offset = 0;
            invalidate();
        }
    }
}

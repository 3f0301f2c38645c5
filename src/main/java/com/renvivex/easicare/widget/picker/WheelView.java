/*
 * Draws a column of adapter texts and turns touches into changes of the current item. Gestures
 * feed doScroll, which adds pixels to scrollingOffset, turns every whole item height into a step
 * of currentItem and reports each step to the changing listeners. Flings and the final snap run
 * through the Scroller and are replayed frame by frame in computeScroll. After release or the end
 * of a fling, justify animates the leftover offset to the nearest item. finishScrolling then
 * zeroes the offset and tells the scroll listeners. isScrolling and justifying are the shared
 * state that keeps these steps in order.
 */
package com.renvivex.easicare.widget.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.renvivex.easicare.pro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of a TimeWheelAdapter's items: the current item sits in the middle between two
 * lines, neighbours above and below. Dragged or flung, it always comes to rest on an item;
 * cyclic wheels wrap from the last item to the first.
 */
public class WheelView extends View {

    /**
     * Rows the measured height holds; onDraw draws one extra row at each edge so rows sliding in
     * are not missing.
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Snap animation length in milliseconds.
     */
    private static final int JUSTIFY_DURATION = 300;

    /**
     * Text size in pixels.
     */
    public int textSize;
    /**
     * Set on the hour column of WheelTimePicker; drawn like the other columns.
     */
    public boolean isHourWheel;

    private TimeWheelAdapter adapter;
    private int currentItem;
    private boolean isCyclic;
    private String label;

    /**
     * Pixels the items are moved down from their rest position, always less than one item.
     */
    private int scrollingOffset;
    /**
     * True from the first drag or fling until finishScrolling, so the listeners get one
     * started/finished pair per gesture.
     */
    private boolean isScrolling;
    /**
     * Tells computeScroll whether the running Scroller animation is the snap (then finish) or a
     * fling (then snap).
     */
    private boolean justifying;
    /**
     * Scroller position at the previous frame; every animation starts at 0, and each frame scrolls
     * by the difference.
     */
    private int lastScrollY;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int normalColor;
    private final int selectedColor;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 16sp in pixels; the item height is twice this.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        normalColor = getResources().getColor(R.color.wheel_text_normal);
        selectedColor = getResources().getColor(R.color.care_item_text_color);
        linePaint.setColor(getResources().getColor(R.color.gray_line));
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new WheelGestureListener());
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setAdapter(TimeWheelAdapter adapter) {
        this.adapter = adapter;
        // An offset left over from the previous adapter would misplace the new items.
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setIsCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    /**
     * Unit text drawn right of the middle item.
     */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to index at once (wrapped on cyclic wheels, clamped on others) and tells the changing
     * listeners if the item changed.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // With count 24, index -1 wraps to 23 on a cyclic wheel and is clamped to 0 otherwise.
        index = isCyclic ? wrap(index, count) : Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            // A jump drops any partial drag offset so the new item sits exactly in the middle.
            scrollingOffset = 0;
            changeItem(index);
            invalidate();
        }
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int getItemHeight() {
        // At density 2 and normal font scale, 16sp is 32 px of text, so each row is 64 px.
        return textSize * 2;
    }

    private static int wrap(int index, int count) {
        // The double modulo makes negatives positive: wrap(-1, 12) = ((-1 % 12) + 12) % 12 = 11.
        return ((index % count) + count) % count;
    }

    /**
     * currentItem is updated before the loop, so getCurrentItem inside onChanged already returns
     * newValue.
     */
    private void changeItem(int index) {
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        itemPaint.setTextSize(textSize);
        // The width fits the current item's text plus one textSize of margin; a label adds its own
        // width and half a textSize gap.
        int width = getPaddingLeft() + getPaddingRight() + textSize;
        if (getItemsCount() > 0) {
            width += (int) itemPaint.measureText(adapter.getItemText(currentItem));
        }
        if (label != null) {
            width += (int) itemPaint.measureText(label) + textSize / 2;
        }
        // The height fits VISIBLE_ITEMS rows; resolveSize lets the parent's spec limit or override
        // both sizes.
        int height = getPaddingTop() + getPaddingBottom() + getItemHeight() * VISIBLE_ITEMS;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        itemPaint.setTextSize(textSize);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        int itemHeight = getItemHeight();
        int centerY = getHeight() / 2;
        // Label space is taken out of the width so the item text centres in what is left.
        float labelWidth = label == null ? 0 : itemPaint.measureText(label) + textSize / 2f;
        float centerX = (getWidth() - labelWidth) / 2f;
        Paint.FontMetrics metrics = itemPaint.getFontMetrics();
        // Shifts the baseline so the text is centred vertically on y instead of sitting on it.
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;

        // half = 3, so 7 rows: the 5 visible ones plus one partly shown at each edge while
        // scrolling.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                index = wrap(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            // A positive scrollingOffset moves every row down, matching the direction doScroll
            // uses.
            float y = centerY + i * itemHeight + scrollingOffset;
            // The item nearest the middle is drawn dark, the others light.
            itemPaint.setColor(Math.abs(y - centerY) < itemHeight / 2f ? selectedColor : normalColor);
            canvas.drawText(adapter.getItemText(index), centerX, y + baselineShift, itemPaint);
        }

        // The two lines frame the middle row's slot and do not move with the offset.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);

        if (label != null) {
            itemPaint.setColor(selectedColor);
            itemPaint.setTextAlign(Paint.Align.LEFT);
            float textWidth = itemPaint.measureText(adapter.getItemText(currentItem));
            // The label starts a quarter textSize right of the current item's right edge, because
            // that text is centred on centerX.
            canvas.drawText(label, centerX + textWidth / 2f + textSize / 4f, centerY + baselineShift, itemPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed even when the wheel is disabled or empty.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Snaps here only if this release started no fling; otherwise computeScroll snaps once the
        // fling ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Returns false once the animation has ended, so frames outside an animation do nothing.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // The Scroller gives absolute positions from 0, while doScroll wants the step since
            // the previous frame.
            doScroll(y - lastScrollY);
            lastScrollY = y;
            if (scroller.isFinished()) {
                // The snap has ended, so scrolling is over; a finished fling still needs its snap.
                if (justifying) {
                    finishScrolling();
                } else {
                    justify();
                }
            } else {
                // Keeps frames coming until the Scroller finishes.
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }

    /**
     * Moves the items by delta pixels (down if positive), changing the current item for every
     * whole item passed. Non-cyclic wheels stop at their first and last item.
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        int itemHeight = getItemHeight();
        scrollingOffset += delta;
        // Integer division truncates toward zero. With 64 px rows, offset 70 passes 1 item and
        // leaves 6, and -70 passes -1 and leaves -6. Moving down goes to earlier items.
        int passed = scrollingOffset / itemHeight;
        int index = currentItem - passed;
        if (isCyclic) {
            index = wrap(index, count);
        } else if (index < 0) {
            passed = currentItem;
            index = 0;
        } else if (index >= count) {
            passed = currentItem - count + 1;
            index = count - 1;
        }
        scrollingOffset -= passed * itemHeight;
        // Dragging past the first or last item is dropped instead of opening an empty gap.
        if (!isCyclic && ((index == 0 && scrollingOffset > 0) || (index == count - 1 && scrollingOffset < 0))) {
            scrollingOffset = 0;
        }
        if (index != currentItem) {
            changeItem(index);
        }
        invalidate();
    }

    private void startScrolling() {
        if (!isScrolling) {
            isScrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * Slides the nearest item into the middle.
     */
    private void justify() {
        int itemHeight = getItemHeight();
        int delta = -scrollingOffset;
        // Within half an item it moves back; beyond half it moves on to the neighbour. For
        // example, with 64 px rows and offset 40, delta is 24, doScroll reaches 64, steps one item
        // and leaves 0.
        if (Math.abs(scrollingOffset) > itemHeight / 2) {
            delta = scrollingOffset > 0 ? itemHeight - scrollingOffset : -itemHeight - scrollingOffset;
        }
        // Already aligned, so only the end of scrolling remains.
        if (delta == 0) {
            finishScrolling();
            return;
        }
        // Set before the animation starts so computeScroll ends scrolling when it finishes.
        justifying = true;
        lastScrollY = 0;
        // Animates from 0 to delta; lastScrollY = 0 makes the first frame's step start from 0.
        scroller.startScroll(0, 0, 0, delta, JUSTIFY_DURATION);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private void finishScrolling() {
        justifying = false;
        // Clears rounding leftovers so the current item is drawn exactly centred.
        scrollingOffset = 0;
        invalidate();
        // A tap without a drag reaches here with isScrolling false and reports nothing.
        if (isScrolling) {
            isScrolling = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    private class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // A touch stops a running fling or snap; the wheel is justified again on release.
            scroller.forceFinished(true);
            justifying = false;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            // distanceY is the previous position minus the current one, so negating it gives the
            // finger's downward movement.
            doScroll((int) -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            startScrolling();
            int itemHeight = getItemHeight();
            // These are pixel bounds from the current position: the items may move down by
            // currentItem rows and up by the rows after it. For example, item 2 of 24 with 64 px
            // rows allows -1344 to 128. Cyclic wheels get bounds far beyond any fling.
            int minY = isCyclic ? -Integer.MAX_VALUE / 2 : -(getItemsCount() - 1 - currentItem) * itemHeight;
            int maxY = isCyclic ? Integer.MAX_VALUE / 2 : currentItem * itemHeight;
            lastScrollY = 0;
            // Cleared so computeScroll snaps after the fling instead of ending there.
            justifying = false;
            scroller.fling(0, 0, 0, (int) velocityY, 0, 0, minY, maxY);
            ViewCompat.postInvalidateOnAnimation(WheelView.this);
            return true;
        }
    }
}

/*
 * Lays out one weighted TextView per title and paints the bar itself in dispatchDraw from
 * xTranslate and the width per tab. The selected tab is set by setupWithViewPager and
 * setSelectedPosition. viewPager, items and xTranslate are package-visible, and the listeners
 * built with this view in setItemTitles and setupWithViewPager live in the same package.
 * onSizeChanged recomputes the bar position once the real width is known.
 */
package com.renvivex.easicare.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivex.easicare.pro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab strip over a ViewPager: one equal-width title per page and a bar under the current one that
 * follows the pager's scrolling (IndicatorPageChangeListener moves xTranslate).
 */
public class IndicatorView extends LinearLayout {

    /**
     * Null until setupWithViewPager; onSizeChanged skips the bar position while it is null.
     */
    ViewPager viewPager;
    List<String> items = new ArrayList<>();
    /**
     * Left edge of the bar in pixels.
     */
    float xTranslate;

    /**
     * Same colour as the selected text.
     */
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int barHeight;
    private final int normalColor;
    private final int selectedColor;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        normalColor = getResources().getColor(R.color.indicator_text_normal);
        selectedColor = getResources().getColor(R.color.indicator_text_selected);
        barHeight = getResources().getDimensionPixelSize(R.dimen.indicator_bar_height);
        barPaint.setColor(selectedColor);
    }

    /**
     * Replaces the tabs, one per title, in page order.
     */
    public void setItemTitles(List<String> titles) {
        // The caller's list itself is stored; the bar width is computed from its size.
        items = titles;
        removeAllViews();
        float textSize = getResources().getDimension(R.dimen.indicator_text_size);
        for (int i = 0; i < titles.size(); i++) {
            TextView item = new TextView(getContext());
            item.setText(titles.get(i));
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            item.setTextColor(normalColor);
            item.setOnClickListener(new IndicatorItemClickListener(this, i));
            // Width 0 with weight 1 gives every tab an equal share, e.g. 3 tabs in 900 px get 300
            // px each.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    /**
     * Follows the pager from now on and opens it at position.
     */
    public void setupWithViewPager(ViewPager pager, int position) {
        viewPager = pager;
        // The listener is added before setCurrentItem, so the initial page change also reaches it.
        pager.addOnPageChangeListener(new IndicatorPageChangeListener(this));
        pager.setCurrentItem(position);
        setSelectedPosition(position);
    }

    /**
     * Highlights the title at position and puts the bar under it.
     */
    public void setSelectedPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? selectedColor : normalColor);
        }
        if (!items.isEmpty()) {
            // Integer division: width 1000 with 3 tabs gives 333 px per tab, so position 2 puts
            // the bar at 666; before layout the width is 0 and the bar sits at 0.
            xTranslate = getWidth() / items.size() * position;
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before the first layout the width is 0, so the bar position is worked out again here.
        if (viewPager != null && !items.isEmpty()) {
            xTranslate = w / items.size() * viewPager.getCurrentItem();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Nothing is drawn without titles, which also keeps the division below from dividing by
        // zero.
        if (items.isEmpty()) {
            return;
        }
        int barWidth = getWidth() / items.size();
        // Drawn after the children, so the bar lies over the titles along the bottom edge,
        // barHeight tall.
        canvas.drawRect(xTranslate, getHeight() - barHeight, xTranslate + barWidth, getHeight(), barPaint);
    }
}

/* Stand-in for the chart library (MPAndroidChart 2.x): a view drawn by the chart at a highlighted value. */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;

/**
 * Inflates a layout into itself; the chart calls refreshContent for the highlighted entry and then
 * draw(canvas, x, y), which draws it shifted by getXOffset / getYOffset.
 */
public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        View inflated = LayoutInflater.from(context).inflate(layoutResource, this);
        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        measureAndLayout();
    }

    /** Fills the view for entry e of data set dataSetIndex. */
    public abstract void refreshContent(Entry e, int dataSetIndex);

    /** Horizontal shift (px) from the value's point. */
    public abstract int getXOffset();

    /** Vertical shift (px) from the value's point. */
    public abstract int getYOffset();

    /** Measures and lays out at the wrapped size (after refreshContent changed the content). */
    public void measureAndLayout() {
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(spec, spec);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Draws the view with its origin at (posX, posY) plus the offsets. */
    public void draw(Canvas canvas, float posX, float posY) {
        float x = posX + getXOffset();
        float y = posY + getYOffset();
        canvas.translate(x, y);
        draw(canvas);
        canvas.translate(-x, -y);
    }
}

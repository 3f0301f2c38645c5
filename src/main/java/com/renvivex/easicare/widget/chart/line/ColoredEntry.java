/*
 * A LimitLine that carries a band color, white unless the three-argument constructor sets one;
 * CareLineChart.drawHighlights reads it to fill the band ending at this limit.
 */
package com.renvivex.easicare.widget.chart.line;

import android.graphics.Color;

import com.github.mikephil.charting.components.LimitLine;

public class ColoredEntry extends LimitLine {

    private int color = Color.WHITE;

    public ColoredEntry(float val, String desc) {
        super(val, desc);
    }

    public ColoredEntry(float val, String desc, int color) {
        this(val, desc);
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}

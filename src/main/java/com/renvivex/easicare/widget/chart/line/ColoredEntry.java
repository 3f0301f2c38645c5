package com.renvivex.easicare.widget.chart.line;

import android.graphics.Color;

import com.c.a.a.d.d_2;

/**
 * Entry that carries the band color read by CareLineChart.drawHighlights. The color defaults to
 * white.
 */
public class ColoredEntry extends d_2 {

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

package com.renvivex.easicare.widget.chart.radar;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.c.a.a.h.h;
import com.c.a.a.h.i;
import com.c.a.a.i.g;

/**
 * Draws the x labels around the outside of the radar web instead of along a straight axis.
 */
public class RadarXAxisRenderer extends i {

    private CareRadarChart chart;

    public RadarXAxisRenderer(h viewPortHandler, com.c.a.a.d.f_2 xAxis, CareRadarChart chart) {
        super(viewPortHandler, xAxis, null);
        this.chart = chart;
    }

    @Override
    public void a(Canvas canvas) {
        // Nothing is drawn unless both m() and g() are true.
        if (!e.m()) return;
        if (!e.g()) return;

        c.setTypeface(e.j());
        c.setTextSize(e.k());
        c.setColor(e.l());

        float sliceangle = chart.getSliceAngle();

        // calculate the factor that is needed for transforming the value to
        // pixels
        float factor = chart.getFactor();

        PointF center = chart.getCenterOffsets();
        int xNum = e.r().size();
        for(int j = 0; j < xNum; j++) {
            String text = e.r().get(j);
            // The angle is taken modulo 360. For example, slice 72, j = 4 and rotation 90 give 378
            // % 360 = 18.
            float angle = (sliceangle * j + chart.getRotationAngle()) % 360;
            // Labels sit beyond the outer web: full y-range radius, plus e.k, plus 20 px.
            PointF p = g
                    .a(center, (chart.getYRange()) * factor + e.k + 20, angle);
            canvas.drawText(text, p.x, p.y + e.l / 2f, c);
        }
    }
}

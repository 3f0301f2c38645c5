package com.renvivex.easicare.widget.chart.radar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;

import com.c.a.a.e.i;
import com.c.a.a.e.n;
import com.c.a.a.e.o;
import com.c.a.a.h.h;
import com.c.a.a.i.g;

import java.util.ArrayList;

/**
 * Draws radar data sets, value labels, the web and highlight lines for a CareRadarChart. Every
 * point is polar around chart.getCenterOffsets(), with radius (value - getYChartMin()) *
 * getFactor().
 */
public class RadarDataRenderer extends com.c.a.a.h.c_2 {

    protected CareRadarChart chart;
    protected Paint webPaint;

    public RadarDataRenderer(CareRadarChart chart, com.c.a.a.a.a_2 chartAnimator, h
            viewPortHandler) {
        super(chartAnimator, viewPortHandler);

        this.chart = chart;
        // g_3 is a 2 px anti-aliased stroke. Its colour is replaced for each highlighted set, so
        // this colour only shows until the first highlight.
        g_3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        g_3.setStyle(Paint.Style.STROKE);
        g_3.setStrokeWidth(2f);
        g_3.setColor(Color.rgb(255, 187, 115));

        // The web has its own paint, so its dash effect, colour and alpha never reach data or
        // highlight drawing.
        webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        webPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void a() {
    }

    @Override
    public void a(Canvas c) {
        n radarData = chart.getData();

        // Only sets whose q() is true are drawn.
        for(o set : radarData.j()) {

            if(set.q())
                drawDataSet(c, set);
        }
    }

    /**
     * Draws the RadarDataSet
     *
     * @param c
     * @param dataSet
     */
    protected void drawDataSet(Canvas c, o
            dataSet) {

        float sliceangle = chart.getSliceAngle();

        // calculate the factor that is needed for transforming the value to
        // pixels
        float factor = chart.getFactor();

        PointF center = chart.getCenterOffsets();
        ArrayList<i> entries = dataSet.j();

        Path surface = new Path();

        // Entry j sits on spoke j at angle j * sliceangle + rotation. For example, value 7 with y
        // minimum 2 and factor 10 gives a radius of 50 px.
        for (int j = 0; j < entries.size(); j++) {

            f.setColor(dataSet.d(j));

            i e = entries.get(j);

            PointF p = g
                    .a(center, (e.a() - chart
                            .getYChartMin()) * factor, j * sliceangle + chart
                            .getRotationAngle());

            // The first entry starts the polygon and later entries extend it. close() then joins
            // the last spoke back to the first.
            if (j == 0)
                surface.moveTo(p.x, p.y);
            else
                surface.lineTo(p.x, p.y);
        }

        surface.close();

        // When H() is true the surface is filled at alpha F(). Alpha is reset to 255 so the
        // outline drawn next is opaque.
        if (dataSet.H()) {

            f.setStyle(Paint.Style.FILL);
            f.setAlpha(dataSet.F());
            c.drawPath(surface, f);
            f.setAlpha(255);
        }

        f.setStrokeWidth(dataSet.G());
        f.setStyle(Paint.Style.STROKE);

        // The outline is skipped only when a fill was drawn at full alpha 255.
        if (!dataSet.H() || dataSet.F() < 255)
            c.drawPath(surface, f);
    }

    @Override
    public void b(Canvas c) {

        float sliceangle = chart.getSliceAngle();

        // calculate the factor that is needed for transforming the value to
        // pixels
        float factor = chart.getFactor();

        PointF center = chart.getCenterOffsets();
        // Value labels are drawn g.a(5f) above their vertex so the text does not cover the point.
        float yoffset = g.a(5f);

        for (int i = 0; i < chart.getData().c(); i++) {

            o dataSet = chart.getData()
                    .a(i);

            // Sets whose s() is false get no value labels.
            if (!dataSet.s())
                continue;

            // apply the text-styling defined by the DataSet
            a(dataSet);

            ArrayList<i> entries = dataSet.j();

            for (int j = 0; j < entries.size(); j++) {

                i e = entries.get(j);

                PointF p = g
                        .a(center, (e.a() - chart
                                .getYChartMin()) * factor, j * sliceangle + chart
                                .getRotationAngle());

                // The label text is built from the raw entry value, not from the pixel radius.
                String text = dataSet.w().a(e.a());

                c.drawText(text, p.x, p.y - yoffset, this.i);
            }
        }
    }

    @Override
    public void c(Canvas c) {
        drawWeb(c);
    }

    /**
     * draws the spider web
     *
     * @param c
     */
    protected void drawWeb(Canvas c) {


        float sliceangle = chart.getSliceAngle();

        // calculate the factor that is needed for transforming the value to
        // pixels
        float factor = chart.getFactor();
        float startRotateAngle = chart.getRotationAngle();

        PointF center = chart.getCenterOffsets();

        // draw the dashed web lines that come from the center
        webPaint.setStrokeWidth(chart.getWebLineWidth());
        webPaint.setColor(chart.getWebColor());
        webPaint.setAlpha(chart.getWebAlpha());
        // The old path effect is saved and restored after the spokes, so only spokes are dashed
        // (10 on, 4 off, phase 2) and the ring stays solid.
        PathEffect p = webPaint.getPathEffect();
        webPaint.setPathEffect(new DashPathEffect(new float[]{10, 4}, 2));
        Path path = new Path();
        // Draws one spoke per index below getData().k(). Each spoke reaches the radius of the full
        // y range.
        for (int i = 0; i < chart.getData().k(); i++) {
            path.reset();
            PointF p1 = g
                    .a(center, (chart.getYRange() * factor), i * sliceangle + startRotateAngle);

            path.moveTo(center.x, center.y);
            path.lineTo(p1.x, p1.y);
            c.drawPath(path, webPaint);
        }
        webPaint.setPathEffect(p);

        // draw the web ring at the last y-axis entry
        webPaint.setStrokeWidth(chart.getWebLineWidthInner());
        webPaint.setColor(chart.getWebColorInner());
        webPaint.setAlpha(chart.getWebAlpha());

        // The ring sits at the last y-axis label value. This needs at least one label, since index
        // labelCount - 1 is read.
        int labelCount = chart.getYAxis().l;

        float inputValue = chart.getYAxis().k[
                labelCount - 1];
        float ymini = chart.getYChartMin();
        float newInputValue = (inputValue - ymini) * factor;

        // Segment i joins spoke i to spoke i + 1. The last segment ends at angle k * sliceangle,
        // which closes the ring when that is a full turn.
        for (int i = 0; i < chart.getData().k(); i++) {
            PointF p1 = g
                    .a(center, newInputValue, i * sliceangle + startRotateAngle);
            PointF p2 = g
                    .a(center, newInputValue,
                            (i + 1) * sliceangle + startRotateAngle);
            c.drawLine(p1.x, p1.y, p2.x, p2.y, webPaint);
        }
    }

    @Override
    public void a(Canvas c, com.c.a.a.i.c_2[] indices) {

        float sliceangle = chart.getSliceAngle();

        // calculate the factor that is needed for transforming the value to
        // pixels
        float factor = chart.getFactor();

        PointF center = chart.getCenterOffsets();

        for (int i = 0; i < indices.length; i++) {

            // Each highlight selects a set by a(); a null set is skipped.
            o set = chart.getData()
                    .a(indices[i].a());

            if (set == null)
                continue;

            g_3.setColor(set.g());

            i e = set.b(indices[i].b());
            // The angle uses the entry's position within its set, found with a(e), so it matches
            // the spoke the entry is drawn on.
            int j = set.a(e);

            PointF p = g
                    .a(center, (e.a() - chart
                            .getYChartMin()) * factor, j * sliceangle + chart
                            .getRotationAngle());

            // drawLines takes four floats per line: a vertical line through p.x and a horizontal
            // line through p.y. Their far ends are n.l() and n.m().
            float[] pts = new float[]{
                    // vertical line
                    p.x, 0, p.x,
                    n.l(),

                    // horizontal line
                    0, p.y,
                    n.m(),
                    p.y};

            c.drawLines(pts, g_3);
        }
    }

}

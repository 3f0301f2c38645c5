package com.renvivex.easicare.widget.chart.radar;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;

import com.c.a.a.d.g;
import com.c.a.a.h.h;
import com.c.a.a.h.k;

import java.util.ArrayList;

public class RadarYAxisRenderer extends k {

    private CareRadarChart chart;

    public RadarYAxisRenderer(h viewPortHandler, g yAxis, CareRadarChart chart) {
        super(viewPortHandler, yAxis, null);
        this.chart = chart;
    }

    @Override
    public void a(float min, float max) {
        // Both entry points share b(), so label computation is identical whichever is called.
        b(min, max);
    }

    @Override
    protected void b(float min, float max) {
        int labelCount = f.q();
        double range = Math.abs(max - min);

        // With no labels or a non-positive range, the entries and the count are cleared. It
        // returns before f.u and f.w are touched.
        if (labelCount == 0 || range <= 0)
        {
            f.k = new float[]{};
            f.l = 0;
            return;
        }

        // Find out how much spacing (in y value space) between axis values
        double rawInterval = range / labelCount;
        double interval = com.c.a.a.i.g.a(rawInterval);

        // Normalize interval
        double intervalMagnitude = Math.pow(10, (int) Math.log10(interval));
        int intervalSigDigit = (int) (interval / intervalMagnitude);
        if (intervalSigDigit > 5)
        {
            // Use one order of magnitude higher, to avoid intervals like 0.9 or
            // 90
            interval = Math.floor(10 * intervalMagnitude);
        }

        // When r() is true only min and max become labels and the interval is ignored. The
        // interval still sets the decimals below.
        if (f.r()) {
            // only the minimum and the maximum as labels
            f.l = 2;
            f.k = new float[2];
            f.k[0] = min;
            f.k[1] = max;
        } else {
            // first rounds min up and last rounds max down to multiples of the interval. For
            // example, min 3, max 47 and interval 10 give 10, 20, 30, 40, so n = 4.
            double first = Math.ceil(min / interval) * interval;
            double last = com.c.a.a.i.g.b(Math.floor(max / interval) * interval);

            int n = 0;
            for (double f = first; f <= last; f += interval) {
                ++n;
            }

            // one extra label when the axis value is NaN
            if (Float.isNaN(f.w()))
                ++n;

            f.l = n;

            // The array is reused when it is big enough, so slots past f.l may hold old values.
            // Only the first f.l entries count.
            if (f.k.length < n)
            {
                // Ensure stops contains at least numStops elements.
                f.k = new float[n];
            }

            for (int i = 0; i < n; i++) {
                f.k[i] = (float) first;
                first += interval;
            }
        }

        // set decimals
        if (interval < 1) {
            f.m = (int) Math.ceil(-Math.log10(interval));
        } else {
            f.m = 0;
        }

        // f.u becomes the last label and f.w its distance from f.v. This reads index f.l - 1, so
        // at least one label is required.
        f.u = f.k[f.l - 1];
        f.w = Math.abs(f.u - f.v);
    }

    @Override
    public void a(Canvas canvas) {

        if (!f.m()) return;

        if (!f.g()) return;

        c.setTypeface(f.j());
        c.setTextSize(f.k());
        c.setColor(f.l());

        PointF center = chart.getCenterOffsets();
        float factor = chart.getFactor();

        int labelCount = f.l;
        for (int i = 0; i < labelCount; i++)
        {
            // The top label is drawn only when p() is true.
            if (i == labelCount - 1 && !f.p())
                continue;

            // Labels run along the rotation-angle spoke, measured from f.v. Each is shifted 10 px
            // right of its point.
            float r = (f.k[i] - f.v) * factor;

            PointF p = com.c.a.a.i.g
                    .a(center, r, chart.getRotationAngle());

            String label = f.c(i);
            canvas.drawText(label, p.x + 10, p.y, c);
        }
    }

    @Override
    public void d(Canvas c) {
        ArrayList<com.c.a.a.d.d_2> limitLines = f.u();

        // A null list draws no limit lines.
        if(limitLines == null)
            return;

        float sliceangle = chart.getSliceAngle();

        // calculate the factor that is needed for transforming the value to
        // pixels
        float factor = chart.getFactor();

        PointF center = chart.getCenterOffsets();

        for(int i = 0; i < limitLines.size(); i++){

            com.c.a.a.d.d_2 l = limitLines.get(i);

            e.setColor(l.c());
            e.setPathEffect(l.d());
            e.setStrokeWidth(l.b());

            float r = (l.a() - chart.getYChartMin()) * factor;

            // Each limit line is a closed polygon through every spoke at the limit's radius, not a
            // circle.
            Path limitPath = new Path();

            for (int j = 0; j < chart.getData().k(); j++) {

                PointF p = com.c.a.a.i.g.a(center, r, j * sliceangle + chart.getRotationAngle());

                if (j == 0)
                    limitPath.moveTo(p.x, p.y);
                else
                    limitPath.lineTo(p.x, p.y);
            }

            limitPath.close();

            c.drawPath(limitPath, e);
        }
    }
}

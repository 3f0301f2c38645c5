/* Stand-in for the chart library (MPAndroidChart 2.x): line segments (x0,y0,x1,y1 per segment) of a line data set. */
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/** Four floats per segment between neighbouring entries; y scaled by phaseY, segments cut at phaseX. */
public class LineBuffer extends AbstractBuffer<Entry> {

    public LineBuffer(int size) {
        super(size);
    }

    @Override
    public void feed(List<Entry> entries) {
        int count = (int) Math.ceil(entries.size() * phaseX);
        for (int i = 1; i < count && index + 4 <= buffer.length; i++) {
            Entry from = entries.get(i - 1);
            Entry to = entries.get(i);
            buffer[index++] = from.getXIndex();
            buffer[index++] = from.getVal() * phaseY;
            buffer[index++] = to.getXIndex();
            buffer[index++] = to.getVal() * phaseY;
        }
        reset();
    }
}

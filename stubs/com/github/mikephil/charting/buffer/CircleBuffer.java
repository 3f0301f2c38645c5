/* Stand-in for the chart library (MPAndroidChart 2.x): the x,y points of a data set's circles. */
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/** One x,y pair per entry up to phaseX of the entries, y scaled by phaseY. */
public class CircleBuffer extends AbstractBuffer<Entry> {

    public CircleBuffer(int size) {
        super(size);
    }

    @Override
    public void feed(List<Entry> entries) {
        int count = (int) Math.ceil(entries.size() * phaseX);
        for (int i = 0; i < count && index + 2 <= buffer.length; i++) {
            Entry e = entries.get(i);
            buffer[index++] = e.getXIndex();
            buffer[index++] = e.getVal() * phaseY;
        }
        reset();
    }
}

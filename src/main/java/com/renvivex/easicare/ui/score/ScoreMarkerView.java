package com.renvivex.easicare.ui.score;

import android.content.Context;
import android.widget.TextView;

import com.renvivex.easicare.pro.R;

/**
 * 点击图标后，显示该点信息的View.
 * <p>
 * ScoreMarkerView
 */
public class ScoreMarkerView extends com.github.mikephil.charting.components.MarkerView {
    private TextView contentView;

    public ScoreMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        // layoutResource must contain a TextView with id tvContent, or contentView is null.
        contentView = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(com.github.mikephil.charting.data.Entry e, int highlight) {
        // CandleEntry entries take their number from getHigh(), and all other entries from
        // getVal().
        if (e instanceof com.github.mikephil.charting.data.CandleEntry) {
            com.github.mikephil.charting.data.CandleEntry ce = (com.github.mikephil.charting.data.CandleEntry) e;
            contentView.setText("" + com.github.mikephil.charting.utils.Utils.formatNumber(ce.getHigh(), 0, true));
        } else {
            contentView.setText("" + com.github.mikephil.charting.utils.Utils.formatNumber(e.getVal(), 0, true));
        }
    }

    @Override
    public int getXOffset() {
        // this will center the marker-view horizontally
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset() {
        // this will cause the marker-view to be above the selected value
        return -getHeight();
    }
}

package com.renvivex.easicare.ui.score;

import android.content.Context;
import android.widget.TextView;

import com.renvivex.easicare.pro.R;

/**
 * 点击图标后，显示该点信息的View.
 * <p>
 * ScoreMarkerView
 */
public class ScoreMarkerView extends com.c.a.a.d.e_2 {
    private TextView contentView;

    public ScoreMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        // layoutResource must contain a TextView with id tvContent, or contentView is null.
        contentView = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void a(com.c.a.a.e.i e, int highlight) {
        // f_2 entries take their number from b(), and all other entries from a().
        if (e instanceof com.c.a.a.e.f_2) {
            com.c.a.a.e.f_2 ce = (com.c.a.a.e.f_2) e;
            contentView.setText("" + com.c.a.a.i.g.a(ce.b(), 0, true));
        } else {
            contentView.setText("" + com.c.a.a.i.g.a(e.a(), 0, true));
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

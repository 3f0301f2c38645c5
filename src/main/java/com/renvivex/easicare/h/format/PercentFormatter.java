package com.renvivex.easicare.h.format;

import com.c.a.a.i.h;

import java.text.DecimalFormat;

/**
 * 带 % 的数字显示，比如 30 %
 */
public class PercentFormatter implements h {

    protected DecimalFormat mFormat;

    public PercentFormatter() {
        // The value is not multiplied by 100, so 30f shows "30 %" and 0.3f shows "0 %".
        mFormat = new DecimalFormat("###,###,##0");
    }

    @Override
    public String a(float value) {
        return mFormat.format(value) + " %";
    }
}

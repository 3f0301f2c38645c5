/*
 * Formats chart values as whole numbers with digit grouping and a trailing " %"; for example,
 * 1234.6 becomes "1,235 %" in an English locale, because the pattern has no fraction digits.
 */
package com.renvivex.easicare.h.format;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;

/**
 * 带 % 的数字显示，比如 30 %
 */
public class PercentFormatter implements ValueFormatter {

    protected DecimalFormat mFormat;

    public PercentFormatter() {
        mFormat = new DecimalFormat("###,###,##0");
    }

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value) + " %";
    }
}

/*
 * Formats chart values like the percent formatter but appends a suffix chosen by the caller; with
 * the suffix "kg", 3.4 becomes "3kg" because fractions are rounded away.
 */
package com.renvivex.easicare.h.format;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;

public class SuffixNumberFormatter implements ValueFormatter {

    protected DecimalFormat formatter;
    /**
     * Appended verbatim with no space, and a null suffix appends the text "null".
     */
    protected String suffix;

    public SuffixNumberFormatter(String suffix) {
        this.suffix = suffix;
        this.formatter = new DecimalFormat("###,###,##0");
    }

    @Override
    public String getFormattedValue(float value) {
        return formatter.format(value) + suffix;
    }
}

/*
 * InputFilter that accepts an edit only if the resulting text is a number with at most two
 * decimals that does not exceed max.
 */
package com.valdetix.gys.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 数字输入：最多两位小数，输入过程中数值不大于 max（min 需在输入完成后校验）
 */
public class DecimalInputFilter implements InputFilter {

    private float min = 0;
    private float max = Float.MAX_VALUE;

    public DecimalInputFilter setRange(float min, float max) {
        this.min = min;
        this.max = max;
        return this;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Rebuilds the text as it would read after the edit, e.g. "12.3" with "4" typed at the end
        // gives "12.34", which is accepted, while one more digit gives "12.345", which is
        // rejected.
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        // Null keeps the edit as typed; empty text and a lone dot stay allowed so the field can be
        // cleared or start with ".".
        if (result.isEmpty() || result.equals(".")) {
            return null;
        }
        if (!result.matches("\\d*(\\.\\d{0,2})?")) {
            // Returning an empty string drops the typed text.
            return "";
        }
        float value = Float.parseFloat(result);
        return value <= max ? null : "";
    }
}

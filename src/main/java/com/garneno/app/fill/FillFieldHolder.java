/*
 * Keeps one input box together with its display label. When the two entries of a repeated field
 * are compared, a mismatch can then be reported by name.
 */
package com.garneno.app.fill;

import android.widget.EditText;

/**
 * One input of a field that must be typed twice; OtherFillSubmitListener compares the pairs.
 */
final class FillFieldHolder {

    private HBHandOtherFillApp activity;
    private EditText input;
    private String label;

    FillFieldHolder(HBHandOtherFillApp activity, EditText input, String label) {
        this.activity = activity;
        this.input = input;
        this.label = label;
    }

    EditText getInput() {
        return input;
    }

    String getLabel() {
        return label;
    }
}

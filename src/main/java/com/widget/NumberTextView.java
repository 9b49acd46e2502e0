/*
 * Adds one setter to TextView that shows an int as its decimal text.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows a whole number, the CPU screen's figures.
 */
public class NumberTextView extends TextView {

    public NumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumberText(int number) {
        // String.valueOf keeps the sign, so -12 shows as "-12".
        setText(String.valueOf(number));
    }
}

// Stand-in for the MultiSelectSpinner library's spinner: a spinner that keeps the hint text given in its layout.
package com.androidbuts.multispinnerfilter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class MultiSpinnerSearch extends AppCompatSpinner {

    private String hintText;

    public MultiSpinnerSearch(Context context) {
        super(context);
    }

    public MultiSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("hintText".equals(attrs.getAttributeName(i))) {
                hintText = attrs.getAttributeValue(i);
            }
        }
    }

    public String getHintText() {
        return hintText;
    }
}

/*
 * A ScrollView subclass with no added behaviour, made only from layout XML.
 */
package com.brarinor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollview extends ScrollView {
    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

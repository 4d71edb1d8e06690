/*
 * A plain GridView subclass, creatable only from layout XML through its two-argument constructor.
 */
package com.brarinor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class LabelGridView extends GridView {
    public LabelGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

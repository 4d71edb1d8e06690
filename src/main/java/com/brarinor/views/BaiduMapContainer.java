/*
 * A LinearLayout with no added behaviour, built only through the two-argument constructor that
 * layout inflation uses.
 */
package com.brarinor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaiduMapContainer extends LinearLayout {
    public BaiduMapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

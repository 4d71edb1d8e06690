/*
 * Switches a button between an enabled look with a click handler and a disabled gray look.
 */
package com.brarinor.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brarinor.R;

public class ButtonUtils {

    public static void setBtnState(Context context, TextView btn, boolean clickable){
        if (clickable){
            btn.setEnabled(true);
            btn.setBackgroundResource(R.drawable.shape_login);
            // The context must implement View.OnClickListener, or this cast throws.
            btn.setOnClickListener((View.OnClickListener) context);
        }else {
            btn.setEnabled(false);
            btn.setBackgroundResource(R.drawable.shape_login_gray);
        }
    }
}

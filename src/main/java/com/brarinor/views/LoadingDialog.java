/*
 * Progress dialog showing the dialog_loading layout. It is not cancelable, so only dismiss() in
 * code closes it.
 */
package com.brarinor.views;

import android.app.Dialog;
import android.content.Context;

import com.brarinor.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
    }
}

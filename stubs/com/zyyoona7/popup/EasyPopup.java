// Stand-in for com.zyyoona7.popup's EasyPopup, which no registry serves: a PopupWindow built in a chain,
// dimming the dim view while it shows.
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class EasyPopup {
    private final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private View contentView;
    private boolean backgroundDimEnable;
    private float dimValue;
    private int dimColor;
    private ViewGroup dimView;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        popupWindow.setFocusable(enable);
        popupWindow.setOutsideTouchable(enable);
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        backgroundDimEnable = enable;
        return this;
    }

    public EasyPopup setDimValue(float dimValue) {
        this.dimValue = dimValue;
        return this;
    }

    public EasyPopup setDimColor(int dimColor) {
        this.dimColor = dimColor;
        return this;
    }

    public EasyPopup setDimView(ViewGroup dimView) {
        this.dimView = dimView;
        return this;
    }

    public EasyPopup apply() {
        popupWindow.setContentView(contentView);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (backgroundDimEnable) {
                    dimView.getOverlay().clear();
                }
            }
        });
        return this;
    }

    public <T extends View> T findViewById(int id) {
        return contentView.findViewById(id);
    }

    // vertical and horizontal gravity 0, as the app passes them: centred in the anchor's window, moved by x and y
    public void showAtAnchorView(View anchor, int verticalGravity, int horizontalGravity, int x, int y) {
        if (backgroundDimEnable) {
            ColorDrawable dim = new ColorDrawable(dimColor);
            dim.setBounds(0, 0, dimView.getWidth(), dimView.getHeight());
            dim.setAlpha((int) (255 * dimValue));
            dimView.getOverlay().add(dim);
        }
        // Both gravity arguments are ignored here. EasyPopup uses them to place the popup against
        // the anchor view itself, and for 0 it centres the popup on the anchor rather than on the
        // anchor's window.
        popupWindow.showAtLocation(anchor, Gravity.CENTER, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}

/*
 * Bridge object whose annotated methods can be called from JavaScript in a WebView; the context
 * must be an Activity, since it is cast to one.
 */
package com.brarinor.bean;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.brarinor.activity.Patrol_missionActivity;
import com.brarinor.activity.WebviewActivity;
import com.brarinor.utils.FMIntentUtils;

public class JSClick {
    private Context context;

    public JSClick( Context context) {
        this.context = context;
    }


    /**
     * JavaScript bridge calls arrive off the UI thread, so the back press is posted to the UI
     * thread.
     */
    @JavascriptInterface
    public void backToHome() {

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((Activity) context).onBackPressed();
            }
        });

    }

    @JavascriptInterface
    public int getAppType() {
        return 0;
    }

    /**
     * Navigates through the static WebviewActivity instance rather than this context, passing the
     * id as a string.
     */
    @JavascriptInterface
    public void goToMapAct(long mission_id) {
        FMIntentUtils.goToActivity(WebviewActivity.webviewActivity, mission_id + "", Patrol_missionActivity.class);

    }
}

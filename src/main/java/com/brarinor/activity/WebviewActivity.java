/*
 * The in-app web page with JavaScript on and a JSClick bridge exposed to pages as window.android.
 */
package com.brarinor.activity;

import com.brarinor.bean.JSClick;

public class WebviewActivity extends JRxieyiWebActivity {
    //当前显示的网页，JSClick从这里跳转
    public static WebviewActivity webviewActivity;

    @Override
    public void initView() {
        super.initView();
        webview.getSettings().setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new JSClick(this), "android");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points at whichever instance resumed last.
        webviewActivity = this;
    }
}

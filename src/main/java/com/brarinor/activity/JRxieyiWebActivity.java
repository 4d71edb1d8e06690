/*
 * Shows one web page in a WebView under a toolbar with a back arrow. The title and the URL both
 * come from the starting intent's extras, and the login screen's agreement links are one such
 * caller.
 */
package com.brarinor.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.brarinor.R;
import com.brarinor.app.BaseActivity;
import com.brarinor.utils.Constants;

public class JRxieyiWebActivity extends BaseActivity {

    @BindView(R.id.toolbar_left)
    ImageView toolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected BaseActivity getThis() {
        return this;
    }

    @Override
    protected int getId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        toolbarLeft.setVisibility(View.VISIBLE);
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbarTitle.setText(getIntent().getStringExtra(Constants.KEY_TITLE_IN_BUNDLE));
        // A plain WebViewClient keeps followed links loading inside this WebView rather than in an
        // external browser.
        webview.setWebViewClient(new WebViewClient());
    }

    @Override
    public void init() {
        // Runs after initView, per BaseActivity's order, so the client is already set when loading
        // starts.
        webview.loadUrl(getIntent().getStringExtra(Constants.KEY_URL_IN_BUNDLE));
    }
}

/*
 * Shows the splash layout for one second and then opens the login screen when no token is saved,
 * or the main screen when one is. initView makes the choice from shared preferences, and
 * goToNextPage delays the switch with a Handler on the main thread.
 */
package com.brarinor.activity;

import android.content.Intent;
import android.os.Handler;

import com.brarinor.R;
import com.brarinor.app.BaseActivity;
import com.brarinor.utils.FMSharedPerferenceUtils;

public class SplashActivity extends BaseActivity {
    private Handler mHandler = new Handler();

    @Override
    protected BaseActivity getThis() {
        return this;
    }

    @Override
    protected int getId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        if ("".equals(FMSharedPerferenceUtils.getInstance().getString("token", ""))) {
            goToNextPage(LoginActivity.class);
        } else {
            goToNextPage(MainActivity.class);

        }
    }

    @Override
    public void init() {
    }

    /**
     * Starts cls after 1000 ms and then finishes the splash, so pressing Back on the next screen
     * does not return here.
     */
    private void goToNextPage(final Class<?> cls) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, cls);
                startActivity(intent);
                finish();
            }
        }, 1000);
    }
}

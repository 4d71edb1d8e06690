/*
 * Base for screens that need location, storage and phone-state access. Each onResume collects
 * those of needPermissions not yet granted and requests only them under code 0, at most once per
 * instance. When all are granted, nothing is requested and the flag stays set.
 */
package com.brarinor.activity;

import android.Manifest;
import android.content.pm.PackageManager;

import com.brarinor.app.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class CheckPermissionsActivity extends BaseActivity {
    private static final int PERMISSION_REQUESTCODE = 0;
    //清单中声明的运行时权限
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    //只在第一次显示时请求，拒绝后不再反复弹出
    private boolean isNeedCheck = true;

    @Override
    protected void onResume() {
        super.onResume();
        List<String> needRequest = new ArrayList<>();
        for (String permission : needPermissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                needRequest.add(permission);
            }
        }
        if (isNeedCheck && !needRequest.isEmpty()) {
            // Cleared first, since the permission dialog pauses and resumes the screen.
            isNeedCheck = false;
            requestPermissions(needRequest.toArray(new String[0]), PERMISSION_REQUESTCODE);
        }
    }
}

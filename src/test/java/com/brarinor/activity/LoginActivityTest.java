/*
 * Exercises the login screen against the running backend. It covers the privacy dialog and its
 * three agreement links, the password visibility toggle, a failed and then a successful login with
 * what gets saved, and the offline message.
 */
package com.brarinor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.brarinor.Backend;
import com.brarinor.R;
import com.brarinor.utils.FMSharedPerferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void startBackend() {
        Backend.start();
    }

    @Test
    public void privacyDialogShowsUntilAgreedAndOpensTheAgreements() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // With nothing agreed yet, the privacy dialog is showing as soon as the screen is set up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String[][] links = {{"用户协议", "yonghuxieyi"}, {"隐私政策", "yinsi"}, {"权限使用规则", "quanxian"}};
        int[] ids = {R.id.tv_content2, R.id.tv_content3, R.id.tv_content4};
        for (int i = 0; i < ids.length; i++) {
            dialog.findViewById(ids[i]).performClick();
            // Each link starts JRxieyiWebActivity carrying title and url extras.
            Intent page = shadowOf(login).getNextStartedActivity();
            assertEquals(JRxieyiWebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(links[i][0], page.getStringExtra("title"));
            assertEquals("file:///android_asset/" + links[i][1] + ".html", page.getStringExtra("url"));
        }
        // After agreeing, a second LoginActivity opens no new dialog: the latest dialog is still
        // the one closed here.
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        Robolectric.setupActivity(LoginActivity.class);
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void passwordShowsAndHides() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // The first tap reveals the password and the second masks it again.
        Backend.click(login.imgPassword);
        assertTrue(login.password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        Backend.click(login.imgPassword);
        assertTrue(login.password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void rightPasswordLogsInAndWrongOneStays() throws Exception {
        String phone = Backend.newUser("secret1");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.username.setText(phone);
        login.password.setText("wrong");
        // performClick does not idle the looper; waitFor runs the main looper until the reply's
        // toast appears.
        login.loginLl.performClick();
        Backend.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A refused login saves no token.
        assertEquals("", FMSharedPerferenceUtils.getInstance().getString("token", ""));

        login.password.setText("secret1");
        login.loginLl.performClick();
        // A good login finishes the screen, starts MainActivity, and keeps the phone as username
        // plus a nonempty token.
        Backend.waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(phone, FMSharedPerferenceUtils.getInstance().getString("username", ""));
        assertFalse(FMSharedPerferenceUtils.getInstance().getString("token", "").isEmpty());
    }

    @Test
    public void networkDownIsToldAndTheDialogCloses() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // With the backend down, the login button must toast the network failure and close the
        // loading dialog.
        Backend.clickOffline(login.loginLl);
    }
}

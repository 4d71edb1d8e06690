/*
 * Drives the registration screen under Robolectric, with Backend.start run before each test, and
 * reads outcomes from the latest toast and from widget state. The tests cover refusals on
 * incomplete input, the action button's enabled look, a full register-then-login round using the
 * SMS code taken from Backend.smsCode, and clicks made through Backend.clickOffline.
 */
package com.brarinor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.brarinor.Backend;
import com.brarinor.R;
import com.brarinor.utils.ButtonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    @Before
    public void startBackend() {
        Backend.start();
    }

    @Test
    public void missingFieldsAndBadPhoneAreRefused() {
        RegistActivity regist = Robolectric.setupActivity(RegistActivity.class);
        // Each click fills in one more field, so the toasts fix the order of the checks: phone,
        // then password, then code.
        regist.llNext.performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        regist.username.setText(Backend.newPhone());
        regist.llNext.performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        regist.password.setText("pw");
        regist.llNext.performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // This number has eleven digits but a second digit of 2, so MnfqApi's send-code pattern
        // (1, then 3 to 8, then nine digits) would also refuse it.
        regist.username.setText("12345678901");
        regist.textUserCode.performClick();
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buttonStateFollowsWhetherItCanBeClicked() {
        RegistActivity regist = Robolectric.setupActivity(RegistActivity.class);
        TextView button = regist.toolbarRight;
        ButtonUtils.setBtnState(regist, button, false);
        assertFalse(button.isEnabled());
        // getCreatedFromResId names the drawable resource the background came from, which tells
        // the gray disabled look apart from the active one.
        assertEquals(R.drawable.shape_login_gray, shadowOf(button.getBackground()).getCreatedFromResId());
        ButtonUtils.setBtnState(regist, button, true);
        assertTrue(button.isEnabled());
        assertEquals(R.drawable.shape_login, shadowOf(button.getBackground()).getCreatedFromResId());
        // Enabling also makes the activity itself the button's click listener.
        assertEquals(regist, shadowOf(button).getOnClickListener());
    }

    @Test
    public void codeCountsDownAndRegistersAUserWhoCanLogIn() throws Exception {
        String phone = Backend.newPhone();
        RegistActivity regist = Robolectric.setupActivity(RegistActivity.class);
        regist.username.setText(phone);
        regist.password.setText("newpw");
        regist.textUserCode.performClick();
        // Purpose 0 is the st value that MnfqApi stores register codes under.
        String code = Backend.smsCode(phone, 0);
        Backend.waitFor(() -> regist.textUserCode.getText().toString().equals("58秒"));
        assertFalse(regist.textUserCode.isEnabled());
        regist.edCode.setText(code);
        regist.llNext.performClick();
        Backend.waitFor(regist::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password shows the server stored it; a failed login answers with
        // code 1 instead.
        assertTrue(Backend.post("app/auth/login", "username", phone, "password", "newpw").contains("\"code\":0"));
    }

    @Test
    public void networkDownIsToldAndTheDialogCloses() throws Exception {
        RegistActivity regist = Robolectric.setupActivity(RegistActivity.class);
        regist.username.setText(Backend.newPhone());
        Backend.clickOffline(regist.textUserCode);
        regist.password.setText("pw");
        regist.edCode.setText("123456");
        // This test has no assertion of its own, so it fails only if one of the two
        // Backend.clickOffline calls throws.
        Backend.clickOffline(regist.llNext);
    }
}

/*
 * Checks the forgotten-password screen against the running backend. It covers the screen's input
 * checks in order, a full reset through an SMS code the backend logged, and the offline message
 * for both the code button and the submit button.
 */
package com.brarinor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brarinor.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetpasswordActivityTest {

    @Before
    public void startBackend() {
        Backend.start();
    }

    @Test
    public void codeIsNotAskedForUntilThePasswordsMatch() {
        ForgetpasswordActivity forget = Robolectric.setupActivity(ForgetpasswordActivity.class);
        // With every field empty, submit complains about the code first.
        Backend.click(forget.submit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        forget.edPhone.setText("138");
        Backend.click(forget.textUsercode);
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        // newPhone gives an 11-digit number, 138 followed by eight digits, which passes the format
        // check.
        forget.edPhone.setText(Backend.newPhone());
        Backend.click(forget.textUsercode);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        forget.edPassword1.setText("a1");
        Backend.click(forget.textUsercode);
        assertEquals("请输入确认密码", ShadowToast.getTextOfLatestToast());
        forget.edPassword2.setText("a2");
        Backend.click(forget.textUsercode);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetWithTheCodeSetsTheNewPassword() throws Exception {
        String phone = Backend.newUser("old");
        ForgetpasswordActivity forget = Robolectric.setupActivity(ForgetpasswordActivity.class);
        forget.edPhone.setText(phone);
        forget.edPassword1.setText("new1");
        forget.edPassword2.setText("new1");
        Backend.click(forget.textUsercode);
        // smsCode blocks until the backend logs the code sent to this phone with st 3.
        forget.edForgetcode.setText(Backend.smsCode(phone, 3));
        Backend.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Once the code is sent, the get-code control stays disabled.
        assertFalse(forget.textUsercode.isEnabled());
        Backend.click(forget.submit);
        Backend.waitFor(forget::isFinishing);
        // The new password now logs in, and the backend answers with code 0.
        assertTrue(Backend.post("app/auth/login", "username", phone, "password", "new1").contains("\"code\":0"));
    }

    @Test
    public void networkDownIsToldAndTheDialogCloses() throws Exception {
        ForgetpasswordActivity forget = Robolectric.setupActivity(ForgetpasswordActivity.class);
        forget.edPhone.setText(Backend.newPhone());
        forget.edPassword1.setText("new1");
        forget.edPassword2.setText("new1");
        // The backend stays down for the submit as well, so both requests must report the failure
        // and close the dialog.
        Backend.clickOffline(forget.textUsercode);
        forget.edForgetcode.setText("123456");
        Backend.clickOffline(forget.submit);
    }
}

/*
 * Checks the password-setting screen for a user already logged in through Backend.logIn. One test
 * requests a code, enters it with the same new password twice, and confirms the server then
 * accepts that password; the other clicks both buttons through Backend.clickOffline.
 */
package com.brarinor.activity;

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
public class SetPSDActivityTest {

    @Before
    public void startBackend() {
        Backend.start();
    }

    @Test
    public void codeGoesToTheUsersPhoneAndSetsThePassword() throws Exception {
        String phone = Backend.logIn("old");
        SetPSDActivity set = Robolectric.setupActivity(SetPSDActivity.class);
        set.edPassword1.setText("new2");
        set.edPassword2.setText("new2");
        set.textUsercode.performClick();
        // Purpose 2 is the st value that MnfqApi's password-set path checks codes against, finding
        // the phone from the logged-in token rather than from a phone parameter.
        set.edForgetcode.setText(Backend.smsCode(phone, 2));
        Backend.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(set.textUsercode.isEnabled());
        set.submit.performClick();
        Backend.waitFor(set::isFinishing);
        assertTrue(Backend.post("app/auth/login", "username", phone, "password", "new2").contains("\"code\":0"));
    }

    @Test
    public void networkDownIsToldAndTheDialogCloses() throws Exception {
        Backend.logIn("old");
        SetPSDActivity set = Robolectric.setupActivity(SetPSDActivity.class);
        set.edPassword1.setText("new2");
        set.edPassword2.setText("new2");
        Backend.clickOffline(set.textUsercode);
        set.edForgetcode.setText("123456");
        Backend.clickOffline(set.submit);
    }
}

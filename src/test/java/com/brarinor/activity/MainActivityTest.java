package com.brarinor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.brarinor.Backend;
import com.brarinor.utils.FMSharedPerferenceUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private String phone;
    private String token;

    @Before
    public void startBackend() {
        Backend.start();
    }

    private MainActivity loggedIn() throws Exception {
        phone = Backend.newUser("pw");
        token = new JSONObject(Backend.post("app/auth/login", "username", phone, "password", "pw")).getString("token");
        FMSharedPerferenceUtils.getInstance().putString("token", token);
        FMSharedPerferenceUtils.getInstance().putString("username", phone);
        return Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void logoutClearsTheTokenAndOpensLogin() throws Exception {
        MainActivity main = loggedIn();
        Backend.click(main.rlLoginout);
        Backend.waitFor(main::isFinishing);
        assertEquals("", FMSharedPerferenceUtils.getInstance().getString("token", ""));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Backend.post("app/user/sign", "token", token).contains("登录已失效"));
    }
}

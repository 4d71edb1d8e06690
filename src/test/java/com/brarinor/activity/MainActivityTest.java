/*
 * Drives the main screen against the running backend. It covers the home banner and grids, the web
 * and sign-in items, the online count, the permission request, the mine tab, and logout both
 * online and offline. loggedIn registers and logs in a fresh user before creating the activity, so
 * each test that uses it starts signed in with its own phone.
 */
package com.brarinor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brarinor.Backend;
import com.brarinor.R;
import com.bumptech.glide.request.Request;
import com.brarinor.utils.FMSharedPerferenceUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set by loggedIn to the phone of the user it created.
     */
    private String phone;

    @Before
    public void startBackend() {
        Backend.start();
    }

    private MainActivity loggedIn() throws Exception {
        // The token is saved before the activity exists, so MainActivity finds a logged-in user
        // when it is created.
        phone = Backend.logIn("pw");
        return Robolectric.setupActivity(MainActivity.class);
    }

    private static MainActivity withHomeData(MainActivity main) throws Exception {
        // An adapter on the middle grid marks that the home reply has been applied.
        Backend.waitFor(() -> main.middleLayout.getAdapter() != null);
        return main;
    }

    private static View item(GridView grid, int position) {
        // A null convertView forces a fresh cell, independent of what the grid has drawn.
        return grid.getAdapter().getView(position, null, grid);
    }

    private static String text(View item) {
        return ((TextView) item.findViewById(R.id.getViewtext)).getText().toString();
    }

    @Test
    public void homeShowsTheHomeDataAndAsksLoggedOutUsersToLogIn() throws Exception {
        MainActivity main = withHomeData(Robolectric.setupActivity(MainActivity.class));
        // The second banner child carrying a Glide Request as its tag shows that its image was
        // loaded through Glide.
        assertEquals(2, main.banner.getChildCount());
        assertTrue(main.banner.getChildAt(1).getTag() instanceof Request);
        assertEquals(2, main.rvHome.getAdapter().getCount());
        assertEquals("巡逻任务", text(item(main.rvHome, 0)));
        // The second home cell gets the shape_2 background.
        assertEquals(R.drawable.shape_2, shadowOf(item(main.rvHome, 1).getBackground()).getCreatedFromResId());
        assertEquals("签到", text(item(main.middleLayout, 0)));
        // While logged out, tapping the patrol item opens LoginActivity.
        main.rvHome.performItemClick(item(main.rvHome, 0), 0, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webItemOpensItsPageWhenLoggedIn() throws Exception {
        MainActivity main = withHomeData(loggedIn());
        // The web item's url is the backend base plus static/notice.html.
        main.middleLayout.performItemClick(item(main.middleLayout, 1), 1, 1);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("通知公告", page.getStringExtra("title"));
        assertEquals(System.getProperty("mnfq.base") + "static/notice.html", page.getStringExtra("url"));
    }

    @Test
    public void signInWorksOnceADay() throws Exception {
        MainActivity main = withHomeData(loggedIn());
        // The first sign-in shows 签到成功 in qdText. After qdBt is clicked, a second sign-in on the
        // same day is refused with a toast.
        main.middleLayout.performItemClick(item(main.middleLayout, 0), 0, 0);
        Backend.waitFor(() -> "签到成功".equals(main.qdText.getText().toString()));
        Backend.click(main.qdBt);
        main.middleLayout.performItemClick(item(main.middleLayout, 0), 0, 0);
        Backend.waitFor(() -> "今天已签到".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void onlineCountIsTheNumberOfUsersLoggedIn() throws Exception {
        MainActivity main = loggedIn();
        // The expected count is read from the backend directly, after loggedIn has added this
        // user.
        String online = new JSONObject(Backend.post("app/auth/online")).getString("online");
        main.toolbarRight.performClick();
        Backend.waitFor(() -> ("在线人数：" + online + "人").equals(main.qdText2.getText().toString()));
    }

    @Test
    public void mineTabShowsTheVersionAndTheLoginState() throws Exception {
        // Granted before creation, so READ_PHONE_STATE must be left out of the request, while fine
        // location, still not granted, is asked for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        List<String> asked = Arrays.asList(request.requestedPermissions);
        assertTrue(asked.contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertFalse(asked.contains(Manifest.permission.READ_PHONE_STATE));
        controller.pause().resume();   // denied: the dialog closes and the screen resumes, not asked again
        // The same request object proves that the second onResume asked for nothing.
        assertSame(request, shadowOf(main).getLastRequestedPermission());
        // The dashboard tab opens the mine panel with version 1.0 and the logged-out layout, and
        // the home tab hides it again.
        main.navigation.findViewById(R.id.navigation_dashboard).performClick();
        assertEquals(View.VISIBLE, main.llMine.getVisibility());
        assertEquals("1.0", main.tvVersion.getText().toString());
        assertEquals(View.VISIBLE, main.llMineUnlogin.getVisibility());
        main.navigation.findViewById(R.id.navigation_home).performClick();
        assertEquals(View.GONE, main.llMine.getVisibility());
        // A new activity for a logged-in user hides the logged-out layout and shows the phone.
        main = loggedIn();
        assertEquals(View.GONE, main.llMineUnlogin.getVisibility());
        assertEquals(phone, main.textOnlinePhone.getText().toString());
    }

    @Test
    public void logoutClearsTheTokenAndOpensLogin() throws Exception {
        MainActivity main = loggedIn();
        String token = FMSharedPerferenceUtils.getInstance().getString("token", "");
        // Logout finishes the screen, empties the saved token and opens LoginActivity.
        Backend.click(main.rlLoginout);
        Backend.waitFor(main::isFinishing);
        assertEquals("", FMSharedPerferenceUtils.getInstance().getString("token", ""));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The old token is rejected by the backend as well: a sign request with it gets 登录已失效.
        assertTrue(Backend.post("app/user/sign", "token", token).contains("登录已失效"));
    }

    @Test
    public void logoutWithTheNetworkDownIsToldAndTheDialogCloses() throws Exception {
        // Logout with the backend down must still toast the failure and close its dialog.
        Backend.clickOffline(loggedIn().rlLoginout);
    }
}

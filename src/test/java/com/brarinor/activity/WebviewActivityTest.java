/*
 * Exercises the web screen and the patrol-mission screen against the backend that Backend.start
 * brings up. The first test loads a page under the mnfq.base address and calls the JavaScript
 * interface object directly, as the page's script would. The second opens a mission, waits for its
 * detail to fill in, then presses the three report buttons in turn and matches each one against
 * the backend's log.
 */
package com.brarinor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.brarinor.Backend;
import com.brarinor.bean.JSClick;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// The web pages with their JavaScript bridge, and the patrol mission the bridge opens.
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    @Before
    public void startBackend() {
        Backend.start();
    }

    @Test
    public void pageLoadsWithTheBridgeThatOpensAMission() {
        String url = System.getProperty("mnfq.base") + "static/missions.html";
        Intent intent = new Intent().putExtra("title", "巡逻任务").putExtra("url", url);
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        assertEquals("巡逻任务", web.toolbarTitle.getText().toString());
        assertEquals(url, shadowOf(web.webview).getLastLoadedUrl());
        assertTrue(web.webview.getSettings().getJavaScriptEnabled());
        // The bridge is registered under the name android, which is the name page scripts use to
        // call it.
        JSClick bridge = (JSClick) shadowOf(web.webview).getJavascriptInterface("android");
        assertEquals(0, bridge.getAppType());
        bridge.goToMapAct(2);
        Intent mission = shadowOf(web).getNextStartedActivity();
        assertEquals(Patrol_missionActivity.class.getName(), mission.getComponent().getClassName());
        // The mission id travels as a string extra named data, the same key the second test uses
        // to open mission 1.
        assertEquals("2", mission.getStringExtra("data"));
        bridge.backToHome();
        assertTrue(web.isFinishing());
    }

    @Test
    public void missionShowsItsDetailAndUploadsEachReport() throws Exception {
        String phone = Backend.logIn("pw");
        Intent intent = new Intent().putExtra("data", "1");
        Patrol_missionActivity mission = Robolectric.buildActivity(Patrol_missionActivity.class, intent).setup().get();
        Backend.waitFor(() -> "日常巡逻".equals(mission.pRwlx.getText().toString()));
        assertEquals("沿河道巡查一遍，发现问题及时上报", mission.pRwms.getText().toString());
        assertEquals("2026-12-10 08:00", mission.pStarttime.getText().toString());
        assertEquals("2026-12-10 12:00", mission.pStoptime.getText().toString());
        Button[] buttons = {mission.btSubmit1, mission.btSubmit2, mission.btSubmit3};
        for (int i = 0; i < 3; i++) {
            // The toast is cleared each round so that the previous success toast cannot satisfy
            // the wait below.
            ShadowToast.reset();
            Backend.click(buttons[i]);
            Backend.waitFor(() -> "上报成功".equals(ShadowToast.getTextOfLatestToast()));
            // MnfqApi logs lines of the form "patrol <id> upload <number> by <phone>". For the
            // first button, the text expected here is that line minus its prefix: 1 upload 1 by
            // the logged-in phone.
            assertEquals("1 upload " + (i + 1) + " by " + phone, Backend.logLine("patrol "));
        }
        Backend.clickOffline(mission.btSubmit1);
    }
}

/*
 * Starts the app as the launcher would and returns the class name of the screen the splash hands
 * over to. reachedFromLauncher checks the application class and the launch activity, builds that
 * activity with the launch intent, and then idles the main looper for one second before reading
 * the started intent. The two tests differ only in whether a token is stored first.
 */
package com.brarinor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;


import com.brarinor.app.MyApplication;
import com.brarinor.utils.FMSharedPerferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

// The app's start: the manifest's application and launcher, as the device would start them.
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private String reachedFromLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(SplashActivity.class, launcher);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // Nothing has started during setup, so the hand-over must be posted to the main looper and
        // fall due within the one second idled below.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        String reached = shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
        System.out.println("SplashActivity reached " + reached);
        return reached;
    }

    @Test
    public void withoutTokenLeadsToLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), reachedFromLauncher());
    }

    @Test
    public void withTokenLeadsToMain() throws Exception {
        // The token is stored before the launch so that the splash can read it; no server issued
        // this value.
        FMSharedPerferenceUtils.getInstance().putString("token", "t1");
        assertEquals(MainActivity.class.getName(), reachedFromLauncher());
    }
}

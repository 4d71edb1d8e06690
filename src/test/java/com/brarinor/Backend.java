package com.brarinor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import com.brarinor.utils.FMSharedPerferenceUtils;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

// The backend stand-in (stubs/mnfq/api), run once on a free local port in its own process; ConfigUrl is pointed at it.
public final class Backend {
    private static Process process;
    private static BufferedReader log;
    /**
     * "0" lets the first launch take a free port. Later starts reuse the port it reported, so the
     * base URL the app uses stays valid.
     */
    private static String port = "0";
    /**
     * Seeded from the clock and kept below 1,000,000, so phone numbers taken in separate runs
     * differ.
     */
    private static int phones = (int) (System.nanoTime() % 1000000);

    public static synchronized void start() {
        // log doubles as the running flag. stop clears it so the next start relaunches the
        // backend.
        if (log != null) {
            return;
        }
        try {
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            // Runs the backend in a separate JVM from the test's own java binary and classpath.
            process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "mnfq.api.MnfqApi", port)
                    .redirectErrorStream(true).start();
            // Kills the backend when the test JVM exits, even if stop was never called.
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            log = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            // Blocks until the first output line arrives, which carries the base URL.
            String base = log.readLine().replace("mnfq-api listening on ", "");
            System.setProperty("mnfq.base", base);
            port = base.replaceAll(".*:(\\d+)/.*", "$1");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // the backend gone, as when the network is down; the next start() brings it back on the same port
    public static synchronized void stop() throws InterruptedException {
        process.destroy();
        // Waiting for the process to end frees the port before a later start binds it again.
        process.waitFor();
        log = null;
    }

    // the next line of the backend's log that starts so (the SMS gateway, the uploads), its rest
    public static String logLine(String start) throws IOException {
        // Reads forward through the one shared log. Lines skipped while looking for a match are
        // gone for later callers, and the call blocks until a match or the end of output.
        for (String line = log.readLine(); line != null; line = log.readLine()) {
            if (line.startsWith(start)) {
                return line.substring(start.length());
            }
        }
        throw new IOException("backend stopped");
    }

    public static String smsCode(String phone, int st) throws IOException {
        // For example, smsCode("13800000001", 0) finds "SMS to 13800000001 st=0 code 482913" and
        // returns "482913".
        return logLine("SMS to " + phone + " st=" + st + " code ");
    }

    public static String newPhone() {
        // "138" followed by the counter padded to eight digits. A counter of 42 gives
        // "13800000042".
        return String.format("138%08d", ++phones);
    }

    public static String post(String path, String... keyValues) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // Arguments are key/value pairs. An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        Request request = new Request.Builder().url(System.getProperty("mnfq.base") + path).post(form.build()).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    // a user registered through the backend, its phone
    public static String newUser(String password) throws IOException {
        String phone = newPhone();
        post("app/auth/smscode/send", "phone", phone, "st", "0");
        // Registration needs the code sent for st=0, which is read from the backend's log.
        post("app/auth/register", "phone", phone, "password", password, "smscode", smsCode(phone, 0));
        return phone;
    }

    // a user's click; ButterKnife takes one click a frame, so the frame ends after it
    public static void click(View view) {
        view.performClick();
        // Running the main looper to idle finishes the click's queued work before any assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // a user's click with the backend down: the app says so and closes its loading dialog
    public static void clickOffline(View view) throws InterruptedException {
        // The backend is stopped first so the click's request must fail. The @Before start brings
        // it back for the next test.
        stop();
        // Cleared so an earlier identical toast cannot satisfy the wait.
        ShadowToast.reset();
        click(view);
        waitFor(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // a new user logged in as the app keeps it (token and username saved), its phone
    public static String logIn(String password) throws Exception {
        String phone = newUser(password);
        // The login form takes the phone under the key "username".
        String token = new JSONObject(post("app/auth/login", "username", phone, "password", password)).getString("token");
        FMSharedPerferenceUtils.getInstance().putString("token", token);
        FMSharedPerferenceUtils.getInstance().putString("username", phone);
        return phone;
    }

    // runs the main looper until the answers the app waits for have come
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 500 rounds of about 10 ms, roughly 5 s, and then the assert fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}

package com.velrevik.jiufang;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.velrevik.jiufang.ui.mine.LoginActivity;
import com.velrevik.jiufang.util.ShareManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import stubserver.StubServer;

/**
 * Shared by the tests: the stub backend in-process behind the proxy properties, the app's static
 * state as a fresh start has it once the answers of the test before have landed, a login, and a main looper that runs until an answer has arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubServer server;
    private static int devices;

    @Before
    public void startServer() {
        if (server == null) {
            server = new StubServer(0, Arrays.asList("and-review", "and-xiaomi-8"));
            server.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.port());
        settle();
        BaseApplication.CHANNEL = "and-ziranliang-1";
        BaseApplication.isCheckMode = false;
        BaseApplication.ABTest = false;
        BaseApplication.isLogin = false;
        BaseApplication.isInvited2 = 0;
        BaseApplication.isNewUser = 0;
        BaseApplication.money = "0.00";
        BaseApplication.mobile = "";
        BaseApplication.device_id = "test-device-" + (++devices) + "-" + System.nanoTime();
    }

    /** Lets the answers still on their way land now, so that none of one test lands in the next. */
    @After
    public void settle() {
        Dispatcher http = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> http.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Logs a new user in through LoginActivity; returns the token. */
    protected static String login() {
        Robolectric.buildActivity(LoginActivity.class).setup().get()
                .findViewById(R.id.btn_login).performClick();
        waitFor(() -> BaseApplication.isLogin);
        return user().getShare("token");
    }

    protected static ShareManager user() {
        return new ShareManager(RuntimeEnvironment.getApplication(), "user");
    }

    /** Runs the main looper, 100 ms of its clock at a time, until done; fails after 10 s. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

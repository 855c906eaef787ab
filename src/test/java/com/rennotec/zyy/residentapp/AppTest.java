package com.rennotec.zyy.residentapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.rennotec.wdfmodule.module.task.AsyncDataLoader;
import com.rennotec.wdfmodule.module.utils.FastClickLimitUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.utils.InitialData;
import com.rennotec.zyy.residentapp.utils.LocationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** Starts the backend stand-in, points the JVM's proxies at it, and opens the app's screens as Android would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(System.getProperty("stub.seed"), System.getProperty("stub.keystore"), "changeit");
        String port = String.valueOf(server.start(0));
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "localhost");
            System.setProperty(scheme + ".proxyPort", port);
        }
    }

    @Before
    public void resetStatics() throws Exception {
        // The app keeps its preferences, the fast-click guard its last tap and the location helpers their client,
        // last fix and navigator in statics, and FileProvider its roots; each test starts with a new application,
        // clock and folders.
        for (String name : new String[]{"sharedPrefUtil", "perferences"}) {
            set(SharedPrefUtil.class, name, null);
        }
        set(FastClickLimitUtil.class, "lastClickTime", 0L);
        set(LocationManager.class, "instance", null);
        InitialData.lat = InitialData.log = 0;
        AMapNavi.getInstance(RuntimeEnvironment.getApplication()).destroy();
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    @After
    public void stopServer() throws Exception {
        // A request or image load still on its way would answer into the next test's main looper; it answers into this one's.
        waitFor(() -> !loading());
        idle();
        server.stop();
    }

    /** Whether a thread still runs one of the app's requests or image loads. */
    private static boolean loading() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(AsyncDataLoader.class.getName())
                        || frame.getClassName().equals("okhttp3.RealCall$AsyncCall")
                        || frame.getClassName().equals("com.bumptech.glide.load.engine.DecodeJob")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The activity the launcher opens. */
    protected Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** The guide's last page, tapped: the screen it leads to. */
    protected Activity guideLastPage() throws Exception {
        Activity guide = launch();
        ((ViewPager) guide.findViewById(R.id.first_viewpager)).setCurrentItem(2);
        idle();
        guide.findViewById(R.id.red_point).performClick();
        assertTrue(guide.isFinishing());
        return next(guide);
    }

    /** Logs in with user name and password from the app's start; the screen that opens. */
    protected Activity login(String user, String password) throws Exception {
        final Activity login = guideLastPage();
        ((EditText) login.findViewById(R.id.user_name)).setText(user);
        ((EditText) login.findViewById(R.id.user_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.chec_box)).setChecked(true);
        login.findViewById(R.id.login).performClick();
        waitFor(() -> login.isFinishing());
        return next(login);
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T start(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the activity that the given one started last. */
    protected <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        return start(intent);
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, while requests finish on their threads. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.yield();
            idle();
        }
    }

    /** The texts the view shows, in layout order. */
    protected static void texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** Taps the view a second after the last tap: some screens drop taps that come within 500 ms of the one before. */
    protected void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }
}

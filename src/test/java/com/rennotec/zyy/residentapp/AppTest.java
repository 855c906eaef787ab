package com.rennotec.zyy.residentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import server.State;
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
        Activity login = guideLastPage();
        logIn(login, user, password);
        waitFor(login::isFinishing);
        return next(login);
    }

    /** Types the user name and password on the login screen, agrees and taps login. */
    protected void logIn(Activity login, String user, String password) {
        type(login, R.id.user_name, user);
        type(login, R.id.user_password, password);
        ((CheckBox) login.findViewById(R.id.chec_box)).setChecked(true);
        tap(login.findViewById(R.id.login));
    }

    /** From the app's start, past the login screen as a guest: the main screen. */
    protected <T extends Activity> T guest() throws Exception {
        Activity login = guideLastPage();
        login.findViewById(R.id.backg).performClick();
        return next(login);
    }

    /** A resident who logs in with the user name and 123456, without a community or address yet. */
    protected State.Customer addResident(int id, String mobile, String username, String nick) {
        State.Customer c = new State.Customer();
        c.id = id;
        c.mobile = mobile;
        c.username = username;
        c.nick = nick;
        c.password = "123456";
        server.state.customers.add(c);
        return c;
    }

    /** The server's record with the id. */
    protected State.Record record(int id) {
        for (State.Record r : server.state.records) {
            if (r.id == id) {
                return r;
            }
        }
        return null;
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

    /** The view of the tab's page in the screen's pager. */
    protected static View page(Activity a, int tab) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    protected static <T extends Fragment> T fragment(Activity a, Class<T> type) {
        return fragment(((FragmentActivity) a).getSupportFragmentManager(), type);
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
    protected static List<String> shown(View view) {
        List<String> texts = new ArrayList<>();
        texts(view, texts);
        return texts;
    }

    private static void texts(View view, List<String> into) {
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

    /** Waits until the texts shown are these; fails showing both where they never are. */
    protected void shows(Supplier<List<String>> shown, String... texts) {
        try {
            waitFor(() -> shown.get().equals(Arrays.asList(texts)));
        } finally {
            assertEquals(Arrays.asList(texts), shown.get());
        }
    }

    protected void screenShows(Activity a, String... texts) {
        shows(() -> shown(a.getWindow().getDecorView()), texts);
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The texts of the view with the id in each row of the list that has one (a header has none), as the rows show them. */
    @SuppressWarnings("unchecked")
    protected static List<String> rows(RecyclerView list, int id) {
        RecyclerView.Adapter a = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            View v = h.itemView.findViewById(id);
            if (v != null) {
                texts.add(text(v));
            }
        }
        return texts;
    }

    /** Taps the view a second after the last tap: some screens drop taps that come within 500 ms of the one before. */
    protected void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    /** Taps what shows the text on the screen, once it shows it. */
    protected void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /** Taps what shows the text inside the view, once it shows it. */
    protected void tap(View root, String text) {
        waitFor(() -> find(root, text) != null);
        tap(find(root, text));
    }

    /** The clickable view that shows the text on the screen, or null. */
    protected static View find(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    /** The clickable view that shows the text inside the view, or null. */
    protected static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            return v;
        }
        View found = null;
        for (int i = 0; v instanceof ViewGroup && found == null && i < ((ViewGroup) v).getChildCount(); i++) {
            found = find(((ViewGroup) v).getChildAt(i), text);
        }
        return found;
    }

    /** Taps the view; the screen that the activity opens for it. */
    protected <T extends Activity> T open(Activity from, View view) throws Exception {
        tap(view);
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null
                && shadowOf(from).peekNextStartedActivity().getComponent() != null);
        return next(from);
    }

    /** Taps the screen's entry once it shows; the screen it opens. */
    protected <T extends Activity> T menu(Activity from, String entry) throws Exception {
        waitFor(() -> find(from, entry) != null);
        return open(from, find(from, entry));
    }

    /** Opens the My tab of the main screen and taps its shortcut; the screen it opens. */
    protected <T extends Activity> T fromMy(Activity main, int shortcut) throws Exception {
        tap(main.findViewById(R.id.item_my));
        return open(main, main.findViewById(shortcut));
    }

    protected void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the view and waits for the toast. */
    protected void says(View view, String toast) {
        tap(view);
        toast(toast);
    }

    /** Picks the province, city and district in the address screen's area picker, and confirms. */
    protected void area(Activity address, String... names) {
        tap(address.findViewById(R.id.are));
        List<View> views = new ArrayList<>();
        views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        int level = 0;
        View ok = null;
        for (View v : views) {
            if (v instanceof ListView) {
                ListAdapter list = ((ListView) v).getAdapter();
                int i = 0;
                while (i < list.getCount() && !names[level].equals(list.getItem(i))) {
                    i++;
                }
                assertTrue(names[level] + " not offered", i < list.getCount());
                ((ListView) v).performItemClick(null, i, i);
                level++;
            } else if (v instanceof Button && "确定".contentEquals(((Button) v).getText())) {
                ok = v;
            }
        }
        ok.performClick();
    }

    private static void views(View view, List<View> into) {
        into.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /** The scanner that the screen opened reads the code through the camera stand-in, and hands it back. */
    protected void scan(Activity from, String code) throws Exception {
        Intent asked = shadowOf(from).getNextStartedActivity();
        Activity scanner = start(asked);
        capture(scanner, code);
        assertTrue(scanner.isFinishing());
        shadowOf(from).receiveResult(asked, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        idle();
    }

    /** The camera stand-in that the scanner opened reads the code, and hands it back. */
    protected void capture(Activity scanner, String code) throws Exception {
        Activity capture = next(scanner);
        type(capture, android.R.id.edit, code);
        capture.findViewById(android.R.id.button1).performClick();
        shadowOf(scanner).receiveResult(capture.getIntent(), shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        idle();
    }

    /** A picture of the size in the device's Pictures folder, where the gallery stand-in lists it. */
    protected static File photo(String name, int width, int height) throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File photo = new File(pictures, name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), name.substring(name.indexOf('.') + 1), photo);
        return photo;
    }

    /** Checks the first pictures in the gallery stand-in that the screen opened, confirms, and hands them back. */
    protected void pickPhotos(Activity from, int count) throws Exception {
        Intent asked = shadowOf(from).getNextStartedActivity();
        Activity gallery = start(asked);
        ViewGroup root = (ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        ListView files = (ListView) root.getChildAt(0);
        for (int i = 0; i < count; i++) {
            files.performItemClick(files.getChildAt(i), i, i);
        }
        root.getChildAt(1).performClick();
        shadowOf(from).receiveResult(asked, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
    }
}

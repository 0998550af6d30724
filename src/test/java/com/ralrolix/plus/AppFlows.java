package com.ralrolix.plus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClickUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jeremyliao.liveeventbus.core.LiveEventBusCore;
import com.ralrolix.plus.activity.start.LoginActivity;
import com.ralrolix.plus.activity.start.MainActivity;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.HttpNetWork2;
import com.ralrolix.plus.inter.UploadFileHttpNetWork;
import com.ralrolix.plus.util.FileTool;
import com.ralrolix.plus.util.LoadDialog;
import com.ralrolix.plus.util.LoadDialog2;
import com.ralrolix.plus.util.Tool;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** What the tests do as a user and as the system: wait for answers, follow started screens, log in, read screens and the server. */
public final class AppFlows {
    /** The seed's agent 李明 (login name A1001) and manager 王芳 (M1002), and their password. */
    public static final String PHONE = "13900000001";
    public static final String MANAGER = "13900000002";
    public static final String PASSWORD = "123456";
    private static int serial;
    /** The controllers of the screens next() started, to pause and resume them as the system would. */
    private static final Map<Activity, ActivityController<?>> screens = new WeakHashMap<>();

    private AppFlows() {
    }

    // ------------------------------------------------------------------ the process

    /**
     * What a new process starts with, set again before each test by AppTestRunner: the JVM keeps the
     * app's static state from test to test, and Robolectric never destroys a test's screens.
     */
    public static void freshProcess() throws ReflectiveOperationException {
        allowDebouncedClicks();
        // The loading dialogs kept statically: one left showing belongs to an earlier test's window.
        set(LoadDialog.class, "mDialog", null);
        set(LoadDialog2.class, "mDialog", null);
        set(Tool.class, "lastClickTime", Long.MIN_VALUE / 2); // no tap let through yet
        MainActivity.mainActivity = null;
        // The event bus forgets the observers of earlier tests' screens.
        Field bus = LiveEventBusCore.class.getDeclaredField("bus");
        bus.setAccessible(true);
        ((Map<?, ?>) bus.get(LiveEventBusCore.get())).clear();
        // AndroidUtilCode's SPUtils keeps earlier tests' preferences (e.g. "my_env") in memory.
        Field prefs = com.blankj.utilcode.util.SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        prefs.setAccessible(true);
        ((Map<?, ?>) prefs.get(null)).clear();
        // FileProvider keeps the folders of the first test that asked it; each test has folders of its own.
        set(FileProvider.class, "sCache", new HashMap<>());
        // The phone's camera folder, where screens keep the photos they take or download.
        new File(FileTool.getRootPath(), "DCIM/Camera").mkdirs();
    }

    private static void set(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * AndroidUtilCode's debounced buttons (login, several save and confirm buttons) share one flag
     * for the whole app, set again by a task the tap posts on its view a second later; a view outside
     * any window (a list row drawn by a test) never runs it. Sets it.
     */
    public static void allowDebouncedClicks() {
        try {
            set(ClickUtils.OnDebouncingClickListener.class, "mEnabled", true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // ------------------------------------------------------------------ time

    /**
     * Runs the main looper until the condition holds: the server's answers arrive on OkHttp's threads.
     * Ten seconds on the monotonic clock, which a step of the machine's wall clock does not move.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out; latest toast: " + toast() + "; requests under way: " + running());
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the app has no request under way and nothing due on the main looper: every answer has been handled. */
    public static void settle() {
        waitFor(() -> {
            boolean quiet = running() == 0;
            idle();
            return quiet && shadowOf(Looper.getMainLooper()).isIdle() && running() == 0;
        });
    }

    /**
     * The process ends, after each test (AppTestRunner): the requests still under way are let
     * finish, and their answers go with the main looper's queue instead of reaching the next test.
     */
    public static void endProcess() throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (running() > 0) {
            if (System.nanoTime() > end) {
                throw new AssertionError("a request is still under way");
            }
            Thread.sleep(10);
        }
    }

    /** The requests under way in the app's HTTP clients (HttpNetWork, HttpNetWork2, UploadFileHttpNetWork). */
    private static int running() {
        int n = 0;
        try {
            for (Class<?> type : new Class<?>[]{HttpNetWork.class, HttpNetWork2.class, UploadFileHttpNetWork.class}) {
                Field instance = type.getDeclaredField("mInstance");
                Field client = type.getDeclaredField("mOkHttpClient");
                instance.setAccessible(true);
                client.setAccessible(true);
                Object http = instance.get(null);
                n += http == null ? 0 : ((OkHttpClient) client.get(http)).dispatcher().runningCallsCount();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return n;
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on (frames, animations, delayed tasks). */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A second passes, as between a user's taps (the app drops taps closer than a second). */
    public static void later() {
        idle(1100);
    }

    // ------------------------------------------------------------------ screens

    /** Starts the screen that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
            screens.put(screen.get(), screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the screen the activity starts, which must be of the class; answers its intent. */
    public static Intent started(Activity from, Class<? extends Activity> screen) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + screen.getName());
        }
        return intent;
    }

    /** Taps the view and starts the screen it opened. */
    public static <T extends Activity> T open(Activity from, View button) {
        button.performClick();
        idle();
        return next(from);
    }

    /** Taps the screen's view of the id and starts the screen it opened. */
    public static <T extends Activity> T open(Activity from, int button) {
        return open(from, from.findViewById(button));
    }

    /** Opens the chooser screen behind the form's view, taps the row showing the label and hands the choice back. */
    public static void choose(Activity form, int button, String label) {
        Activity chooser = open(form, button);
        click(chooser.findViewById(R.id.lv_list), label);
        back(form, chooser);
    }

    /** Logs in through the login screen; answers the screen it opens, drawn once. */
    public static <T extends Activity> T login(String phone, String password) {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_code, password);
        tap(login.findViewById(R.id.tv_login));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        T opened = next(login);
        // The login screen has finished: the system destroys it, and its observers (e.g. of the
        // WeChat answer, LiveEventBus "Login") go with it.
        screen.pause().stop().destroy();
        idle(100);
        return opened;
    }

    /** Selects the main screen's tab (center, house, kehu, news, my) as the user would; answers its view. */
    public static View tab(MainActivity main, String tag) {
        int[] ids = {R.id.tv_main_center, R.id.tv_main_house, R.id.tv_main_kehu, R.id.tv_main_news, R.id.tv_main_my};
        main.findViewById(ids[List.of("center", "house", "kehu", "news", "my").indexOf(tag)]).performClick();
        idle(100);
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The activity's fragment of the type, once it has its view. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> type.isInstance(f) && f.getView() != null));
        return (T) activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    /** The screen (one next() started) comes to the front again, as when the one it opened closes. */
    public static void resume(Activity a) {
        screens.get(a).pause().resume();
    }

    /** Hands the result the opened screen finished with to the screen that opened it for a result. */
    public static void back(Activity from, Activity opened) {
        if (!opened.isFinishing()) {
            throw new AssertionError(opened + " has not finished");
        }
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    /** A tap on a debounced button (see allowDebouncedClicks). */
    public static void tap(View button) {
        allowDebouncedClicks();
        button.performClick();
    }

    /** Lays the view out as on a 1080 px wide screen, this tall. */
    public static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /** Lays the screen out as on a 1080 x 1920 phone. */
    public static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView(), 1920);
        idle();
    }

    // ------------------------------------------------------------------ what the user sees

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The first shown TextView under root (root included) whose text contains s, or null. */
    public static TextView withText(View root, String s) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(s)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = withText(((ViewGroup) root).getChildAt(i), s);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** The latest toast's text, the app's own toasts and AndroidUtilCode's (which carry it in their own view). */
    public static String toast() {
        idle();
        Toast latest = ShadowToast.getLatestToast();
        if (latest == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return text(latest.getView(), android.R.id.message);
    }

    /** Taps the button (see tap) and answers the toast it shows, or null. */
    public static String toastOf(View button) {
        ShadowToast.reset();
        tap(button);
        return toast();
    }

    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The list's own adapter, inside the header/footer wrapper. */
    public static ListAdapter adapter(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** The position in the list's own adapter of the first row showing the text, or -1. */
    public static int index(ListView list, String text) {
        ListAdapter a = adapter(list);
        for (int i = 0; a != null && i < a.getCount(); i++) {
            if (withText(a.getView(i, null, list), text) != null) {
                return i;
            }
        }
        return -1;
    }

    /** Waits for the row showing the text; answers it drawn as the list would draw it (its buttons work). */
    public static View row(ListView list, String text) {
        waitFor(() -> index(list, text) >= 0);
        return adapter(list).getView(index(list, text), null, list);
    }

    /** Waits for the row showing the text and taps it (the list's headers come first). */
    public static void click(ListView list, String text) {
        View row = row(list, text);
        int i = list.getHeaderViewsCount() + index(list, text);
        list.performItemClick(row, i, list.getItemIdAtPosition(i));
        idle();
    }

    /** Whether the list, laid out tall enough to draw every item, shows the text. */
    public static boolean shows(RecyclerView list, String text) {
        layout(list, 8000);
        return withText(list, text) != null;
    }

    /**
     * Opens the picker behind the field once it offers the first label (its options may come from
     * the server), picks a label in each of its lists and confirms.
     */
    public static void pick(View field, String... labels) {
        waitFor(() -> {
            field.performClick();
            idle();
            if (index(views(popup().getContentView(), ListView.class).get(0), labels[0]) >= 0) {
                return true;
            }
            View outside = popup().getContentView().findViewById(R.id.ll_bg); // closes it as the screen expects
            if (outside != null && outside.hasOnClickListeners()) {
                outside.performClick();
            }
            popup().dismiss();
            return false;
        });
        View pop = popup().getContentView();
        List<ListView> lists = views(pop, ListView.class);
        for (int i = 0; i < labels.length; i++) {
            click(lists.get(i), labels[i]);
        }
        pop.findViewById(R.id.tv_ok).performClick();
        idle();
    }

    /** The views under root (root included) that are of the type, in drawing order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /** Lays the list out as on screen and taps the row at the adapter position. */
    public static void click(RecyclerView list, int position) {
        layout(list, 1600);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A photo in the app's cache, as the gallery hands it over. */
    public static File picture(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return f;
    }

    /** Taps the photo grid's add tile (its last) and answers the picker with new photos, as the gallery would. */
    public static void pickPhotos(Activity a, String... names) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            paths.add(picture(name).getPath());
        }
        GridView grid = a.findViewById(R.id.gv_list);
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.riv_pic).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", paths));
    }

    // ------------------------------------------------------------------ the server

    /** Adds a record to the server as its back office would (lenient JSON); answers the stored record. */
    public static JsonObject insert(String collection, String json) {
        return AppTestRunner.SERVER.store().insert(collection, JsonParser.parseString(json).getAsJsonObject());
    }

    /** Changes a stored record as the back office (or another user) would. */
    public static void change(String collection, JsonObject record, String json) {
        AppTestRunner.SERVER.store().update(collection, record, JsonParser.parseString(json).getAsJsonObject());
    }

    /** The first record of the collection whose field has the value, or null. */
    public static JsonObject find(String collection, String field, String value) {
        return AppTestRunner.SERVER.store().find(collection, field, value);
    }

    /** The records of the collection whose field has the value. */
    public static List<JsonObject> records(String collection, String field, String value) {
        return AppTestRunner.SERVER.store().all(collection).stream()
                .filter(r -> r.has(field) && value.equals(r.get(field).getAsString())).collect(Collectors.toList());
    }

    /** Posts a JSON body to the server as another client would; answers its envelope, which must say status 0. */
    public static JsonObject post(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppTestRunner.SERVER.url() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            JsonObject answer = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            if (answer.get("status").getAsInt() != 0) {
                throw new AssertionError(answer);
            }
            return answer;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A name no other test uses. */
    public static String unique(String prefix) {
        return prefix + System.nanoTime() % 100000 + (serial++) + "号";
    }
}

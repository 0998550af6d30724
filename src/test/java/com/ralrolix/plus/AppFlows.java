package com.ralrolix.plus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralrolix.plus.activity.start.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** What the tests do as a user and as the system: wait for answers, follow started screens, log in. */
public final class AppFlows {
    public static final String PHONE = "13900000001";
    public static final String PASSWORD = "123456";

    private AppFlows() {
    }

    /** Runs the main looper until the condition holds: the server's answers arrive on OkHttp's threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the screen that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * AndroidUtilCode's debounced clicks (the login button, several save buttons) block each other
     * process-wide until a task posted on the clicked view runs 1 s later; a view that is gone by
     * then never runs it, and the next test's login would be ignored. Unblocks them.
     */
    public static void allowDebouncedClicks() {
        try {
            java.lang.reflect.Field enabled = com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener.class
                    .getDeclaredField("mEnabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The app's loading dialogs (LoadDialog, and LoadDialog2 of the lists) are kept in static fields:
     * one an earlier test left showing belongs to a window of that test, and dismissing it, as the
     * next answer does, fails. Forgets them.
     */
    public static void forgetLoadingDialog() {
        try {
            for (Class<?> type : new Class<?>[]{com.ralrolix.plus.util.LoadDialog.class, com.ralrolix.plus.util.LoadDialog2.class}) {
                java.lang.reflect.Field dialog = type.getDeclaredField("mDialog");
                dialog.setAccessible(true);
                dialog.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the login screen; answers the screen it opens. */
    public static <T extends Activity> T login(String phone, String password) {
        forgetLoadingDialog();
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_code)).setText(password);
        allowDebouncedClicks();
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        T opened = next(login);
        // The login screen has finished: the system destroys it, and its observers (e.g. of the
        // WeChat answer, LiveEventBus "Login") go with it.
        screen.pause().stop().destroy();
        return opened;
    }
}

package com.ralrolix.plus.jobs;

import static com.ralrolix.plus.AppFlows.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrolix.plus.AppFlows;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.start.LoginActivity;
import com.ralrolix.plus.activity.start.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The steps the house and project tests share. */
public final class HouseFlows {
    /** The main screen of the last houseTab(), to pause and resume it. */
    public static ActivityController<MainActivity> mainScreen;

    private HouseFlows() {
    }

    /** Logs in as the agent (as AppFlows.login, keeping the main screen's controller), opens 房源; answers the tab's view. */
    public static View houseTab() {
        AppFlows.forgetLoadingDialog();
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_phone)).setText(AppFlows.PHONE);
        ((EditText) login.findViewById(R.id.et_code)).setText(AppFlows.PASSWORD);
        AppFlows.allowDebouncedClicks();
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        mainScreen = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        screen.pause().stop().destroy();
        MainActivity main = mainScreen.get();
        main.findViewById(R.id.tv_main_house).performClick();
        idle(0);
        return main.getSupportFragmentManager().findFragmentByTag("house").getView();
    }

    /** Lets the main looper's clock run on (animations, delayed tasks). */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lays the list out as on screen and taps the row at the adapter position. */
    public static void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The list's own adapter, inside the header/footer wrapper. */
    public static ListAdapter adapter(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** The latest toast's text, the app's own toasts and AndroidUtilCode's (which carry it in their own view). */
    public static String toast() {
        idle(0);
        Toast latest = ShadowToast.getLatestToast();
        if (latest == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) latest.getView().findViewById(android.R.id.message)).getText().toString();
    }

    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** How many records of the server's collection have the field's value. */
    public static long saved(String collection, String field, String value) {
        return AppTestRunner.SERVER.store().all(collection).stream()
                .filter(r -> r.has(field) && value.equals(r.get(field).getAsString())).count();
    }
}

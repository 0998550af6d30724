package com.ralrolix.plus.fragment;

import static com.ralrolix.plus.AppFlows.*;
import static com.ralrolix.plus.jobs.AccountJobsTest.account;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.PopupWindow;

import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.start.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class CenterFragmentTest {

    @Test
    public void managerModeShowsTheTeamsDayWeekAndMonth() {
        MainActivity main = login(account(1, 1), PASSWORD);
        View v = tab(main, "center");
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_jingli).getVisibility());
        waitFor(() -> "2".equals(text(v, R.id.tv_newke)));
        assertEquals("较昨日", text(v, R.id.tv_1));
        assertEquals("3", text(v, R.id.tv_newdknum));
        v.findViewById(R.id.tv_week).performClick();
        assertEquals("8", text(v, R.id.tv_newke));
        assertEquals("较上周", text(v, R.id.tv_1));
        v.findViewById(R.id.tv_month).performClick();
        assertEquals("30", text(v, R.id.tv_newke));
        assertEquals("较上月", text(v, R.id.tv_1));
    }

    @Test
    public void offersANewerVersionAndAfterLaterWaitsTwoHours() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.0";
        String phone = account(0, 0);
        login(phone, PASSWORD);
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.bt_cancel) != null);
        PopupWindow offer = shadowOf(app).getLatestPopupWindow();
        assertEquals("1.0.0", text(offer.getContentView(), R.id.tv_version));
        offer.getContentView().findViewById(R.id.bt_cancel).performClick();
        assertFalse(offer.isShowing());

        // the next start within two hours does not ask again
        MainActivity again = login(phone, PASSWORD);
        View v = again.getSupportFragmentManager().findFragmentByTag("center").getView();
        waitFor(() -> "第2名".equals(text(v, R.id.tv_mingci)));
        assertSame(offer, shadowOf(app).getLatestPopupWindow());
    }
}

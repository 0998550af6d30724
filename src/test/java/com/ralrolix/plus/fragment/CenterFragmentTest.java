/*
 * Drives the 我的 center tab through the app's login flow against the test server. The first test
 * checks a manager's team figures for day, week and month. The second and third check the update
 * offer shown when the installed version is older than the server's 1.0.0. Each test seeds server
 * records with insert and change before login, because the fragment loads its figures once it
 * opens. The test then polls with waitFor until the asynchronous answers reach the views.
 */
package com.ralrolix.plus.fragment;

import static com.ralrolix.plus.AppFlows.*;
import static com.ralrolix.plus.jobs.AccountJobsTest.account;
import static com.ralrolix.plus.jobs.AccountJobsTest.server;
import static com.ralrolix.plus.jobs.ToolsJobsTest.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.start.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.util.Calendar;

@RunWith(AppTestRunner.class)
public class CenterFragmentTest {

    @Test
    public void managerModeShowsTheTeamsDayWeekAndMonth() {
        String phone = account(1, 1);
        JsonObject agent = server(account(0, 0));
        // The manager's own userId becomes the department id, so the team holds just the manager
        // and the one agent put into it.
        String team = "{deptId:" + server(phone).get("userId") + "}"; // a department of their own
        change("account", server(phone), team);
        change("account", agent, team);
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        // The customer created today counts in day, week and month alike. The one from last month
        // counts only in the month comparison.
        insert("customer", "{agentId:" + agent.get("userId") + "}"); // today
        insert("customer", "{agentId:" + agent.get("userId") + ",createTime:'" + day(lastMonth) + " 10:00:00'}");
        // A single consult with the manager-assist flag set makes the assist rate 1 of 1, shown as
        // 100%.
        insert("consult", "{agentId:" + agent.get("userId") + ",managerAssistFlag:1}");
        MainActivity main = login(phone, PASSWORD);
        View v = tab(main, "center");
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_jingli).getVisibility());
        waitFor(() -> "1".equals(text(v, R.id.tv_newke)));
        assertEquals("较昨日", text(v, R.id.tv_1));
        // One new customer today against none yesterday gives a difference of 1.
        assertEquals("1", text(v, R.id.tv_num_1));
        assertEquals("1", text(v, R.id.tv_ernum));
        assertEquals("陪看率100%", text(v, R.id.tv_peikan));
        v.findViewById(R.id.tv_week).performClick();
        assertEquals("1", text(v, R.id.tv_newke));
        assertEquals("较上周", text(v, R.id.tv_1));
        v.findViewById(R.id.tv_month).performClick();
        assertEquals("1", text(v, R.id.tv_newke));
        // With one this month and one last month the difference is 0.
        assertEquals("0", text(v, R.id.tv_num_1)); // as many as last month
        assertEquals("较上月", text(v, R.id.tv_1));
    }

    @Test
    public void offersANewerVersionAndAfterLaterWaitsTwoHours() {
        Application app = RuntimeEnvironment.getApplication();
        // Setting the installed versionName below the server's 1.0.0 makes the app offer an update
        // after login.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.0";
        String phone = account(0, 0);
        login(phone, PASSWORD);
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.bt_cancel) != null);
        PopupWindow offer = shadowOf(app).getLatestPopupWindow();
        assertEquals("1.0.0", text(offer.getContentView(), R.id.tv_version));
        // The cancel button is the "later" choice that starts the two-hour wait.
        offer.getContentView().findViewById(R.id.bt_cancel).performClick();
        assertFalse(offer.isShowing());

        // the next start within two hours does not ask again
        MainActivity again = login(phone, PASSWORD);
        View v = again.getSupportFragmentManager().findFragmentByTag("center").getView();
        // The ranking text appears once the center tab has finished loading, which is past the
        // point where the offer would have been shown.
        waitFor(() -> text(v, R.id.tv_mingci).startsWith("第"));
        // The latest popup is still the one from the first login, so no new offer was made.
        assertSame(offer, shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void installsTheDownloadedVersion() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.0";
        MainActivity main = login(account(0, 0), PASSWORD);
        // This time the offer is accepted, which queues a request with the DownloadManager.
        waitFor(() -> popup() != null && popup().getContentView().findViewById(R.id.bt_ok) != null);
        popup().getContentView().findViewById(R.id.bt_ok).performClick();
        ShadowDownloadManager.ShadowRequest download = Shadow.extract(
                shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0));
        // The completion broadcast carries the id of that queued request, which is how the app
        // matches it to its own download.
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, download.getId()));
        idle();
        // The install screen is expected to get a content Uri for the downloaded file, under the
        // app's FileProvider authority.
        assertEquals(FileProvider.getUriForFile(main, "com.ralrolix.plus.fileProvider", new File(download.getDestination().getPath())),
                shadowOf(main).getNextStartedActivity().getData());
    }
}

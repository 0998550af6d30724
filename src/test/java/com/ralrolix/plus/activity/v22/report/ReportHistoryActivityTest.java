/*
 * Exercises the report history list reached from the 我的 tab. It covers the state filter, a refresh
 * that fails, paging after a failed load, and the scroll position across a page load. Reports are
 * inserted through ReportDetailActivityTest.report with nanoTime-stamped texts, so each test finds
 * its own rows among those other tests left in the store. shows reads the adapter's data rather
 * than the drawn rows. elevenReports creates one report more than a page so that a second page
 * exists. Two tests point Api.EswebPath elsewhere to make requests fail.
 */
package com.ralrolix.plus.activity.v22.report;

import static com.ralrolix.plus.AppFlows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.start.MainActivity;
import com.ralrolix.plus.activity.v22.been.ReportHistoryBeen;
import com.ralrolix.plus.api.Api;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.function.Predicate;

/** My reports, filtered by their state. */
@RunWith(AppTestRunner.class)
public class ReportHistoryActivityTest {

    @SuppressWarnings("unchecked")
    private static boolean shows(RecyclerView rows, String bugInfo) {
        // Before the first load the RecyclerView may have no adapter, which counts as not showing.
        if (rows.getAdapter() == null) {
            return false;
        }
        // Reading the adapter's data list also finds rows that are off screen.
        List<ReportHistoryBeen> data = ((BaseQuickAdapter<ReportHistoryBeen, ?>) rows.getAdapter()).getData();
        return data.stream().anyMatch((Predicate<ReportHistoryBeen>) r -> bugInfo.equals(r.getBugInfo()));
    }

    @Test
    public void theStateFilterShowsOnlyTheReportsInThatState() {
        // nanoTime keeps these texts distinct from reports that other runs left in the same store.
        String passed = "通过的举报 " + System.nanoTime();
        String refused = "拒绝的举报 " + System.nanoTime();
        // status 2 and status 3 give one report in each state, so the filter has something to
        // hide.
        ReportDetailActivityTest.report("status:2,acceptanceState:1,dealState:1,bugInfo:'" + passed + "'");
        ReportDetailActivityTest.report("status:3,acceptanceState:1,dealState:2,bugInfo:'" + refused + "'");
        MainActivity main = login(PHONE, PASSWORD);
        main.getSupportFragmentManager().findFragmentByTag("my").getView().findViewById(R.id.ll_report).performClick(); // 我的 tab
        ReportHistoryActivity history = next(main);
        idle(1000); // the list's automatic refresh
        RecyclerView rows = history.findViewById(R.id.recycler_report_history);
        waitFor(() -> shows(rows, passed) && shows(rows, refused));

        history.findViewById(R.id.tv_report_status).performClick();
        // Row 3 of the state popup is the passed state; the list must then drop the refused report
        // and keep the passed one.
        click(popup().getContentView().findViewById(R.id.recycler_type_in_pop), 3); // 已通过
        waitFor(() -> !shows(rows, refused));
        assertTrue(shows(rows, passed));
        assertEquals("已通过", text(history, R.id.tv_report_status));
    }

    /** Adds the agent's reports stamp + 0 to stamp + 10 and opens the list on its first page (10 down to 1). */
    private static ReportHistoryActivity elevenReports(String stamp) {
        // i runs to 10 inclusive, which makes eleven reports, so loading more has report 0 left to
        // fetch.
        for (int i = 0; i <= 10; i++) {
            ReportDetailActivityTest.report("bugInfo:'" + stamp + i + "'");
        }
        MainActivity main = login(PHONE, PASSWORD);
        main.getSupportFragmentManager().findFragmentByTag("my").getView().findViewById(R.id.ll_report).performClick();
        ReportHistoryActivity history = next(main);
        idle(1000); // the list's automatic refresh
        // The newest report, stamp + 10, appearing marks the first page as loaded; the second idle
        // gives the refresh time to finish before the caller acts.
        waitFor(() -> shows(history.findViewById(R.id.recycler_report_history), stamp + 10));
        idle(1000);
        return history;
    }

    @Test
    public void aPullToRefreshAnsweredWithAnErrorShowsTheServersMessage() {
        ReportHistoryActivity history = elevenReports("出错的举报 " + System.nanoTime() + " ");
        Api.EswebPath += "/old"; // a server without these paths answers with an error status
        ((SmartRefreshLayout) history.findViewById(R.id.refresh_layout)).autoRefresh();
        idle(1000);
        settle();
        // Only the prefix of the server's error message is checked, and the toast is also the
        // assertion message, so a failure shows what appeared.
        assertTrue(toast(), toast().startsWith("接口不存在"));
    }

    @Test
    public void aPageThatFailedToLoadLoadsOnTheNextPullUp() {
        String stamp = "翻页的举报 " + System.nanoTime() + " ";
        ReportHistoryActivity history = elevenReports(stamp);
        SmartRefreshLayout refresh = history.findViewById(R.id.refresh_layout);
        String host = Api.EswebPath;
        Api.EswebPath = "http://127.0.0.1:1"; // the network is down while the next page loads
        refresh.autoLoadMore();
        idle(1000);
        settle();
        idle(1000);
        // The host is restored before the second pull-up, so the same page is requested again;
        // finding report 0 proves the failed page was not skipped.
        Api.EswebPath = host;
        refresh.autoLoadMore();
        waitFor(() -> {
            // idle runs on every poll so the load can make progress while the test waits.
            idle(100);
            return shows(history.findViewById(R.id.recycler_report_history), stamp + 0);
        });
    }

    @Test
    public void aLoadedPageKeepsTheListWhereItWasScrolled() {
        ReportHistoryActivity history = elevenReports("滚动的举报 " + System.nanoTime() + " ");
        RecyclerView rows = history.findViewById(R.id.recycler_report_history);
        // Scrolling to row 9 and laying the list out at height 300 puts the first visible row past
        // 0, which gives the later comparison something to detect.
        rows.scrollToPosition(9);
        layout(rows, 300);
        int first = ((LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition();
        assertTrue(first > 0);
        ((SmartRefreshLayout) history.findViewById(R.id.refresh_layout)).autoLoadMore();
        waitFor(() -> {
            idle(100);
            return rows.getAdapter().getItemCount() > 10;
        });
        layout(rows, 300);
        // The first visible position must be unchanged after the new page, so rows were appended
        // rather than the list reset.
        assertEquals(first, ((LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition());
    }
}

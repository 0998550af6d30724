/*
 * Drives the owners list on the customer tab of a logged-in main screen. Each test inserts owner
 * rows on the test server and waits for the first page. It then lays the list out tall and sends
 * an idle scroll event by hand to ask for the next page, checking which rows are present. In both
 * tests the first page holds the newest-inserted row but not the earliest, so the earliest row
 * only shows after the next page loads.
 */
package com.ralrolix.plus.fragment.keyuan;

import static com.ralrolix.plus.AppFlows.*;
import static com.ralrolix.plus.jobs.CustomerJobsTest.kehu;
import static com.ralrolix.plus.jobs.CustomerJobsTest.page;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.start.MainActivity;
import com.ralrolix.plus.api.Api;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The owners page (业主) of the 客户 tab: paging and filtering. */
@RunWith(AppTestRunner.class)
public class YezhuFragmentTest {

    @Test
    public void aFilterAfterLoadingMoreStartsAtTheFirstPage() {
        insert("landlord", "{agentId:1001,landlordName:'翻页来电业主',source3:'业主委托',infoSource:'来电'}");
        for (int i = 0; i <= 10; i++) {
            insert("landlord", "{agentId:1001,landlordName:'翻页业主" + i + "',source3:'业主委托',infoSource:'上门'}");
        }
        MainActivity main = login(PHONE, PASSWORD);
        View kehu = kehu(main, "业主");
        ListView list = page(kehu).findViewById(R.id.lv_list);
        row(list, "翻页业主10");
        // Twelve rows exist, and the first one inserted is not on the first page; it only appears
        // after the list loads more.
        assertEquals(-1, index(list, "翻页来电业主"));
        // The 40000 layout puts every loaded row on screen before the idle event is sent, and the
        // next page must then bring in 翻页来电业主.
        layout(list, 40000);
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        row(list, "翻页来电业主");

        // Picking the 来电 source narrows the list to one row. Waiting until 翻页业主10 has gone shows
        // the filtered answer has replaced the old rows. The filtered row must still be there, so
        // the filtered request asked for the first page, not the page reached by scrolling.
        pick(page(kehu).findViewById(R.id.rl_1), "业主委托", "来电");
        waitFor(() -> index(list, "翻页业主10") < 0);
        row(list, "翻页来电业主");
    }

    @Test
    public void aPageThatFailedToLoadLoadsOnTheNextScroll() {
        for (int i = 0; i <= 10; i++) {
            insert("landlord", "{agentId:1001,landlordName:'断网业主" + i + "',source3:'业主委托',infoSource:'上门'}");
        }
        MainActivity main = login(PHONE, PASSWORD);
        ListView list = page(kehu(main, "业主")).findViewById(R.id.lv_list);
        row(list, "断网业主10");
        // settle lets the first page finish before scrolling, so only the second page's request
        // meets the broken host.
        settle();
        layout(list, 40000);
        AbsListView.OnScrollListener scroll = (AbsListView.OnScrollListener) list;
        // The real host is kept so it can be put back once the failed load has settled.
        String host = Api.EswebPath;
        Api.EswebPath = "http://127.0.0.1:1"; // the network is down while the next page loads
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        // With the host back and the list laid out again, a second idle scroll must request the
        // failed page again and bring in the oldest row, 断网业主0.
        Api.EswebPath = host;
        layout(list, 40000);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        row(list, "断网业主0");
    }
}

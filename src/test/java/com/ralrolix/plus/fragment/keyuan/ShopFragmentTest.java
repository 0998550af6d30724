/*
 * Checks that the 商户 list on the 客户 tab starts again from its first page, when the user comes back
 * to it and when a filter is chosen after more pages were loaded. The merchants are seeded on the
 * server before login. The one education merchant is inserted first so that it sorts behind the
 * eleven newer ones and lands on the second page.
 */
package com.ralrolix.plus.fragment.keyuan;

import static com.ralrolix.plus.AppFlows.*;
import static com.ralrolix.plus.jobs.CustomerJobsTest.kehu;
import static com.ralrolix.plus.jobs.CustomerJobsTest.page;
import static com.ralrolix.plus.jobs.MerchantJobsTest.merchant;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.start.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The merchants page (商户) of the 客户 tab: paging and reloading. */
@RunWith(AppTestRunner.class)
public class ShopFragmentTest {

    @Test
    public void theListReloadsAndFiltersFromTheFirstPageAfterLoadingMore() {
        insert("merchant", "{agentId:1001,merchantsName:'翻页培训班',operType:'教育培训'}");
        for (int i = 0; i <= 10; i++) {
            // This makes eleven merchants, 0 to 10, all newer than the education one.
            merchant("翻页商户" + i, 1001);
        }
        MainActivity main = login(PHONE, PASSWORD);
        View kehu = kehu(main, "商户");
        ListView list = page(kehu).findViewById(R.id.lv_list);
        // row waits until the named row is shown.
        row(list, "翻页商户10");
        assertEquals(-1, index(list, "翻页培训班"));
        // A tall layout puts every row and the footer on screen, so the idle scroll state below
        // loads page two.
        layout(list, 40000);
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        row(list, "翻页培训班");
        int rows = list.getAdapter().getCount();
        kehu(main, "私客");
        ListView back = page(kehu(main, "商户")).findViewById(R.id.lv_list);
        // After switching to 私客 and back, the list holds fewer rows than the two loaded pages, so
        // it reloaded only page one.
        waitFor(() -> back.getAdapter().getCount() < rows);
        assertEquals(-1, index(back, "翻页培训班"));

        // The 教育培训 filter replaces the list with matching merchants only.
        pick(page(kehu).findViewById(R.id.rl_1), "教育培训");
        waitFor(() -> index(back, "翻页商户10") < 0);
        row(back, "翻页培训班");
    }
}

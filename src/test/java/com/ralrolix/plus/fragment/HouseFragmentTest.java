/*
 * Drives the 房源 tab's filter popups and list paging against the test server's seed data. One
 * fields pair holds the tab and its list, and the helpers read the list's rows as names. New-house
 * rows are Buildingbeen.DatasBean and second-hand rows are ErHouseBeen.ResultBean, so each helper
 * works only while its kind of list is shown. Because other tests add houses, the assertions
 * compare only the three seed houses, or houses in a city of the test's own.
 */
package com.ralrolix.plus.fragment;

import static com.ralrolix.plus.AppFlows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.start.MainActivity;
import com.ralrolix.plus.activity.v22.HousePageActivity;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.Buildingbeen;
import com.ralrolix.plus.been.ErHouseBeen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The 房源 tab's filters and paging, on its second-hand list. */
@RunWith(AppTestRunner.class)
public class HouseFragmentTest {

    /**
     * These are set by each test after login and read by the helpers below.
     */
    private View tab;
    private ListView list;

    /** Opens the 二手商办 tab; waits for its first page. */
    private void secondHandTab() {
        // Tab position 1 is the second-hand list. The wait checks the item type because the list
        // first shows new-house rows from the default tab.
        click(tab.findViewById(R.id.rv_tab), 1);
        list = tab.findViewById(R.id.lv_list);
        waitFor(() -> adapter(list).getCount() > 0 && adapter(list).getItem(0) instanceof ErHouseBeen.ResultBean);
    }

    private static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((ErHouseBeen.ResultBean) adapter.getItem(i)).getHouseFullName());
        }
        return names;
    }

    /**
     * This casts to Buildingbeen.DatasBean, so it may be called only while the new-house list is
     * showing.
     */
    private List<String> projects() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter(list).getCount(); i++) {
            names.add(((Buildingbeen.DatasBean) adapter(list).getItem(i)).getHouseName());
        }
        return names;
    }

    /** Waits until the seed's second-hand houses in the list are these (other tests may add houses of their own). */
    private void waitForNames(String... expected) {
        // The filter keeps the list's order, so the expected names must come in the order the list
        // shows them.
        List<String> seed = Arrays.asList("湖滨商业街1号铺", "学府大厦1205室", "西山中心A座801");
        waitFor(() -> names(adapter(list)).stream().filter(seed::contains).collect(Collectors.toList())
                .equals(Arrays.asList(expected)));
    }

    @Test
    public void theChosenDistrictAndBlocksNarrowTheListUntilReset() {
        tab = tab(login(PHONE, PASSWORD), "house");
        secondHandTab();
        // One of the three seed houses is not expected under the default filters.
        waitForNames("湖滨商业街1号铺", "西山中心A座801");
        tab.findViewById(R.id.ll_quyu).performClick();
        View pop = popup().getContentView();
        ListView districts = pop.findViewById(R.id.lv_list1);
        ListView blocks = pop.findViewById(R.id.lv_list2);
        districts.performItemClick(null, 1, 1); // 东湖区
        // The block list fills only after a district is chosen; 东湖区 is expected to have two
        // blocks.
        waitFor(() -> blocks.getAdapter().getCount() == 2);
        blocks.performItemClick(null, 0, 0); // 湖滨板块 on
        blocks.performItemClick(null, 1, 1); // 学府板块 on
        // Tapping a block a second time turns it off, so only 湖滨板块 is left when 确定 is pressed.
        blocks.performItemClick(null, 1, 1); // and off again
        pop.findViewById(R.id.tv_ok).performClick();
        waitForNames("湖滨商业街1号铺");
        assertEquals("东湖区", text(tab, R.id.tv_quyu));
        assertFalse(popup().isShowing());

        tab.findViewById(R.id.ll_quyu).performClick();
        pop = popup().getContentView();
        // 重置 clears the district and blocks, and the label returns to 区域.
        pop.findViewById(R.id.tv_chongzhi).performClick();
        pop.findViewById(R.id.tv_ok).performClick();
        waitForNames("湖滨商业街1号铺", "西山中心A座801");
        assertEquals("区域", text(tab, R.id.tv_quyu));
    }

    @Test
    public void theNewHouseListIsNarrowedByTheDistrictsName() {
        tab = tab(login(PHONE, PASSWORD), "house");
        list = tab.findViewById(R.id.lv_list);
        waitFor(() -> projects().contains("湖滨国际中心"));
        tab.findViewById(R.id.ll_quyu).performClick();
        View pop = popup().getContentView();
        ((ListView) pop.findViewById(R.id.lv_list1)).performItemClick(null, 2, 2); // 西山区
        pop.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> projects().contains("新城天地写字楼") && !projects().contains("湖滨国际中心"));
    }

    @Test
    public void aCustomPriceRangeNeedsBothBoundsWithTheLowerFirst() {
        tab = tab(login(PHONE, PASSWORD), "house");
        secondHandTab();
        tab.findViewById(R.id.ll_jia).performClick();
        View pop = popup().getContentView();
        type(pop, R.id.et_min, "300");
        type(pop, R.id.et_max, "100");
        // A maximum of 100 below a minimum of 300 is refused, and the popup stays open for another
        // try.
        pop.findViewById(R.id.tv_ok).performClick();
        assertEquals("最高价不能低于最低价", ShadowToast.getTextOfLatestToast());
        type(pop, R.id.et_max, "");
        pop.findViewById(R.id.tv_ok).performClick();
        // An empty maximum gets the message that asks for both bounds above 0.
        assertEquals("请输入大于0的最低阶和最高价", ShadowToast.getTextOfLatestToast());
        type(pop, R.id.et_max, "99999999999"); // more than an int holds: no bound, and no crash
        pop.findViewById(R.id.tv_ok).performClick();
        // A value too large for an int is treated as no bound, so the same message comes back.
        assertEquals("请输入大于0的最低阶和最高价", ShadowToast.getTextOfLatestToast());
        type(pop, R.id.et_max, "400");
        pop.findViewById(R.id.tv_ok).performClick();
        assertFalse(popup().isShowing());
        assertEquals("自定义", text(tab, R.id.tv_jia));
        // The range of 300 to 400 keeps the 320万 house.
        waitForNames("湖滨商业街1号铺"); // 320万; 西山中心A座801 (560万) is left out
    }

    @Test
    public void atMostFiveTagsAndTheChosenOnesFilterTheList() {
        tab = tab(login(PHONE, PASSWORD), "house");
        secondHandTab();
        tab.findViewById(R.id.ll_bq).performClick();
        View pop = popup().getContentView();
        GridView tags = pop.findViewById(R.id.gv_list);
        // Six tags load, one more than may be chosen.
        waitFor(() -> tags.getAdapter().getCount() == 6);
        for (int i = 0; i < 6; i++) {
            tags.performItemClick(null, i, i);
        }
        // The sixth tap is refused, leaving five chosen.
        assertEquals("最多选择5个标签", ShadowToast.getTextOfLatestToast());
        assertEquals("已选择（5/5）", text(pop, R.id.tv_chooose_num));
        pop.findViewById(R.id.tv_chongzhi).performClick();
        // After the reset only the 带租约 tag is chosen, and just one seed house carries it.
        tags.performItemClick(null, 3, 3); // 带租约
        pop.findViewById(R.id.tv_ok).performClick();
        waitForNames("西山中心A座801");
    }

    @Test
    public void theNextPageLoadsWhenTheListsFooterComesIntoView() {
        // Copies of seed house 2001, moved into city 2, give eleven houses, one more than the ten
        // a page holds.
        for (int i = 1; i <= 11; i++) { // eleven houses of their own city (河西)
            JsonObject house = AppTestRunner.SERVER.store().get("house", "2001").deepCopy();
            house.remove("id");
            house.addProperty("cityId", 2);
            house.addProperty("houseFullName", "河西分页铺" + i);
            AppTestRunner.SERVER.store().insert("house", house);
        }
        tab = tab(login(PHONE, PASSWORD), "house");
        // The city is set before the second-hand tab opens, so its first request already asks for
        // city 2.
        MyApplication.getInstance().getSpUtil().setErshouCityid(2);
        secondHandTab();
        TextView footer = tab.findViewById(R.id.tv_loadmore);
        assertEquals(10, adapter(list).getCount());
        assertEquals("上滑加载更多", footer.getText().toString());
        layout(list, 20000); // every row and the footer on screen
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // An idle scroll state with the footer on screen loads the next page, which holds only the
        // eleventh house.
        waitFor(() -> adapter(list).getCount() == 11);
        assertEquals("河西分页铺11", ((ErHouseBeen.ResultBean) adapter(list).getItem(10)).getHouseFullName());
        // A short page makes the footer say that everything has loaded.
        assertEquals("数据加载完毕", footer.getText().toString());
    }

    @Test
    public void comingBackFromAHouseAfterPagingListsEachHouseOnce() {
        // This is the same eleven-house setup as above, in a city of its own so the two tests do
        // not share rows.
        for (int i = 1; i <= 11; i++) { // eleven houses of a city of their own
            JsonObject house = AppTestRunner.SERVER.store().get("house", "2001").deepCopy();
            house.remove("id");
            house.addProperty("cityId", 3);
            house.addProperty("houseFullName", "第三城分页铺" + i);
            AppTestRunner.SERVER.store().insert("house", house);
        }
        MainActivity main = login(PHONE, PASSWORD);
        tab = tab(main, "house");
        MyApplication.getInstance().getSpUtil().setErshouCityid(3);
        secondHandTab();
        layout(list, 20000);
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> adapter(list).getCount() == 11);
        click(list, "第三城分页铺11");
        started(main, HousePageActivity.class);
        // Resuming MainActivity brings the tab back as after returning from the house page.
        resume(main); // back on the tab
        settle();
        List<String> names = names(adapter(list));
        // Every name must appear only once. Otherwise the reload on return would have added a page
        // onto rows already listed.
        assertEquals(names.stream().distinct().collect(Collectors.toList()), names);
    }
}

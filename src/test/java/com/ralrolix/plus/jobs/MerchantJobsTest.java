package com.ralrolix.plus.jobs;

import static com.ralrolix.plus.AppFlows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrolix.plus.AppFlows;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.shanghu.ShanghuAddActivity;
import com.ralrolix.plus.activity.shanghu.ShanghuAddhouseActivity;
import com.ralrolix.plus.activity.shanghu.ShanghuDeatilActivity;
import com.ralrolix.plus.activity.shanghu.ShanghuGenjinActivity;
import com.ralrolix.plus.activity.shanghu.ShanghuSearchActivity;
import com.ralrolix.plus.activity.start.MainActivity;
import com.ralrolix.plus.activity.yezhu.YezGenjinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 40-44: the agent's merchants (商户) and the manager's team merchants. */
@RunWith(AppTestRunner.class)
public class MerchantJobsTest {
    static final String MANAGER = "13900000002";

    /** A record the back office holds, laid over the collection's defaults. */
    static JsonObject record(String collection, String json) {
        return AppTestRunner.SERVER.store().insert(collection, JsonParser.parseString(json).getAsJsonObject());
    }

    /** Changes a stored record as the back office (or another user) would. */
    static void change(String collection, JsonObject record, String json) {
        AppTestRunner.SERVER.store().update(collection, record, JsonParser.parseString(json).getAsJsonObject());
    }

    static JsonObject merchant(String name, int agentId) {
        return record("merchant", "{agentId:" + agentId + ",merchantsName:'" + name + "',phone:'13722220040',operType:'餐饮',"
                + "source3:'陌拜',infoSource:'扫街',operViewInfoList:[{houseId:2001,fullHouseName:'湖滨商业街1号铺',"
                + "totalAreaLable:'80㎡',businessFormat:'餐饮'}],businessList:[{houseId:2001}]}");
    }

    static JsonObject stored(String collection, String field, String value) {
        return AppTestRunner.SERVER.store().find(collection, field, value);
    }

    /** The 客户 tab with the page of the given title chosen as the user would. */
    static View kehu(MainActivity main, String title) {
        main.findViewById(R.id.tv_main_kehu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View kehu = main.getSupportFragmentManager().findFragmentByTag("kehu").getView();
        text(kehu, title).performClick();
        frame();
        return kehu;
    }

    /** Lets a frame pass: the screen is laid out (a pager makes its pages). */
    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The view of the 客户 tab's page in front. */
    static View page(View kehu) {
        ViewPager pager = kehu.findViewById(R.id.view_Pager);
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The first view under root showing the text, or null (views not visible show nothing). */
    public static TextView text(View root, String s) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && s.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = text(((ViewGroup) root).getChildAt(i), s);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** The position of the list's row that shows the text, or -1. */
    static int find(ListView list, String s) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text(list.getAdapter().getView(i, null, list), s) != null) {
                return i;
            }
        }
        return -1;
    }

    /** Waits for the list's row that shows the text; answers its position. */
    static int row(ListView list, String s) {
        waitFor(() -> find(list, s) >= 0);
        return find(list, s);
    }

    /** The row's view as the list would draw it (its buttons work). */
    static View rowView(ListView list, String s) {
        return list.getAdapter().getView(row(list, s), null, list);
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** A click on a button that is debounced process-wide (another screen's click may still block it). */
    static void debounced(View v) {
        AppFlows.allowDebouncedClicks();
        v.performClick();
    }

    /** Opens the chooser behind the field once its options are there, picks a row per column, confirms. */
    static void choose(View root, int field, int... rows) {
        waitFor(() -> {
            root.findViewById(field).performClick();
            PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            View list = pw.getContentView().findViewById(R.id.lv_list);
            boolean ready = ((ListView) (list != null ? list : pw.getContentView().findViewById(R.id.lv_list2))).getCount() > 0;
            if (!ready) {
                pw.getContentView().findViewById(R.id.ll_bg).performClick();
            }
            return ready;
        });
        View pop = popup();
        int[] lists = pop.findViewById(R.id.lv_list) != null ? new int[]{R.id.lv_list} : new int[]{R.id.lv_list2, R.id.lv_list3};
        for (int i = 0; i < rows.length; i++) {
            ((ListView) pop.findViewById(lists[i])).performItemClick(null, rows[i], rows[i]);
        }
        pop.findViewById(R.id.tv_ok).performClick();
    }

    static ShanghuDeatilActivity openFromList(MainActivity main, View kehu, String name) {
        ListView list = page(kehu).findViewById(R.id.lv_list);
        list.performItemClick(null, row(list, name), 0);
        return AppFlows.next(main);
    }

    @Test
    public void browseFilterAndSearchMyMerchants() {
        merchant("巷口面馆", 1001);
        merchant("他人面馆", 1003);
        record("merchant", "{agentId:1001,merchantsName:'巷口文具店',operType:'零售'}");
        MainActivity main = AppFlows.login(AppFlows.PHONE, AppFlows.PASSWORD);
        View kehu = kehu(main, "商户");
        ListView list = page(kehu).findViewById(R.id.lv_list);
        row(list, "巷口面馆");
        row(list, "巷口文具店");

        choose(page(kehu), R.id.rl_1, 1);
        waitFor(() -> find(list, "巷口面馆") < 0);
        row(list, "巷口文具店");

        kehu.findViewById(R.id.iv_search).performClick();
        ShanghuSearchActivity search = AppFlows.next(main);
        ((EditText) search.findViewById(R.id.et_sou)).setText("面馆");
        ListView found = search.findViewById(R.id.lv_list);
        row(found, "巷口面馆");
        assertEquals(-1, find(found, "他人面馆"));
        found.performItemClick(null, row(found, "巷口面馆"), 0);
        assertEquals(ShanghuDeatilActivity.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theListReloadsAndFiltersFromTheFirstPageAfterLoadingMore() {
        record("merchant", "{agentId:1001,merchantsName:'翻页培训班',operType:'教育培训'}");
        for (int i = 0; i <= 10; i++) {
            merchant("翻页商户" + i, 1001);
        }
        MainActivity main = AppFlows.login(AppFlows.PHONE, AppFlows.PASSWORD);
        View kehu = kehu(main, "商户");
        ListView list = page(kehu).findViewById(R.id.lv_list);
        row(list, "翻页商户10");
        assertEquals(-1, find(list, "翻页培训班"));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        row(list, "翻页培训班");
        int rows = list.getAdapter().getCount();
        kehu(main, "私客");
        ListView back = page(kehu(main, "商户")).findViewById(R.id.lv_list);
        waitFor(() -> back.getAdapter().getCount() < rows);
        assertEquals(-1, find(back, "翻页培训班"));

        choose(page(kehu), R.id.rl_1, 2);
        waitFor(() -> find(back, "翻页商户10") < 0);
        row(back, "翻页培训班");
    }

    @Test
    public void addAMerchantWithAShopAndEditIt() {
        MainActivity main = AppFlows.login(AppFlows.PHONE, AppFlows.PASSWORD);
        View kehu = kehu(main, "商户");
        kehu.findViewById(R.id.iv_add).performClick();
        popup().findViewById(R.id.tv_shop).performClick();
        ShanghuAddActivity add = AppFlows.next(main);
        ((EditText) add.findViewById(R.id.et_name)).setText("加盟奶茶铺");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13711110041");
        choose(add.getWindow().getDecorView(), R.id.tv_yetai, 1);
        choose(add.getWindow().getDecorView(), R.id.tv_from, 1, 0);
        pickHouse(add);
        frame();
        choose(add.findViewById(R.id.rlv_list), R.id.tv_jyyt_2, 2);
        debounced(add.findViewById(R.id.tv_ok));
        waitFor(add::isFinishing);
        JsonObject saved = stored("merchant", "merchantsName", "加盟奶茶铺");
        assertEquals("零售", saved.get("operType").getAsString());
        assertEquals("转介绍", saved.get("source3").getAsString());
        assertEquals("老客户", saved.get("infoSource").getAsString());
        assertEquals(1001, saved.get("agentId").getAsInt());
        JsonObject shop = saved.getAsJsonArray("operViewInfoList").get(0).getAsJsonObject();
        assertEquals(2001, shop.get("houseId").getAsInt());
        assertEquals("商超百货", shop.get("businessFormat").getAsString());

        kehu(main, "私客");
        ShanghuDeatilActivity detail = openFromList(main, kehu(main, "商户"), "加盟奶茶铺");
        waitFor(() -> "加盟奶茶铺".contentEquals(((TextView) detail.findViewById(R.id.tv_name)).getText()));
        detail.findViewById(R.id.tv_right).performClick();
        ShanghuAddActivity edit = AppFlows.next(detail);
        EditText name = edit.findViewById(R.id.et_name);
        waitFor(() -> "加盟奶茶铺".contentEquals(name.getText()));
        assertFalse(edit.findViewById(R.id.et_phone).isEnabled());
        assertEquals("转介绍-老客户", ((TextView) edit.findViewById(R.id.tv_from)).getText().toString());
        name.setText("加盟奶茶总店");
        debounced(edit.findViewById(R.id.tv_ok));
        waitFor(edit::isFinishing);
        assertEquals("加盟奶茶总店", saved.get("merchantsName").getAsString());
        assertEquals(1, saved.getAsJsonArray("operViewInfoList").size());
    }

    /** Picks the house 湖滨商业街1号铺 in the house chooser the form opens; answers the chooser. */
    static ShanghuAddhouseActivity pickHouse(ShanghuAddActivity add) {
        add.findViewById(R.id.ll_addhouse).performClick();
        ShanghuAddhouseActivity houses = AppFlows.next(add);
        ListView list = houses.findViewById(R.id.lv_list);
        list.performItemClick(null, row(list, "湖滨商业街1号铺"), 0);
        if (houses.isFinishing()) {
            shadowOf(add).receiveResult(houses.getIntent(), 100, shadowOf(houses).getResultIntent());
        }
        return houses;
    }

    @Test
    public void theMerchantFormWantsASourceAndRefusesAShopChosenTwice() {
        MainActivity main = AppFlows.login(AppFlows.PHONE, AppFlows.PASSWORD);
        kehu(main, "商户").findViewById(R.id.iv_add).performClick();
        popup().findViewById(R.id.tv_shop).performClick();
        ShanghuAddActivity add = AppFlows.next(main);
        ((EditText) add.findViewById(R.id.et_name)).setText("重复铺位商户");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13711110042");
        choose(add.getWindow().getDecorView(), R.id.tv_yetai, 0);
        debounced(add.findViewById(R.id.tv_ok));
        assertEquals("请选择来源", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        pickHouse(add);
        ShanghuAddhouseActivity again = pickHouse(add);
        assertEquals("该房源已经被选中", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void viewAMerchantWithItsShopsAndFollowUps() {
        JsonObject m = merchant("街角花店", 1001);
        record("merchantFollowup", "{merchantsId:" + m.get("id") + ",remark:'老板下周回来商量扩店的事情',agentName:'李明'}");
        MainActivity main = AppFlows.login(AppFlows.PHONE, AppFlows.PASSWORD);
        ShanghuDeatilActivity detail = openFromList(main, kehu(main, "商户"), "街角花店");
        TextView name = detail.findViewById(R.id.tv_name);
        waitFor(() -> "街角花店".contentEquals(name.getText()));
        assertEquals("陌拜-扫街", ((TextView) detail.findViewById(R.id.tv_from)).getText().toString());
        assertEquals("餐饮", ((TextView) detail.findViewById(R.id.tv_jyyt)).getText().toString());
        assertNotNull(rowView(detail.findViewById(R.id.lv_list), "湖滨商业街1号铺"));
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_right).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_jiasi).getVisibility());
    }

    @Test
    public void agentFollowsUpAndManagerRevisitsAMerchant() {
        JsonObject m = merchant("桥头烟酒行", 1001);
        MainActivity main = AppFlows.login(AppFlows.PHONE, AppFlows.PASSWORD);
        ShanghuDeatilActivity detail = openFromList(main, kehu(main, "商户"), "桥头烟酒行");
        waitFor(() -> "桥头烟酒行".contentEquals(((TextView) detail.findViewById(R.id.tv_name)).getText()));
        detail.findViewById(R.id.tv_gj).performClick();
        ShanghuGenjinActivity genjin = AppFlows.next(detail);
        ((EditText) genjin.findViewById(R.id.et_content)).setText("老板考虑下个月在湖滨再开一家分店");
        genjin.findViewById(R.id.tv_ok).performClick();
        waitFor(genjin::isFinishing);
        JsonObject followUp = stored("merchantFollowup", "remark", "老板考虑下个月在湖滨再开一家分店");
        assertEquals(m.get("id").getAsInt(), followUp.get("merchantsId").getAsInt());
        assertEquals(0, followUp.get("managerFlag").getAsInt());

        MainActivity manager = AppFlows.login(MANAGER, AppFlows.PASSWORD);
        ShanghuDeatilActivity seen = openFromList(manager, kehu(manager, "商户管理"), "桥头烟酒行");
        assertEquals(View.GONE, seen.findViewById(R.id.tv_right).getVisibility());
        waitFor(() -> seen.findViewById(R.id.tv_hf).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, seen.findViewById(R.id.tv_gj).getVisibility());
        seen.findViewById(R.id.tv_hf).performClick();
        YezGenjinActivity revisit = AppFlows.next(seen);
        assertEquals("商户回访", ((TextView) revisit.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) revisit.findViewById(R.id.et_content)).setText("经理电话回访老板对服务很满意");
        revisit.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return revisit.isFinishing();
        });
        assertEquals(1, stored("merchantFollowup", "remark", "经理电话回访老板对服务很满意").get("managerFlag").getAsInt());
        assertEquals(1, m.get("followStatus").getAsInt());
    }

    @Test
    public void managerFiltersTeamMerchantsByRevisit() {
        JsonObject visited = merchant("河畔茶馆", 1001);
        merchant("河畔书屋", 1003);
        change("merchant", visited, "{followStatus:1}");
        MainActivity manager = AppFlows.login(MANAGER, AppFlows.PASSWORD);
        View page = page(kehu(manager, "商户管理"));
        ListView list = page.findViewById(R.id.lv_list);
        row(list, "河畔茶馆");
        row(list, "河畔书屋");

        page.findViewById(R.id.rl_2).performClick();
        ((ListView) popup().findViewById(R.id.lv_list)).performItemClick(null, 1, 1);
        waitFor(() -> find(list, "河畔书屋") < 0);
        row(list, "河畔茶馆");
    }
}

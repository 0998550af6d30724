/*
 * Tests for the agent's merchant (商户) screens and the manager's team merchant screens, run under
 * Robolectric through the app's own views. Each test seeds records with insert/change, logs in,
 * and opens the 商户 or 商户管理 page. It then drives the list, filter, search, add/edit form, detail
 * and follow-up screens. Assertions check both what the views show and the stored JSON objects.
 * The objects returned by insert and find are checked again after the app saves, so they show the
 * app's edits. The public static helpers merchant, openFromList and pickHouse are also usable by
 * other test classes.
 */
package com.ralrolix.plus.jobs;

import static com.ralrolix.plus.AppFlows.*;
import static com.ralrolix.plus.jobs.CustomerJobsTest.kehu;
import static com.ralrolix.plus.jobs.CustomerJobsTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.shanghu.ShanghuAddActivity;
import com.ralrolix.plus.activity.shanghu.ShanghuAddhouseActivity;
import com.ralrolix.plus.activity.shanghu.ShanghuDeatilActivity;
import com.ralrolix.plus.activity.shanghu.ShanghuGenjinActivity;
import com.ralrolix.plus.activity.shanghu.ShanghuSearchActivity;
import com.ralrolix.plus.activity.start.MainActivity;
import com.ralrolix.plus.activity.yezhu.YezGenjinActivity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The agent's merchants (商户) and the manager's team merchants. */
@RunWith(AppTestRunner.class)
public class MerchantJobsTest {

    /**
     * Stores a merchant for agentId with a fixed phone, type 餐饮, source 陌拜-扫街 and one shop on
     * house 2001 (湖滨商业街1号铺), and returns the stored object. The name is placed inside single
     * quotes as is, so it must not contain a quote.
     */
    public static JsonObject merchant(String name, int agentId) {
        return insert("merchant", "{agentId:" + agentId + ",merchantsName:'" + name + "',phone:'13722220040',operType:'餐饮',"
                + "source3:'陌拜',infoSource:'扫街',operViewInfoList:[{houseId:2001,fullHouseName:'湖滨商业街1号铺',"
                + "totalAreaLable:'80㎡',businessFormat:'餐饮'}],businessList:[{houseId:2001}]}");
    }

    /**
     * Clicks the row whose text matches name in the merchant page's list, then returns the detail
     * activity that click started, taken from main.
     */
    public static ShanghuDeatilActivity openFromList(MainActivity main, View kehu, String name) {
        click(page(kehu).findViewById(R.id.lv_list), name);
        return next(main);
    }

    @Test
    public void browseFilterAndSearchMyMerchants() {
        // Two agents' merchants with the same kind of name, so the list and the search can both be
        // shown to keep to agent 1001's own rows.
        merchant("巷口面馆", 1001);
        merchant("他人面馆", 1003);
        // Type 零售 and no shop, so filtering on 零售 drops 巷口面馆 but keeps this row.
        insert("merchant", "{agentId:1001,merchantsName:'巷口文具店',operType:'零售'}");
        MainActivity main = login(PHONE, PASSWORD);
        View kehu = kehu(main, "商户");
        ListView list = page(kehu).findViewById(R.id.lv_list);
        row(list, "巷口面馆");
        row(list, "巷口文具店");

        pick(page(kehu).findViewById(R.id.rl_1), "零售");
        // The filter reloads the list later, so the test polls until the 餐饮 row has gone instead
        // of checking at once.
        waitFor(() -> index(list, "巷口面馆") < 0);
        row(list, "巷口文具店");

        ShanghuSearchActivity search = open(main, kehu.findViewById(R.id.iv_search));
        // 面馆 matches both 巷口面馆 and 他人面馆 by name, so the absence asserted below shows the search is
        // limited to the logged-in agent's merchants.
        type(search, R.id.et_sou, "面馆");
        ListView found = search.findViewById(R.id.lv_list);
        row(found, "巷口面馆");
        assertEquals(-1, index(found, "他人面馆"));
        click(found, "巷口面馆");
        started(search, ShanghuDeatilActivity.class);
    }

    @Test
    public void addAMerchantWithAShopAndEditIt() {
        MainActivity main = login(PHONE, PASSWORD);
        View kehu = kehu(main, "商户");
        kehu.findViewById(R.id.iv_add).performClick();
        // The add button opens a popup, and its tv_shop entry starts the merchant form.
        ShanghuAddActivity add = open(main, popup().getContentView().findViewById(R.id.tv_shop));
        type(add, R.id.et_name, "加盟奶茶铺");
        type(add, R.id.et_phone, "13711110041");
        pick(add.findViewById(R.id.tv_yetai), "零售");
        // The source is chosen in two levels; the first is stored as source3 and the second as
        // infoSource, as asserted below.
        pick(add.findViewById(R.id.tv_from), "转介绍", "老客户");
        pickHouse(add);
        // Gives the form time to draw the shop row from the chooser before that row's
        // business-format field is looked up inside rlv_list.
        idle(100);
        pick(add.findViewById(R.id.rlv_list).findViewById(R.id.tv_jyyt_2), "商超百货");
        tap(add.findViewById(R.id.tv_ok));
        waitFor(add::isFinishing);
        JsonObject saved = find("merchant", "merchantsName", "加盟奶茶铺");
        assertEquals("零售", saved.get("operType").getAsString());
        assertEquals("转介绍", saved.get("source3").getAsString());
        assertEquals("老客户", saved.get("infoSource").getAsString());
        // The new merchant is owned by the logged-in agent, so agent 1001 is the account behind
        // PHONE.
        assertEquals(1001, saved.get("agentId").getAsInt());
        JsonObject shop = saved.getAsJsonArray("operViewInfoList").get(0).getAsJsonObject();
        assertEquals(2001, shop.get("houseId").getAsInt());
        assertEquals("商超百货", shop.get("businessFormat").getAsString());

        // Switches to another customer tab and back, so the merchant page shows the row just
        // added.
        kehu(main, "私客");
        View merchants = kehu(main, "商户");
        assertEquals("1", text(row(page(merchants).findViewById(R.id.lv_list), "加盟奶茶铺"), R.id.tv_num)); // its shops
        ShanghuDeatilActivity detail = openFromList(main, merchants, "加盟奶茶铺");
        waitFor(() -> "加盟奶茶铺".equals(text(detail, R.id.tv_name)));
        ShanghuAddActivity edit = open(detail, R.id.tv_right);
        EditText name = edit.findViewById(R.id.et_name);
        waitFor(() -> "加盟奶茶铺".equals(name.getText().toString()));
        // When editing, the phone number cannot be changed.
        assertFalse(edit.findViewById(R.id.et_phone).isEnabled());
        assertEquals("转介绍-老客户", text(edit, R.id.tv_from));
        name.setText("加盟奶茶总店");
        tap(edit.findViewById(R.id.tv_ok));
        waitFor(edit::isFinishing);
        // saved is the same stored object found after the first save, so the rename is seen on it
        // directly. The size check shows that saving the edit keeps one shop entry and adds no
        // second one.
        assertEquals("加盟奶茶总店", saved.get("merchantsName").getAsString());
        assertEquals(1, saved.getAsJsonArray("operViewInfoList").size());
    }

    @Test
    public void editingAMerchantKeepsItsCityDistrictAndBlock() {
        JsonObject m = merchant("新城修鞋铺", 1001);
        // Adds region ids with their labels. The form shows only the district label, and the
        // asserts below check that an unchanged save keeps all three ids (2, 21, 211).
        change("merchant", m, "{cityId:2,cityIdLabel:'河西',districtId:21,districtIdLabel:'新城区',blockId:211,blockIdLabel:'新城板块'}");
        MainActivity main = login(PHONE, PASSWORD);
        ShanghuDeatilActivity detail = openFromList(main, kehu(main, "商户"), "新城修鞋铺");
        waitFor(() -> "新城修鞋铺".equals(text(detail, R.id.tv_name)));
        ShanghuAddActivity edit = open(detail, R.id.tv_right);
        waitFor(() -> "新城修鞋铺".equals(text(edit, R.id.et_name)));
        assertEquals("新城区", text(edit, R.id.tv_quyu));
        tap(edit.findViewById(R.id.tv_ok));
        waitFor(edit::isFinishing);
        assertEquals(2, m.get("cityId").getAsInt());
        assertEquals(21, m.get("districtId").getAsInt());
        assertEquals(211, m.get("blockId").getAsInt());
    }

    @Test
    public void aShopsLeaseCannotEndBeforeItsOwnStart() {
        // A start date in March of next year is later than any current date, so a lease end picked
        // as today falls before it.
        String nextYear = (Calendar.getInstance().get(Calendar.YEAR) + 1) + "-03-01";
        JsonObject m = merchant("湖滨眼镜店", 1001);
        change("merchant", m, "{operViewInfoList:[{houseId:2001,fullHouseName:'湖滨商业街1号铺',operRentStartday:'" + nextYear + "'}]}");
        MainActivity main = login(PHONE, PASSWORD);
        ShanghuDeatilActivity detail = openFromList(main, kehu(main, "商户"), "湖滨眼镜店");
        waitFor(() -> "湖滨眼镜店".equals(text(detail, R.id.tv_name)));
        ShanghuAddActivity edit = open(detail, R.id.tv_right);
        RecyclerView shops = edit.findViewById(R.id.rlv_list);
        waitFor(() -> shops.getAdapter().getItemCount() == 1);
        // Lays the RecyclerView out at a height of 1600 so row 0 gets a view holder; without it
        // findViewHolderForAdapterPosition returns null.
        layout(shops, 1600);
        View row = shops.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.tv_etime).performClick(); // the picker opens on today
        // Finds the date picker by its title text and presses the tv_ok sitting beside that title
        // under the same parent.
        View title = withText(edit.getWindow().getDecorView(), "租约到期时间");
        ((View) title.getParent()).findViewById(R.id.tv_ok).performClick();
        assertEquals("结束时间不能早于开始时间", toast());
        // The rejected date is not written, so the end-date field stays empty.
        assertEquals("", text(row, R.id.tv_etime));
    }

    /** Picks the house 湖滨商业街1号铺 in the house chooser the form opens; answers the chooser. */
    public static ShanghuAddhouseActivity pickHouse(ShanghuAddActivity add) {
        // Opens the house chooser from the form's ll_addhouse entry and picks the house by its row
        // text.
        ShanghuAddhouseActivity houses = open(add, R.id.ll_addhouse);
        ListView list = houses.findViewById(R.id.lv_list);
        click(list, "湖滨商业街1号铺");
        if (houses.isFinishing()) {
            // Robolectric does not return a finished activity's result on its own. The chooser's
            // result intent is handed back to the form by hand, with request code 100, and only
            // when the click has closed the chooser.
            shadowOf(add).receiveResult(houses.getIntent(), 100, shadowOf(houses).getResultIntent());
        }
        return houses;
    }

    @Test
    public void viewAMerchantWithItsShopsAndFollowUps() {
        JsonObject m = merchant("街角花店", 1001);
        // Links a follow-up to the merchant through its stored id, so the detail's follow-up list
        // (rv_list) is expected to hold exactly one item.
        insert("merchantFollowup", "{merchantsId:" + m.get("id") + ",remark:'老板下周回来商量扩店的事情',agentName:'李明'}");
        MainActivity main = login(PHONE, PASSWORD);
        ShanghuDeatilActivity detail = openFromList(main, kehu(main, "商户"), "街角花店");
        waitFor(() -> "街角花店".equals(text(detail, R.id.tv_name)));
        // Source is shown as the two levels joined by a dash, taken from source3 and infoSource.
        assertEquals("陌拜-扫街", text(detail, R.id.tv_from));
        assertEquals("餐饮", text(detail, R.id.tv_jyyt));
        assertNotNull(row(detail.findViewById(R.id.lv_list), "湖滨商业街1号铺"));
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 1);
        // For the owning agent, the edit action (tv_right) and tv_jiasi are both shown.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_right).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_jiasi).getVisibility());
    }

    @Test
    public void agentFollowsUpAndManagerRevisitsAMerchant() {
        JsonObject m = merchant("桥头烟酒行", 1001);
        MainActivity main = login(PHONE, PASSWORD);
        ShanghuDeatilActivity detail = openFromList(main, kehu(main, "商户"), "桥头烟酒行");
        waitFor(() -> "桥头烟酒行".equals(text(detail, R.id.tv_name)));
        ShanghuGenjinActivity genjin = open(detail, R.id.tv_gj);
        type(genjin, R.id.et_content, "老板考虑下个月在湖滨再开一家分店");
        genjin.findViewById(R.id.tv_ok).performClick();
        waitFor(genjin::isFinishing);
        JsonObject followUp = find("merchantFollowup", "remark", "老板考虑下个月在湖滨再开一家分店");
        assertEquals(m.get("id").getAsInt(), followUp.get("merchantsId").getAsInt());
        // A follow-up made by the agent is stored with managerFlag 0.
        assertEquals(0, followUp.get("managerFlag").getAsInt());

        MainActivity manager = login(MANAGER, PASSWORD);
        ShanghuDeatilActivity seen = openFromList(manager, kehu(manager, "商户管理"), "桥头烟酒行");
        // The manager sees no edit action, gets the revisit button (tv_hf) once the detail has
        // loaded, and does not get the agent's follow-up button (tv_gj).
        assertEquals(View.GONE, seen.findViewById(R.id.tv_right).getVisibility());
        waitFor(() -> seen.findViewById(R.id.tv_hf).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, seen.findViewById(R.id.tv_gj).getVisibility());
        YezGenjinActivity revisit = open(seen, R.id.tv_hf);
        assertEquals("商户回访", text(revisit, R.id.tv_title));
        type(revisit, R.id.et_content, "经理电话回访老板对服务很满意");
        revisit.findViewById(R.id.tv_ok).performClick();
        // Each poll first runs the looper for 500 ms, so the save has time to complete between
        // checks.
        waitFor(() -> {
            idle(500);
            return revisit.isFinishing();
        });
        // A revisit by the manager is stored with managerFlag 1, and it sets the merchant's
        // followStatus to 1.
        assertEquals(1, find("merchantFollowup", "remark", "经理电话回访老板对服务很满意").get("managerFlag").getAsInt());
        assertEquals(1, m.get("followStatus").getAsInt());
    }

    @Test
    public void managerFiltersTeamMerchantsByRevisit() {
        JsonObject visited = merchant("河畔茶馆", 1001);
        merchant("河畔书屋", 1003);
        // The owner is a fresh account made by AccountJobsTest's helpers and is expected outside
        // the manager's team, so its merchant must not be listed.
        merchant("河畔他店", AccountJobsTest.server(AccountJobsTest.account(0, 0)).get("userId").getAsInt()); // another team's
        // Only 河畔茶馆 is marked as revisited, so the 是 filter below keeps it and drops 河畔书屋.
        change("merchant", visited, "{followStatus:1}");
        MainActivity manager = login(MANAGER, PASSWORD);
        View page = page(kehu(manager, "商户管理"));
        ListView list = page.findViewById(R.id.lv_list);
        row(list, "河畔茶馆");
        row(list, "河畔书屋");
        assertEquals(-1, index(list, "河畔他店"));

        page.findViewById(R.id.rl_2).performClick();
        click(popup().getContentView().findViewById(R.id.lv_list), "是");
        waitFor(() -> index(list, "河畔书屋") < 0);
        row(list, "河畔茶馆");
    }
}

/*
 * Robolectric tests of how an agent handles leads: business opportunities, entrust, valuation and
 * recommendation requests, plus a few screens that are only checked to open. Each test seeds
 * records on the test server with insert, reaches the screen through the main screen, a notice or
 * direct, then calls, invalidates or converts the record. Assertions read the JsonObject that
 * insert returned, and it shows the server's later changes such as handleState or operateState 3
 * after invalidation. Notice tests insert a message for agent A1001, then go through 消息 → 通知 to
 * check that the agent's own record opens and another agent's only shows a toast. Calls are
 * checked through the next dial intent the application starts.
 */
package com.ralrolix.plus.jobs;

import static com.ralrolix.plus.AppFlows.*;
import static com.ralrolix.plus.jobs.CustomerJobsTest.kehu;
import static com.ralrolix.plus.jobs.CustomerJobsTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.BonusActivity;
import com.ralrolix.plus.activity.BusinessMessageActivity;
import com.ralrolix.plus.activity.DaikanDeatilActivity;
import com.ralrolix.plus.activity.GongkeSearchActivity;
import com.ralrolix.plus.activity.TuiJianActivity;
import com.ralrolix.plus.activity.TuijianDeatilActivity;
import com.ralrolix.plus.activity.gujia.GujiaDeatilActivity;
import com.ralrolix.plus.activity.gujia.PingguActivity;
import com.ralrolix.plus.activity.kehu.KehuAddActivity;
import com.ralrolix.plus.activity.my.SettingActivity;
import com.ralrolix.plus.activity.start.MainActivity;
import com.ralrolix.plus.activity.weituo.WeituoActivity;
import com.ralrolix.plus.activity.weituo.WeituoDeatilActivity;
import com.ralrolix.plus.activity.yezhu.YezhuAddActivity;
import com.ralrolix.plus.api.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Leads (商机) and app users' requests (委托, 评估, 推荐); the placeholder screens. */
@RunWith(AppTestRunner.class)
public class LeadJobsTest {

    /** Opens a screen nothing in the app opens, as the logged-in agent. */
    public static <T extends Activity> T direct(Class<T> screen, int id) {
        // Logs in only when no agent id is stored, so a test that is already logged in keeps its
        // session.
        if (MyApplication.getInstance().getSpUtil().getId().isEmpty()) {
            login(PHONE, PASSWORD);
        }
        // The id extra is 0 for list screens and a record id for detail screens.
        return Robolectric.buildActivity(screen, new Intent().putExtra("id", id)).setup().get();
    }

    /** A notice of the type (50 entrust, 60 recommendation) of the record to the agent A1001; answers its text. */
    public static String notice(String type, JsonObject record) {
        // A unique text lets noticeRow find this notice among those left by earlier tests.
        String content = unique("通知");
        // readFlag 0 makes the notice unread; ext carries the id of the record that the notice
        // opens.
        insert("message", "{loginName:'A1001',type:'" + type + "',readFlag:0,date:'2025-02-03 09:00',content:'" + content
                + "',ext:'{\"id\":" + record.get("id").getAsInt() + "}'}");
        return content;
    }

    /** The notice's row in 消息 → 通知, drawn as the list draws it, a second after the last tap. */
    public static View noticeRow(MainActivity main, String content) {
        View news = tab(main, "news");
        // tv_tong switches the news tab to its notice list.
        news.findViewById(R.id.tv_tong).performClick();
        later();
        return row(news.findViewById(R.id.message_list), content);
    }

    /** Taps 查看详情 on the notice's row and waits for the screen it starts. */
    public static void openNotice(MainActivity main, String content) {
        // The tap starts the record's screen only after the app has checked the record, so the
        // test waits for the intent.
        noticeRow(main, content).findViewById(R.id.tv_ok).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
    }

    /** The notice of another agent's record shows its kind; its tap shows tj_toast and opens nothing. */
    public static void notOurs(MainActivity main, String content, String kind) {
        View row = noticeRow(main, content);
        assertEquals(kind, text(row, R.id.tv_type));
        // Cleared first, so the toast checked below can only come from this tap.
        ShadowToast.reset();
        row.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast uses its own view, so the text is searched inside that view.
        assertNotNull(withText(ShadowToast.getLatestToast().getView(), "不属于您"));
        // After settling, no screen may have been started.
        settle();
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    /** Waits for the card that shows the text; answers it. */
    public static View card(RecyclerView list, String s) {
        // Waiting first guarantees that some drawn child shows the text, which is the only thing
        // ending the unbounded loop below; only laid-out children are searched.
        waitFor(() -> shows(list, s));
        for (int i = 0; ; i++) {
            if (withText(list.getChildAt(i), s) != null) {
                return list.getChildAt(i);
            }
        }
    }

    /** Types the reason into the 无效 popup once it shows, and confirms it. */
    public static void invalid(String reason) {
        // The popup can be showing before its reason field exists, so all three are waited for.
        waitFor(() -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(R.id.et_reson) != null);
        type(popup().getContentView(), R.id.et_reson, reason);
        tap(popup().getContentView().findViewById(R.id.tv_ok));
    }

    public static String dialled() {
        // Takes the next activity the application started, so successive calls read successive
        // dial intents.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
    }

    public static JsonObject opportunity(String phone, int transferType) {
        // The phone goes into both recommendPhone and phone, and transferType fills both type
        // fields, so the card shows that number.
        return insert("opportunity", "{agentId:1001,nickName:'孙女士',recommendPhone:'" + phone + "',phone:'" + phone
                + "',tagList:['求购'],opportunityType:" + transferType + ",transferType:" + transferType
                + ",operateState:0,cmsDistrictName:'东湖区',ext:'{\"remainingTime\":\"10小时\"}'}");
    }

    public static BusinessMessageActivity opportunities() {
        MainActivity main = login(PHONE, PASSWORD);
        // rl_jj_4 on the main screen opens the opportunity list.
        main.findViewById(R.id.rl_jj_4).performClick();
        return next(main);
    }

    @Test
    public void callInvalidateAndConvertBusinessOpportunities() {
        JsonObject lead = opportunity("13775000001", 1);
        JsonObject gone = opportunity("13775000002", 1);
        BusinessMessageActivity screen = opportunities();
        RecyclerView list = screen.findViewById(R.id.recycler);

        // The call icon asks for confirmation in a popup naming the number.
        card(list, "13775000001").findViewById(R.id.iv_call).performClick();
        waitFor(() -> popup() != null && popup().getContentView().findViewById(R.id.tv_name) != null);
        View call = popup().getContentView();
        assertEquals("13775000001", text(call, R.id.tv_name));
        call.findViewById(R.id.tv_ok).performClick();
        // Leads are dialled directly on their own number, with no relay number.
        assertEquals("tel:13775000001", dialled());

        card(list, "13775000001").findViewById(R.id.js).performClick();
        // Converting starts KehuAddActivity with from=shangji and the lead's id.
        Intent add = started(screen, KehuAddActivity.class);
        assertEquals("shangji", add.getStringExtra("from"));
        assertEquals(lead.get("id").getAsString(), add.getStringExtra("id"));
        // Building the form from that intent checks that it arrives prefilled with the lead's name
        // and phone.
        KehuAddActivity form = Robolectric.buildActivity(KehuAddActivity.class, add).setup().get();
        assertEquals("孙女士", text(form, R.id.et_name));
        assertEquals("13775000001", text(form, R.id.et_phone));

        card(list, "13775000002").findViewById(R.id.wuxiao).performClick();
        invalid("客户已经在别处买好了");
        // An invalidated lead leaves the open list.
        waitFor(() -> !shows(list, "13775000002"));
        // The server record now holds operateState 3 and the typed reason.
        assertEquals(3, gone.get("operateState").getAsInt());
        assertEquals("客户已经在别处买好了", gone.get("disableReason").getAsString());
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Tab 1 lists invalid leads, marked 无效 and still showing the phone.
        assertEquals("无效", text(card(list, "客户已经在别处买好了"), R.id.item_type));
        assertNotNull(withText(card(list, "客户已经在别处买好了"), "13775000002"));
    }

    @Test
    public void handleEntrustRequests() {
        JsonObject sell = insert("weituo", "{agentJobId:'A1001',handleState:1,nickName:'周先生',contactPhone:'13776000001',"
                + "demandType:'出售',weituoType:'委托卖房',address:'湖滨花园3栋',cityName:'江南市',districtName:'东湖区',blockName:''}");
        WeituoActivity screen = direct(WeituoActivity.class, 0);
        ListView list = screen.findViewById(R.id.lv_list);
        View row = row(list, "周先生");
        // A request to sell labels its action 加为业主, which opens the owner form.
        assertEquals("加为业主", text(row, R.id.tv_jiasi));
        row.findViewById(R.id.tv_jiasi).performClick();
        YezhuAddActivity form = Robolectric.buildActivity(YezhuAddActivity.class, started(screen, YezhuAddActivity.class)).setup().get();
        assertEquals("周先生", text(form, R.id.et_name));
        row.findViewById(R.id.tv_wuxiao).performClick();
        invalid("房子已经卖掉了");
        // index below zero means the row has left the list.
        waitFor(() -> index(list, "周先生") < 0);
        assertEquals(3, sell.get("handleState").getAsInt());
        // tv_2 switches to the invalid list, where the row shows its reason.
        screen.findViewById(R.id.tv_2).performClick();
        assertEquals("房子已经卖掉了", text(row(list, "周先生"), R.id.tv_reason));
    }

    /** An entrust notice opens the agent's own entrust; another agent's shows tj_toast and opens nothing. */
    @Test
    public void openAnEntrustFromItsNotice() {
        JsonObject buy = insert("weituo", "{agentJobId:'A1001',agentLoginName:'A1001',handleState:1,nickName:'郭女士',"
                + "contactPhone:'13776000002',demandType:'求购',weituoType:'委托找房',cityName:'江南市',districtName:'东湖区',blockName:''}");
        String mine = notice("50", buy);
        // A request of agent A1003, so its notice is not ours.
        String other = notice("50", insert("weituo", "{agentJobId:'A1003',agentLoginName:'A1003',handleState:1,nickName:'何先生'}"));
        MainActivity main = login(PHONE, PASSWORD);
        // The other agent's notice is tried first; it must start nothing, so the next started
        // activity is the one from our own notice.
        notOurs(main, other, "委托通知");
        openNotice(main, mine);
        WeituoDeatilActivity detail = next(main);
        waitFor(() -> "郭女士".equals(text(detail, R.id.tv_name)));
        // The call icon is tapped on each poll until the popup shows the relay number 17000000001.
        waitFor(() -> {
            detail.findViewById(R.id.iv_call).performClick();
            return "17000000001".equals(text(popup().getContentView(), R.id.tv_phone));
        });
        popup().getContentView().findViewById(R.id.tv_ok).performClick();
        assertEquals("tel:17000000001", dialled());
        detail.findViewById(R.id.tv_jiasi).performClick();
        // From the entrust detail, 加为业主 starts KehuAddActivity with from=weituo.
        assertEquals("weituo", started(detail, KehuAddActivity.class).getStringExtra("from"));
    }

    @Test
    public void handleValuationRequests() {
        JsonObject request = insert("pinggu", "{agentJobId:'A1001',handleState:1,nickName:'冯女士',contactPhone:'13777000001',"
                + "estateName:'湖滨花园',pingguType:'出售估价',area:'90㎡',cityName:'江南市',districtName:'东湖区',blockName:''}");
        PingguActivity screen = direct(PingguActivity.class, 0);
        View row = row(screen.findViewById(R.id.lv_list), "冯女士");
        row.findViewById(R.id.tv_jiasi).performClick();
        // The list row starts the owner form with id -2, and the detail below uses -4.
        assertEquals(-2, started(screen, YezhuAddActivity.class).getIntExtra("id", 0));

        GujiaDeatilActivity detail = direct(GujiaDeatilActivity.class, request.get("id").getAsInt());
        waitFor(() -> "湖滨花园".equals(text(detail, R.id.tv_house)));
        detail.findViewById(R.id.tv_jiasi).performClick();
        assertEquals(-4, started(detail, YezhuAddActivity.class).getIntExtra("id", 0));
        detail.findViewById(R.id.tv_wuxiao).performClick();
        invalid("业主说暂时不卖了");
        waitFor(() -> "无效".equals(text(detail, R.id.tv_status)));
        assertEquals("业主说暂时不卖了", request.get("disableReason").getAsString());
        // Once invalid, the detail hides its bottom action bar.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bottom).getVisibility());
    }

    /** A valuation's 加为业主 saves its owner as prefilled and hands the valuation to that owner. */
    @Test
    public void addTheOwnerOfAValuation() {
        // The unique name lets the saved owner be found by landlordName.
        String name = unique("估价业主");
        JsonObject request = insert("pinggu", "{agentJobId:'A1001',handleState:1,nickName:'" + name + "',contactPhone:'13777000003',"
                + "estateName:'湖滨花园',pingguType:'出售估价',area:'90㎡',cityName:'江南市',districtName:'东湖区',blockName:''}");
        GujiaDeatilActivity detail = direct(GujiaDeatilActivity.class, request.get("id").getAsInt());
        waitFor(() -> "湖滨花园".equals(text(detail, R.id.tv_house)));
        detail.findViewById(R.id.tv_jiasi).performClick();
        YezhuAddActivity form = Robolectric.buildActivity(YezhuAddActivity.class, started(detail, YezhuAddActivity.class)).setup().get();
        form.findViewById(R.id.tv_ok).performClick();
        // The form finishes after a successful save.
        waitFor(form::isFinishing);
        JsonObject owner = find("landlord", "landlordName", name);
        assertEquals("13777000003", owner.get("phone").getAsString());
        // Handing over sets handleState 2 and links the valuation to the new owner's id.
        assertEquals(2, request.get("handleState").getAsInt());
        assertEquals(owner.get("id").getAsInt(), request.get("ownerId").getAsInt());
    }

    /** When handing the valuation over fails after the owner is saved, OK again saves no second owner. */
    @Test
    public void okAgainAfterAFailedHandOverSavesNoSecondOwner() {
        String name = unique("估价业主");
        JsonObject request = insert("pinggu", "{agentJobId:'A1001',handleState:1,nickName:'" + name + "',contactPhone:'13777000004',"
                + "estateName:'湖滨花园',pingguType:'出售估价',area:'90㎡',cityName:'江南市',districtName:'东湖区',blockName:''}");
        GujiaDeatilActivity detail = direct(GujiaDeatilActivity.class, request.get("id").getAsInt());
        waitFor(() -> "湖滨花园".equals(text(detail, R.id.tv_house)));
        detail.findViewById(R.id.tv_jiasi).performClick();
        YezhuAddActivity form = Robolectric.buildActivity(YezhuAddActivity.class, started(detail, YezhuAddActivity.class)).setup().get();
        // Removing the valuation makes the hand-over fail after the owner is saved.
        AppTestRunner.SERVER.store().remove("pinggu", request); // withdrawn meanwhile
        // Two OK taps, each waiting for its toast, so the second runs after the first has failed.
        for (int ok = 0; ok < 2; ok++) {
            ShadowToast.reset();
            form.findViewById(R.id.tv_ok).performClick();
            waitFor(() -> toast() != null);
        }
        // The second tap must reuse the saved owner, not store another.
        assertEquals(1, records("landlord", "landlordName", name).size());
    }

    /** The call icon of a request binds the relay number to that request's contact, not to the last row drawn. */
    @Test
    public void callingAValuationRequestReachesItsContact() {
        // A run-specific contact number, so the last bind record can only match this request.
        String contact = "13777" + System.nanoTime() % 1000000;
        insert("pinggu", "{agentJobId:'A1001',handleState:1,nickName:'蒋女士',contactPhone:'" + contact + "',"
                + "estateName:'湖滨花园',pingguType:'出售估价',area:'90㎡',cityName:'江南市',districtName:'东湖区',blockName:''}");
        insert("pinggu", "{agentJobId:'A1001',handleState:1,nickName:'沈先生',contactPhone:'13777000012',"
                + "estateName:'西山公寓',pingguType:'出租估价',area:'60㎡',cityName:'江南市',districtName:'西山区',blockName:''}");
        PingguActivity screen = direct(PingguActivity.class, 0);
        ListView list = screen.findViewById(R.id.lv_list);
        View row = row(list, "蒋女士");
        // Draws the second row after the first, so a listener bound to the last drawn row would
        // call 沈先生.
        row(list, "沈先生");
        row.findViewById(R.id.iv_call).performClick();
        waitFor(() -> popup() != null && "17000000001".equals(text(popup().getContentView(), R.id.tv_phone)));
        popup().getContentView().findViewById(R.id.tv_ok).performClick();
        assertEquals("tel:17000000001", dialled());
        settle();
        List<JsonObject> binds = records("callBind", "loginName", "A1001");
        // The latest bind of agent A1001 must target the tapped request's contact.
        assertEquals(contact, binds.get(binds.size() - 1).get("calledNo").getAsString());
    }

    @Test
    public void handleACustomerRecommendation() {
        // The list shows the masked phone, while recommendPhoneDecode holds the full number.
        JsonObject tip = insert("recommend", "{agentId:1001,agentLoginName:'A1001',handleState:1,recommendName:'吴先生',recommendPhone:'137****7801',"
                + "recommendPhoneDecode:'13778000001',appUserName:'钱女士',cityName:'江南市',areaNames:'东湖区',userDemand:'临街商铺'}");
        String mine = notice("60", tip);
        String other = notice("60", insert("recommend", "{agentId:1003,agentLoginName:'A1003',handleState:1,recommendName:'韩先生'}"));
        MainActivity main = login(PHONE, PASSWORD);
        notOurs(main, other, "客户推荐");
        openNotice(main, mine);
        TuijianDeatilActivity detail = next(main);
        waitFor(() -> "吴先生 137****7801".equals(text(detail, R.id.tv_name)));
        settle(); // the screen asks for the detail twice (onCreate, onResume); both answers are in
        // City and districts are shown as city followed by the districts in full-width brackets.
        assertEquals("江南市（东湖区）", text(detail, R.id.tv_city));
        detail.findViewById(R.id.tv_jiasi).performClick();
        Intent add = started(detail, KehuAddActivity.class);
        assertEquals("tuijian", add.getStringExtra("from"));
        // The customer form opened from a recommendation is titled 添加客户.
        assertEquals("添加客户", text(Robolectric.buildActivity(KehuAddActivity.class, add).setup().get(), R.id.tv_title));

        detail.findViewById(R.id.tv_wuxiao).performClick();
        invalid("客户说没有购房的打算");
        waitFor(() -> "无效".equals(text(detail, R.id.tv_status)));
        // Invalidation sets handleState 3, and the reason shows on the detail.
        assertEquals(3, tip.get("handleState").getAsInt());
        assertEquals("客户说没有购房的打算", text(detail, R.id.tv_reason));
    }

    @Test
    public void placeholderScreensOpen() {
        login(PHONE, PASSWORD);
        for (Class<? extends Activity> screen : java.util.Arrays.asList(BonusActivity.class, SettingActivity.class,
                GongkeSearchActivity.class, TuiJianActivity.class)) {
            Activity a = Robolectric.buildActivity(screen).setup().get();
            // Each screen sets one content view and does not finish itself on opening.
            assertTrue(((ViewGroup) a.findViewById(android.R.id.content)).getChildCount() == 1 && !a.isFinishing());
        }
        DaikanDeatilActivity daikan = Robolectric.buildActivity(DaikanDeatilActivity.class).setup().get();
        assertEquals("新盘带看详情", text(daikan, R.id.tv_title));
        // The back icon finishes the viewing-detail screen.
        daikan.findViewById(R.id.iv_back).performClick();
        assertTrue(daikan.isFinishing());
    }
}

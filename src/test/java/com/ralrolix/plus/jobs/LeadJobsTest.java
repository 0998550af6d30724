package com.ralrolix.plus.jobs;

import static com.ralrolix.plus.AppFlows.waitFor;
import static com.ralrolix.plus.jobs.MerchantJobsTest.change;
import static com.ralrolix.plus.jobs.MerchantJobsTest.kehu;
import static com.ralrolix.plus.jobs.MerchantJobsTest.page;
import static com.ralrolix.plus.jobs.MerchantJobsTest.popup;
import static com.ralrolix.plus.jobs.MerchantJobsTest.record;
import static com.ralrolix.plus.jobs.MerchantJobsTest.rowView;
import static com.ralrolix.plus.jobs.MerchantJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.google.gson.JsonObject;
import com.ralrolix.plus.AppFlows;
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

import java.time.Duration;

/** Jobs 75-78: leads (商机) and app users' requests (委托, 评估, 推荐); job 79: the placeholder screens. */
@RunWith(AppTestRunner.class)
public class LeadJobsTest {

    /** Opens a screen nothing in the app opens, as the logged-in agent. */
    static <T extends Activity> T open(Class<T> screen, int id) {
        if (MyApplication.getInstance().getSpUtil().getId().isEmpty()) {
            AppFlows.login(AppFlows.PHONE, AppFlows.PASSWORD);
        }
        return Robolectric.buildActivity(screen, new Intent().putExtra("id", id)).setup().get();
    }

    static int id(JsonObject record) {
        return record.get("id").getAsInt();
    }

    /** The card that shows the text, the list laid out as on screen; or null. */
    static View shown(RecyclerView list, String s) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), s) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits for the card that shows the text. */
    static View card(RecyclerView list, String s) {
        waitFor(() -> shown(list, s) != null);
        return shown(list, s);
    }

    /** Waits for a popup with the view; answers the popup's content. */
    static View popupWith(int id) {
        waitFor(() -> {
            PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return pw != null && pw.isShowing() && pw.getContentView().findViewById(id) != null;
        });
        return popup();
    }

    /** Types the reason into the open 无效 popup and confirms it (some OK buttons are debounced). */
    static void invalid(String reason) {
        View pop = popupWith(R.id.et_reson);
        ((EditText) pop.findViewById(R.id.et_reson)).setText(reason);
        MerchantJobsTest.debounced(pop.findViewById(R.id.tv_ok));
    }

    static String dialled() {
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return call.getData().toString();
    }

    static Intent started(Activity from, Class<?> screen) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    static JsonObject opportunity(String phone, int transferType) {
        return record("opportunity", "{agentId:1001,nickName:'孙女士',recommendPhone:'" + phone + "',phone:'" + phone
                + "',tagList:['求购'],opportunityType:" + transferType + ",transferType:" + transferType
                + ",operateState:0,cmsDistrictName:'东湖区',ext:'{\"remainingTime\":\"10小时\"}'}");
    }

    static BusinessMessageActivity opportunities() {
        MainActivity main = AppFlows.login(AppFlows.PHONE, AppFlows.PASSWORD);
        MerchantJobsTest.frame();
        main.findViewById(R.id.rl_jj_4).performClick();
        return AppFlows.next(main);
    }

    @Test
    public void callInvalidateAndConvertBusinessOpportunities() {
        JsonObject lead = opportunity("13775000001", 1);
        JsonObject gone = opportunity("13775000002", 1);
        BusinessMessageActivity screen = opportunities();
        RecyclerView list = screen.findViewById(R.id.recycler);

        card(list, "13775000001").findViewById(R.id.iv_call).performClick();
        View call = popupWith(R.id.tv_name);
        assertEquals("13775000001", ((TextView) call.findViewById(R.id.tv_name)).getText().toString());
        call.findViewById(R.id.tv_ok).performClick();
        assertEquals("tel:13775000001", dialled());

        card(list, "13775000001").findViewById(R.id.js).performClick();
        Intent add = started(screen, KehuAddActivity.class);
        assertEquals("shangji", add.getStringExtra("from"));
        assertEquals(lead.get("id").getAsString(), add.getStringExtra("id"));
        KehuAddActivity form = Robolectric.buildActivity(KehuAddActivity.class, add).setup().get();
        assertEquals("孙女士", ((TextView) form.findViewById(R.id.et_name)).getText().toString());
        assertEquals("13775000001", ((TextView) form.findViewById(R.id.et_phone)).getText().toString());

        card(list, "13775000002").findViewById(R.id.wuxiao).performClick();
        invalid("客户已经在别处买好了");
        waitFor(() -> shown(list, "13775000002") == null);
        assertEquals(3, gone.get("operateState").getAsInt());
        assertEquals("客户已经在别处买好了", gone.get("disableReason").getAsString());
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertEquals("无效", ((TextView) card(list, "客户已经在别处买好了").findViewById(R.id.item_type)).getText().toString());
        assertNotNull(text(card(list, "客户已经在别处买好了"), "13775000002"));
    }

    @Test
    public void aHandledLeadIsNotConvertedAShortReasonIsRefusedAnOwnerLeadOpensTheOwnerForm() {
        JsonObject taken = opportunity("13775000003", 1);
        JsonObject owner = opportunity("13775000004", 2);
        BusinessMessageActivity screen = opportunities();
        RecyclerView list = screen.findViewById(R.id.recycler);
        View card = card(list, "13775000003");
        change("opportunity", taken, "{operateState:2}");
        card.findViewById(R.id.js).performClick();
        waitFor(() -> "该商机已被处理".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());

        card(list, "13775000004").findViewById(R.id.wuxiao).performClick();
        invalid("不要了");
        assertEquals(0, owner.get("operateState").getAsInt());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        popup().findViewById(R.id.tv_cancle).performClick();

        card(list, "13775000004").findViewById(R.id.js).performClick();
        Intent add = started(screen, YezhuAddActivity.class);
        assertEquals(-5, add.getIntExtra("id", 0));
        assertEquals(owner.get("id").getAsString(), add.getStringExtra("commonOpportunityId"));
    }

    @Test
    public void anotherTabAfterLoadingMoreStartsAtItsFirstPage() {
        JsonObject handled = opportunity("13775000009", 1);
        change("opportunity", handled, "{operateState:2}");
        for (int i = 10; i <= 20; i++) {
            opportunity("137750001" + i, 1);
        }
        BusinessMessageActivity screen = opportunities();
        RecyclerView list = screen.findViewById(R.id.recycler);
        card(list, "13775000120");
        ((SmartRefreshLayout) screen.findViewById(R.id.refresh_layout)).autoLoadMore();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getAdapter().getItemCount() > 10;
        });
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).select();
        card(list, "13775000009");
    }

    @Test
    public void handleEntrustRequests() {
        JsonObject sell = record("weituo", "{agentJobId:'A1001',handleState:1,nickName:'周先生',contactPhone:'13776000001',"
                + "demandType:'出售',weituoType:'委托卖房',address:'湖滨花园3栋',cityName:'江南市',districtName:'东湖区',blockName:''}");
        JsonObject buy = record("weituo", "{agentJobId:'A1001',handleState:1,nickName:'郭女士',contactPhone:'13776000002',"
                + "demandType:'求购',weituoType:'委托找房',cityName:'江南市',districtName:'东湖区',blockName:''}");
        WeituoActivity screen = open(WeituoActivity.class, 0);
        ListView list = screen.findViewById(R.id.lv_list);
        View row = rowView(list, "周先生");
        assertEquals("加为业主", ((TextView) row.findViewById(R.id.tv_jiasi)).getText().toString());
        row.findViewById(R.id.tv_jiasi).performClick();
        YezhuAddActivity form = Robolectric.buildActivity(YezhuAddActivity.class, started(screen, YezhuAddActivity.class)).setup().get();
        assertEquals("周先生", ((TextView) form.findViewById(R.id.et_name)).getText().toString());
        row.findViewById(R.id.tv_wuxiao).performClick();
        invalid("房子已经卖掉了");
        waitFor(() -> MerchantJobsTest.find(list, "周先生") < 0);
        assertEquals(3, sell.get("handleState").getAsInt());
        screen.findViewById(R.id.tv_2).performClick();
        assertEquals("房子已经卖掉了", ((TextView) rowView(list, "周先生").findViewById(R.id.tv_reason)).getText().toString());

        WeituoDeatilActivity detail = open(WeituoDeatilActivity.class, id(buy));
        waitFor(() -> "郭女士".contentEquals(((TextView) detail.findViewById(R.id.tv_name)).getText()));
        waitFor(() -> {
            detail.findViewById(R.id.iv_call).performClick();
            return "17000000001".contentEquals(((TextView) popup().findViewById(R.id.tv_phone)).getText());
        });
        popup().findViewById(R.id.tv_ok).performClick();
        assertEquals("tel:17000000001", dialled());
        detail.findViewById(R.id.tv_jiasi).performClick();
        assertEquals("weituo", started(detail, KehuAddActivity.class).getStringExtra("from"));
    }

    @Test
    public void handleValuationRequests() {
        JsonObject request = record("pinggu", "{agentJobId:'A1001',handleState:1,nickName:'冯女士',contactPhone:'13777000001',"
                + "estateName:'湖滨花园',pingguType:'出售估价',area:'90㎡',cityName:'江南市',districtName:'东湖区',blockName:''}");
        PingguActivity screen = open(PingguActivity.class, 0);
        View row = rowView(screen.findViewById(R.id.lv_list), "冯女士");
        row.findViewById(R.id.tv_jiasi).performClick();
        assertEquals(-2, started(screen, YezhuAddActivity.class).getIntExtra("id", 0));

        GujiaDeatilActivity detail = open(GujiaDeatilActivity.class, id(request));
        waitFor(() -> "湖滨花园".contentEquals(((TextView) detail.findViewById(R.id.tv_house)).getText()));
        detail.findViewById(R.id.tv_jiasi).performClick();
        assertEquals(-4, started(detail, YezhuAddActivity.class).getIntExtra("id", 0));
        detail.findViewById(R.id.tv_wuxiao).performClick();
        invalid("业主说暂时不卖了");
        TextView status = detail.findViewById(R.id.tv_status);
        waitFor(() -> "无效".contentEquals(status.getText()));
        assertEquals("业主说暂时不卖了", request.get("disableReason").getAsString());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void handleACustomerRecommendation() {
        JsonObject tip = record("recommend", "{agentId:1001,handleState:1,recommendName:'吴先生',recommendPhone:'137****7801',"
                + "recommendPhoneDecode:'13778000001',appUserName:'钱女士',cityName:'江南市',areaNames:'东湖区',userDemand:'临街商铺'}");
        TuijianDeatilActivity detail = open(TuijianDeatilActivity.class, id(tip));
        TextView name = detail.findViewById(R.id.tv_name);
        waitFor(() -> "吴先生 137****7801".contentEquals(name.getText()));
        assertEquals("江南市（东湖区）", ((TextView) detail.findViewById(R.id.tv_city)).getText().toString());
        detail.findViewById(R.id.tv_jiasi).performClick();
        Intent add = started(detail, KehuAddActivity.class);
        assertEquals("tuijian", add.getStringExtra("from"));

        detail.findViewById(R.id.tv_wuxiao).performClick();
        invalid("客户说没有购房的打算");
        waitFor(() -> "无效".contentEquals(((TextView) detail.findViewById(R.id.tv_status)).getText()));
        assertEquals(3, tip.get("handleState").getAsInt());
        assertEquals("客户说没有购房的打算", ((TextView) detail.findViewById(R.id.tv_reason)).getText().toString());
    }

    @Test
    public void placeholderScreensOpen() {
        MainActivity main = AppFlows.login(AppFlows.PHONE, AppFlows.PASSWORD);
        View pool = page(kehu(main, "公客池"));
        assertTrue(pool != null && pool.isShown());
        for (Class<? extends Activity> screen : java.util.Arrays.asList(BonusActivity.class, SettingActivity.class,
                GongkeSearchActivity.class, TuiJianActivity.class)) {
            Activity a = Robolectric.buildActivity(screen).setup().get();
            assertTrue(((ViewGroup) a.findViewById(android.R.id.content)).getChildCount() == 1 && !a.isFinishing());
        }
        DaikanDeatilActivity daikan = Robolectric.buildActivity(DaikanDeatilActivity.class).setup().get();
        assertEquals("新盘带看详情", ((TextView) daikan.findViewById(R.id.tv_title)).getText().toString());
        daikan.findViewById(R.id.iv_back).performClick();
        assertTrue(daikan.isFinishing());
    }
}

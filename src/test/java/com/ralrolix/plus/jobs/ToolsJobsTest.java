package com.ralrolix.plus.jobs;

import static com.ralrolix.plus.AppFlows.waitFor;
import static com.ralrolix.plus.AppTestRunner.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrolix.plus.AppFlows;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.DaikuanActivity;
import com.ralrolix.plus.activity.LoanCounterResultActivity;
import com.ralrolix.plus.activity.MoreFankuiActivity;
import com.ralrolix.plus.activity.dialog.LiveDetailDialog;
import com.ralrolix.plus.activity.live.LivePushActivity;
import com.ralrolix.plus.activity.my.FankuiActivity;
import com.ralrolix.plus.activity.my.MyhouseActivity;
import com.ralrolix.plus.activity.my.MyyejiActivity;
import com.ralrolix.plus.activity.my.gongzi.MygongziActivity;
import com.ralrolix.plus.activity.start.MainActivity;
import com.ralrolix.plus.activity.v22.HousePageActivity;
import com.ralrolix.plus.activity.v23.MyOssActivity;
import com.ralrolix.plus.activity.zhaopu.WebDeatilActivity;
import com.ralrolix.plus.activity.zhaopu.ZhaopubaActivity;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.HouselistBeen;
import com.ralrolix.plus.fragment.center.OneFragment;
import com.ralrolix.plus.fragment.center.TwoFragment;
import com.ralrolix.plus.view.CusDateTimeWheelDialog;
import com.tencent.qcloud.tim.tuikit.live.utils.PermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Jobs 14-24: the agent's own tools (我的 tab, workbench pages 1 and 2) and the web pages. */
@RunWith(AppTestRunner.class)
public class ToolsJobsTest {

    // ------------------------------------------------------------------ steps

    /**
     * A second passes on the main looper's clock, as between a user's taps: the app's debounced
     * buttons (one flag for the whole app, set again by a delayed task) take a tap again.
     */
    public static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** The view of the main tab with the tag, selected as the user would. */
    static View tab(MainActivity main, String tag) {
        int[] ids = {R.id.tv_main_center, R.id.tv_main_house, R.id.tv_main_kehu, R.id.tv_main_news, R.id.tv_main_my};
        int i = java.util.Arrays.asList("center", "house", "kehu", "news", "my").indexOf(tag);
        main.findViewById(ids[i]).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** A page of the workbench's pager (OneFragment, TwoFragment). */
    static View workbenchPage(MainActivity main, Class<? extends Fragment> type) {
        tab(main, "center");
        Fragment center = main.getSupportFragmentManager().findFragmentByTag("center");
        for (Fragment f : center.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Clicks the view and starts the screen it opened, as the system would. */
    public static <T extends Activity> T open(Activity from, View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return AppFlows.next(from);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** The views under root (root included) that are of the type and pass the test. */
    static <T extends View> List<T> views(View root, Class<T> type, Predicate<T> test) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root) && test.test(type.cast(root))) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), type, test));
            }
        }
        return out;
    }

    static TextView withText(View root, String s) {
        List<TextView> found = views(root, TextView.class, t -> s.contentEquals(t.getText()));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The latest toast's text (AndroidUtilCode's toasts carry it in their own view). */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Waits while the main looper's clock runs too (animations, delayed starts). */
    static void waitRunning(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    static String loaded(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.web)).getLastLoadedUrl();
    }

    public static JsonObject record(String collection, String field, String value) {
        return SERVER.store().find(collection, field, value);
    }

    /** Adds a record to the server as its back office would; answers the stored record. */
    public static JsonObject insert(String collection, String json) {
        return SERVER.store().insert(collection, JsonParser.parseString(json).getAsJsonObject());
    }

    static String day(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    public static File picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        return f;
    }

    // ------------------------------------------------------------------ 14 performance

    @Test
    public void performanceShowsTodayAndAPickedDay() {
        MainActivity main = AppFlows.login(AppFlows.PHONE, AppFlows.PASSWORD);
        MyyejiActivity yeji = open(main, tab(main, "my").findViewById(R.id.ll_yeji));
        waitFor(() -> !text(yeji, R.id.tv_rengou).isEmpty());
        String today = day(Calendar.getInstance());
        assertEquals(today, text(yeji, R.id.tv_nowtime));
        assertEquals("1", text(yeji, R.id.tv_rengou));
        assertEquals("12.5", text(yeji, R.id.tv_newyeji));
        assertEquals("1", text(yeji, R.id.tv_oldrengou));

        // The same day a year earlier: the server has no report for it.
        yeji.findViewById(R.id.tv_oldtime).performClick();
        View decor = yeji.getWindow().getDecorView();
        NumberPicker year = views(decor, NumberPicker.class, p -> true).get(0);
        int was = year.getValue();
        year.setValue(was - 1);
        shadowOf(year).getOnValueChangeListener().onValueChange(year, was, was - 1);
        withText(decor, "确定").performClick();
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        assertEquals(day(lastYear), text(yeji, R.id.tv_oldtime));
        waitFor(() -> text(yeji, R.id.tv_oldrengou).equals("0"));
        assertEquals("0", text(yeji, R.id.tv_oldnewyeji));
        assertEquals("1", text(yeji, R.id.tv_rengou));
        assertEquals("12.5", text(yeji, R.id.tv_newyeji));
    }

    // ------------------------------------------------------------------ 15 salary

    @Test
    public void salaryPageIsMine() {
        MainActivity main = AppFlows.login(AppFlows.PHONE, AppFlows.PASSWORD);
        MygongziActivity gongzi = open(main, tab(main, "my").findViewById(R.id.ll_gz));
        String token = MyApplication.getInstance().getSpUtil().getId();
        assertTrue(!token.isEmpty());
        assertEquals(Api.EswebPath + "/mobile/page/my/latestpayroll?userId=" + token, loaded(gongzi));
    }

    // ------------------------------------------------------------------ 16 my houses

    @Test
    public void myHousesListsMineAndOpensOne() {
        MainActivity main = AppFlows.login(AppFlows.PHONE, AppFlows.PASSWORD);
        MyhouseActivity mine = open(main, tab(main, "my").findViewById(R.id.ll_house));
        ListView list = mine.findViewById(R.id.xlv_list);
        int expected = 0;
        for (JsonObject h : SERVER.store().all("house")) {
            expected += h.has("operatorId") && h.get("operatorId").getAsInt() == 1001 ? 1 : 0;
        }
        waitFor(() -> houses(list).size() > 0);
        assertEquals(expected, houses(list).size());
        Object first = list.getAdapter().getItem(1); // after the list's header
        list.performItemClick(null, 1, 1);
        Intent house = shadowOf(mine).getNextStartedActivity();
        assertEquals(HousePageActivity.class.getName(), house.getComponent().getClassName());
        assertEquals(((HouselistBeen.ResultBean) first).getId(), house.getIntExtra("x", 0));
    }

    static List<Object> houses(ListView list) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof HouselistBeen.ResultBean) {
                out.add(list.getAdapter().getItem(i));
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ 17 bound app users

    @Test
    public void boundUsersShowTotalsAndTheMonthsUsers() {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        insert("ossUser", "{\"loginName\":\"A1001\",\"name\":\"绑定本月-T2\",\"userHeadPortrait\":\"\",\"inviteTime\":\"" + now
                + "\",\"lastLoginTime\":\"" + now + "\"}");
        insert("ossUser", "{\"loginName\":\"A1001\",\"name\":\"绑定三月-T2\",\"userHeadPortrait\":\"\",\"inviteTime\":\"2025-03-08 10:00:00\","
                + "\"lastLoginTime\":\"2025-03-09 10:00:00\"}");
        int total = 0;
        int thisMonth = 0;
        for (JsonObject u : SERVER.store().all("ossUser")) {
            if ("A1001".equals(u.get("loginName").getAsString())) {
                total++;
                thisMonth += u.get("inviteTime").getAsString().startsWith(now.substring(0, 7)) ? 1 : 0;
            }
        }
        MainActivity main = AppFlows.login(AppFlows.PHONE, AppFlows.PASSWORD);
        MyOssActivity oss = open(main, tab(main, "my").findViewById(R.id.ll_oss));
        RecyclerView list = oss.findViewById(R.id.recycler_content);
        waitRunning(() -> list.getAdapter() != null && !text(oss, R.id.tv_oss_total).isEmpty());
        assertEquals(String.valueOf(total), text(oss, R.id.tv_oss_total));
        assertEquals(String.valueOf(thisMonth), text(oss, R.id.tv_oss_current_month));
        assertEquals(now.substring(0, 7), text(oss, R.id.tv_time_select_content));
        assertTrue(names(list).contains("绑定本月-T2"));

        // Another month, picked in the date dialog.
        oss.findViewById(R.id.ll_content).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar march = Calendar.getInstance();
        march.set(2025, Calendar.MARCH, 15);
        ((CusDateTimeWheelDialog) picker).updateSelectedDate(march.getTime());
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("2025-03", text(oss, R.id.tv_time_select_content));
        waitRunning(() -> names(list).contains("绑定三月-T2"));
        assertTrue(!names(list).contains("绑定本月-T2"));
    }

    static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        for (TextView t : views(list, TextView.class, t -> t.getId() == R.id.host_name)) {
            out.add(t.getText().toString());
        }
        return out;
    }

    // ------------------------------------------------------------------ 18 360 evaluation

    @Test
    public void evaluation360OpensMyPage() {
        MainActivity main = AppFlows.login(AppFlows.PHONE, AppFlows.PASSWORD);
        WebDeatilActivity web = open(main, tab(main, "my").findViewById(R.id.ll_360));
        waitFor(() -> loaded(web) != null);
        assertEquals(Api.EswebPath + "/h5/eval360?userId=1001", loaded(web));
        assertEquals(View.VISIBLE, web.findViewById(R.id.web).getVisibility());
    }

    // ------------------------------------------------------------------ 19 feedback

    @Test
    public void feedbackWithAScreenshotReachesTheServer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = AppFlows.login(AppFlows.PHONE, AppFlows.PASSWORD);
        MoreFankuiActivity menu = open(main, tab(main, "my").findViewById(R.id.ll_fankui));
        FankuiActivity fankui = open(menu, menu.findViewById(R.id.item_1));
        String remark = "列表页滑动时会卡顿-T2-" + System.nanoTime();
        type(fankui, R.id.et_content, remark);

        GridView grid = fankui.findViewById(R.id.gv_list);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.riv_pic).performClick();
        Intent pick = shadowOf(fankui).getNextStartedActivityForResult().intent;
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture("shot-t2.png").getPath());
        shadowOf(fankui).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        assertEquals("截图(1/3)", text(fankui, R.id.tv_picnum));

        later();
        fankui.findViewById(R.id.bt_ok).performClick();
        waitFor(fankui::isFinishing);
        JsonObject saved = record("feedback", "remark", remark);
        assertNotNull(saved);
        assertEquals(1, saved.get("contactMe").getAsInt());
        assertEquals(1001, saved.get("agentId").getAsInt());
        assertTrue(saved.get("attachment").getAsString().endsWith(".png"));
        assertEquals("提交成功", toast());
    }

    @Test
    public void feedbackMenuOpensTheQuestionnaires() {
        MoreFankuiActivity menu = Robolectric.buildActivity(MoreFankuiActivity.class).setup().get();
        WebDeatilActivity jiancha = open(menu, menu.findViewById(R.id.item_2));
        assertEquals("监察举报", text(jiancha, R.id.tv_title));
        assertEquals("https://www.wjx.cn/vj/rX3hCxM.aspx", loaded(jiancha));
        WebDeatilActivity yijian = open(menu, menu.findViewById(R.id.item_3));
        assertEquals("员工意见", text(yijian, R.id.tv_title));
        assertEquals("https://www.wjx.cn/vj/eTt2o62.aspx", loaded(yijian));
    }

    // ------------------------------------------------------------------ 20 loan calculator

    public static LoanCounterResultActivity calculate(DaikuanActivity loan) {
        return open(loan, loan.findViewById(R.id.bt_calculate_now));
    }

    @Test
    public void loanCalculatorUsesTheServersRate() {
        MainActivity main = AppFlows.login(AppFlows.PHONE, AppFlows.PASSWORD);
        DaikuanActivity loan = open(main, workbenchPage(main, OneFragment.class).findViewById(R.id.rl_jj_5));
        waitFor(() -> text(loan, R.id.et_counter_lv).equals("4.90"));
        assertEquals("3.25", text(loan, R.id.et_fund_loans_rate));
        type(loan, R.id.et_commerce_loans, "100");
        type(loan, R.id.et_mortgage_years, "30");
        LoanCounterResultActivity result = calculate(loan);
        assertEquals("商业贷款计算结果", text(result, R.id.tv_title));
        assertEquals("等额本息", text(result, R.id.tv_type));
        assertEquals("5307.27元", text(result, R.id.tv_mean_month));
        assertEquals("100.00万元", text(result, R.id.tv_total_loans));
        assertEquals("191.06万元", text(result, R.id.tv_total_money));
        assertEquals("91.06万元", text(result, R.id.tv_total_accrual));
        assertEquals("4.90%", text(result, R.id.tv_counter_new_rate));
    }

    // ------------------------------------------------------------------ 21 shop finder

    @Test
    public void shopFinderOpensAndSharesAShop() throws Exception {
        MainActivity main = AppFlows.login(AppFlows.PHONE, AppFlows.PASSWORD);
        ZhaopubaActivity zhaopu = open(main, workbenchPage(main, OneFragment.class).findViewById(R.id.rl_zpb));
        assertEquals("找铺吧", text(zhaopu, R.id.tv_title));
        assertEquals(Api.ZhaopubaPath + "/#/home?phonenumber=13900000001&sysSource=0", loaded(zhaopu));

        // The page asks to share one of its shops.
        ZhaopubaActivity bridge = (ZhaopubaActivity) shadowOf((WebView) zhaopu.findViewById(R.id.web)).getJavascriptInterface("Android");
        bridge.shareInfo("{\"id\":\"77\",\"title\":\"湖滨路临街旺铺\",\"content\":\"120㎡ 转让\"}");
        Intent toDetail = shadowOf(zhaopu).getNextStartedActivityForResult().intent;
        WebDeatilActivity detail = Robolectric.buildActivity(WebDeatilActivity.class, toDetail).setup().get();
        assertEquals(Api.ZhaopubaPath + "/#/info?id=77&phonenumber=13900000001&sysSource=0", loaded(detail));

        detail.findViewById(R.id.iv_right).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.ll_copy).performClick();
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(Api.ZhaopubaPath + "/#/info?id=77&phonenumber=13900000001&sysSource=0&fx=1", clip.getText().toString());

        // Back from the shop: the finder reloads its page. (Its buttons take one tap a second.)
        Thread.sleep(1000);
        detail.findViewById(R.id.iv_back).performClick();
        shadowOf(zhaopu).receiveResult(toDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals("javascript:window.location.reload(true)", loaded(zhaopu));
    }

    // ------------------------------------------------------------------ 22 bounty

    @Test
    public void bountyPageOpensForMyPhone() {
        MainActivity main = AppFlows.login(AppFlows.PHONE, AppFlows.PASSWORD);
        ZhaopubaActivity jlj = open(main, workbenchPage(main, TwoFragment.class).findViewById(R.id.rl_jj_2));
        assertEquals(Api.JljPath + "/#/getBounty?phone=13900000001", loaded(jlj));
        assertEquals(View.GONE, jlj.findViewById(R.id.layout_title).getVisibility());
    }

    // ------------------------------------------------------------------ 23 banner content

    @Test
    public void bannerOpensItsContentAndSharesIt() {
        MainActivity main = AppFlows.login(AppFlows.PHONE, AppFlows.PASSWORD);
        View house = tab(main, "house");
        View banner = house.findViewById(R.id.iv_bo);
        waitFor(() -> banner.getVisibility() == View.VISIBLE && banner.hasOnClickListeners());
        WebDeatilActivity web = open(main, banner);
        assertEquals("湖滨国际中心商铺加推", text(web, R.id.tv_title));
        assertTrue(loaded(web), loaded(web).startsWith("https://share.example/content/detail?contentId=1&devId="));

        int before = SERVER.store().all("statistic").size();
        web.findViewById(R.id.iv_right).performClick();
        waitFor(() -> SERVER.store().all("statistic").size() > before);
        JsonObject stat = SERVER.store().all("statistic").get(before);
        assertEquals(1, stat.get("contentId").getAsInt());
        assertEquals(1, stat.get("type").getAsInt());

        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.ll_weiyou).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!share.isShowing());
        assertEquals(Wechat.NAME, ShareSDK.lastShare().get("platform"));
        assertEquals("湖滨国际中心商铺加推", ShareSDK.lastShare().get("title"));
        assertTrue(ShareSDK.lastShare().get("url").toString().startsWith("https://share.example/content/detail?contentId=1&devId="));
        assertTrue(ShareSDK.lastShare().get("url").toString().endsWith("&source=1&type=1"));
    }

    // ------------------------------------------------------------------ 24 live broadcast

    /** A live room of the back office with a usable push address; answers its record id. */
    public static int liveRoom(String room) {
        JsonObject live = insert("live", "{\"liveId\":\"" + room + "\",\"liveState\":0,\"cmsAnchor\":{\"headPortraitUrl\":\"\"},"
                + "\"cmsLiveBroadcast\":{\"liveUseful\":0,\"initialAppointNumber\":5,\"title\":\"T2 看铺直播\",\"anchorName\":\"李明\","
                + "\"coverUrl\":\"\",\"pushUrl\":\"rtmp://127.0.0.1/live/t2\",\"remark\":\"\",\"startTime\":\"2026-01-10 19:00:00\"}}");
        int id = live.get("id").getAsInt();
        live.getAsJsonObject("cmsLiveBroadcast").addProperty("id", id);
        return id;
    }

    static String liveState(String room) {
        return record("live", "liveId", room).get("liveState").getAsString();
    }

    @Test
    public void liveBroadcastStartsTakesBulletsAndEnds() {
        String room = "T2-" + System.nanoTime();
        int id = liveRoom(room);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.getLivePermissions());
        MainActivity main = AppFlows.login(AppFlows.PHONE, AppFlows.PASSWORD);
        workbenchPage(main, TwoFragment.class).findViewById(R.id.live_rel).performClick();
        Dialog number = ShadowDialog.getLatestDialog();
        ((EditText) number.findViewById(R.id.et_live_number)).setText(room);
        number.findViewById(R.id.tv_live_number_sure).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LiveDetailDialog);
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("T2 看铺直播", ((TextView) detail.findViewById(R.id.tv_live_title)).getText().toString());
        detail.findViewById(R.id.tv_live_submit).performClick();
        LivePushActivity live = AppFlows.next(main);
        waitFor(() -> live.mIsPushing);
        assertEquals("1", liveState(room));
        assertEquals("房间号:" + id, text(live, R.id.live_num_tv));

        live.findViewById(R.id.input_edt).performClick();
        View say = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        views(say, EditText.class, e -> true).get(0).setText("欢迎来看铺");
        withText(say, "发送").performClick();
        waitFor(() -> !bullets(id).isEmpty());
        assertTrue(bullets(id).get(0).contains("欢迎来看铺"));
        assertEquals("我", live.mArrayListChatEntity.get(live.mArrayListChatEntity.size() - 1).getSenderName());

        live.findViewById(R.id.close_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_sure).performClick();
        waitFor(() -> live.findViewById(R.id.finish_layout).getVisibility() == View.VISIBLE);
        assertEquals("2", liveState(room));
        assertTrue(!live.mIsPushing);
    }

    static List<String> bullets(int liveId) {
        List<String> out = new ArrayList<>();
        for (JsonObject b : SERVER.store().all("bullet")) {
            if (b.get("liveBroadcastId").getAsInt() == liveId) {
                out.add(b.get("bulletChatContent").getAsString());
            }
        }
        return out;
    }


}

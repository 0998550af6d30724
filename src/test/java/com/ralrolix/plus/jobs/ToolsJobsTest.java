/*
 * These Robolectric tests cover the agent's own tools on the 我的 tab and on the workbench pages,
 * along with the web pages they open. Each test seeds the test server's store through insert, logs
 * in, walks the screens by tapping views, and then checks two things: what the screens show, and
 * what records or URLs come out. Expected counts are computed from the store's contents rather
 * than fixed, and free-text values carry a nanoTime suffix. This keeps the checks independent of
 * other records held in the shared SERVER store. The static helpers find a pager page, read a
 * WebView's last URL, format a day, and seed and read a live room record.
 */
package com.ralrolix.plus.jobs;

import static com.ralrolix.plus.AppFlows.*;
import static com.ralrolix.plus.AppTestRunner.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.JsonObject;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** The agent's own tools (我的 tab, workbench pages 1 and 2) and the web pages. */
@RunWith(AppTestRunner.class)
public class ToolsJobsTest {

    // ------------------------------------------------------------------ steps

    /** A page of the workbench's pager (OneFragment, TwoFragment). */
    public static View workbenchPage(MainActivity main, Class<? extends Fragment> type) {
        // The workbench tab is shown first so that the fragment tagged center exists.
        // findFragmentByTag returns null for a tag that was never added, and the next line would
        // then throw.
        tab(main, "center");
        Fragment center = main.getSupportFragmentManager().findFragmentByTag("center");
        // This takes the first child fragment of the requested class. Optional.get throws
        // NoSuchElementException if the pager holds none, and getView is null if that fragment has
        // no view yet.
        return center.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().getView();
    }

    public static String loaded(Activity a) {
        // Reads the URL the shadow WebView was last asked to load, from the view with id web. The
        // result is null until something is loaded, so asynchronous pages are polled until it is
        // non-null. The cast fails if that id is not a WebView.
        return shadowOf((WebView) a.findViewById(R.id.web)).getLastLoadedUrl();
    }

    public static String day(Calendar c) {
        // Formats in the default time zone as four-digit year, month and day joined by dashes.
        // This is the form the performance page shows and the form the seeded records store.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    // ------------------------------------------------------------------ performance

    @Test
    public void performanceShowsTodayAndAPickedDay() {
        // The customer is tied to this account's server userId, so the deal and the trade below
        // belong to the agent who logs in next.
        String phone = AccountJobsTest.account(0, 0);
        JsonObject customer = insert("customer", "{agentId:" + AccountJobsTest.server(phone).get("userId") + "}");
        String today = day(Calendar.getInstance());
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        // Today's deal with yeji 12.5 feeds the current column: one subscription and 12.5 of
        // performance.
        insert("deal", "{shkhid:'" + customer.get("customerId") + "',rgsj:'" + today + "',yeji:12.5}");
        // A rental signed exactly one year before today, which only the comparison column should
        // count once that day is picked.
        insert("trade", "{customerId:'" + customer.get("customerId") + "',status:'已签约',contractType:'租赁',statusTime:'"
                + day(lastYear) + "'}");
        MainActivity main = login(phone, PASSWORD);
        MyyejiActivity yeji = open(main, tab(main, "my").findViewById(R.id.ll_yeji));
        // The figures arrive after the page's requests, so the test polls until the subscription
        // count is filled in.
        waitFor(() -> !text(yeji, R.id.tv_rengou).isEmpty());
        assertEquals(today, text(yeji, R.id.tv_nowtime));
        assertEquals("1", text(yeji, R.id.tv_rengou));
        assertEquals("12.5", text(yeji, R.id.tv_newyeji));
        // Before any date is picked, the comparison column also counts today's deal.
        assertEquals("1", text(yeji, R.id.tv_oldrengou));

        // The same day a year earlier: a rental signed that day.
        yeji.findViewById(R.id.tv_oldtime).performClick();
        View decor = yeji.getWindow().getDecorView();
        // The first NumberPicker in the window is taken as the year wheel of the date dialog.
        NumberPicker year = views(decor, NumberPicker.class).get(0);
        int was = year.getValue();
        year.setValue(was - 1);
        // NumberPicker.setValue does not notify the listener. The dialog's listener is therefore
        // called through the shadow, so the dialog records the new year.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, was, was - 1);
        withText(decor, "确定").performClick();
        // Stepping the year back by one from today gives the same day as lastYear, which
        // Calendar.add computed with YEAR minus one.
        assertEquals(day(lastYear), text(yeji, R.id.tv_oldtime));
        waitFor(() -> text(yeji, R.id.tv_oldrenk).equals("1"));
        // On last year's day only the rental counts: one rental, no subscription, and 0.0
        // performance. Meanwhile the current column still reads 1, 0 and 12.5.
        assertEquals("0", text(yeji, R.id.tv_oldrengou));
        assertEquals("0.0", text(yeji, R.id.tv_oldnewyeji));
        assertEquals("1", text(yeji, R.id.tv_rengou));
        assertEquals("0", text(yeji, R.id.tv_renk));
        assertEquals("12.5", text(yeji, R.id.tv_newyeji));
    }

    // ------------------------------------------------------------------ salary

    @Test
    public void salaryPageIsMine() {
        MainActivity main = login(PHONE, PASSWORD);
        MygongziActivity gongzi = open(main, tab(main, "my").findViewById(R.id.ll_gz));
        // The id stored in the session is the userId the salary URL must carry. Requiring it to be
        // non-empty keeps the comparison from passing on an empty id.
        String token = MyApplication.getInstance().getSpUtil().getId();
        assertTrue(!token.isEmpty());
        assertEquals(Api.EswebPath + "/mobile/page/my/latestpayroll?userId=" + token, loaded(gongzi));
    }

    // ------------------------------------------------------------------ my houses

    @Test
    public void myHousesListsMineAndOpensOne() {
        MainActivity main = login(PHONE, PASSWORD);
        MyhouseActivity houses = open(main, tab(main, "my").findViewById(R.id.ll_house));
        ListView list = houses.findViewById(R.id.xlv_list);
        // Counts houses in the store whose operatorId is 1001, the logged-in agent's id, whatever
        // other tests have added.
        int mine = records("house", "operatorId", "1001").size();
        waitFor(() -> adapter(list).getCount() > 0);
        assertEquals(Math.min(mine, 10), adapter(list).getCount()); // the first page of ten
        Object first = adapter(list).getItem(0);
        // Position 1 selects adapter item 0, because the list's positions run one ahead of the
        // adapter's. The started HousePageActivity must carry that house's id in the extra named
        // x.
        list.performItemClick(null, 1, 1);
        assertEquals(((HouselistBeen.ResultBean) first).getId(), started(houses, HousePageActivity.class).getIntExtra("x", 0));
    }

    // ------------------------------------------------------------------ bound app users

    @Test
    public void boundUsersShowTotalsAndTheMonthsUsers() {
        // Only the first seven characters, year and month, are compared below. A user invited at
        // this moment therefore falls in the current month.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        insert("ossUser", "{\"loginName\":\"A1001\",\"name\":\"绑定本月\",\"userHeadPortrait\":\"\",\"inviteTime\":\"" + now
                + "\",\"lastLoginTime\":\"" + now + "\"}");
        // A second user invited in a fixed earlier month, which only shows once that month is
        // picked.
        insert("ossUser", "{\"loginName\":\"A1001\",\"name\":\"绑定三月\",\"userHeadPortrait\":\"\",\"inviteTime\":\"2025-03-08 10:00:00\","
                + "\"lastLoginTime\":\"2025-03-09 10:00:00\"}");
        int total = 0;
        int thisMonth = 0;
        // Totals are counted over the whole store, so users left by other tests under the same
        // loginName are included, just as the server would include them.
        for (JsonObject u : SERVER.store().all("ossUser")) {
            if ("A1001".equals(u.get("loginName").getAsString())) {
                total++;
                // For example, if now starts with a given year-month, only users whose inviteTime
                // starts with those seven characters add to thisMonth.
                thisMonth += u.get("inviteTime").getAsString().startsWith(now.substring(0, 7)) ? 1 : 0;
            }
        }
        MainActivity main = login(PHONE, PASSWORD);
        MyOssActivity oss = open(main, tab(main, "my").findViewById(R.id.ll_oss));
        RecyclerView list = oss.findViewById(R.id.recycler_content);
        // The adapter and the total both arrive after the page's requests, so the test polls until
        // both are present.
        waitFor(() -> {
            idle(100);
            return list.getAdapter() != null && !text(oss, R.id.tv_oss_total).isEmpty();
        });
        assertEquals(String.valueOf(total), text(oss, R.id.tv_oss_total));
        assertEquals(String.valueOf(thisMonth), text(oss, R.id.tv_oss_current_month));
        assertEquals(now.substring(0, 7), text(oss, R.id.tv_time_select_content));
        assertTrue(shows(list, "绑定本月"));

        // Another month, picked in the date dialog.
        oss.findViewById(R.id.ll_content).performClick();
        // The month picker is the latest dialog. The test casts it to set the date directly
        // instead of turning its wheels.
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar march = Calendar.getInstance();
        // Day 15 is chosen because the header shows only year and month, so any day in March gives
        // the same result.
        march.set(2025, Calendar.MARCH, 15);
        ((CusDateTimeWheelDialog) picker).updateSelectedDate(march.getTime());
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        // The header changes on confirm, before the list reloads. The test then waits for the
        // March user to appear.
        assertEquals("2025-03", text(oss, R.id.tv_time_select_content));
        waitFor(() -> {
            idle(100);
            return shows(list, "绑定三月");
        });
        // The current month's user is gone, so the list holds only the picked month.
        assertTrue(!shows(list, "绑定本月"));
    }

    // ------------------------------------------------------------------ 360 evaluation

    @Test
    public void evaluation360OpensMyPage() {
        MainActivity main = login(PHONE, PASSWORD);
        WebDeatilActivity web = open(main, tab(main, "my").findViewById(R.id.ll_360));
        waitFor(() -> loaded(web) != null);
        // The 360 page is opened with the logged-in agent's id 1001 as userId, and the WebView
        // stays visible.
        assertEquals(Api.EswebPath + "/h5/eval360?userId=1001", loaded(web));
        assertEquals(View.VISIBLE, web.findViewById(R.id.web).getVisibility());
    }

    // ------------------------------------------------------------------ feedback

    @Test
    public void feedbackWithAScreenshotReachesTheServerAndTheMenuOpensTheQuestionnaires() throws Exception {
        MainActivity main = login(PHONE, PASSWORD);
        MoreFankuiActivity menu = open(main, tab(main, "my").findViewById(R.id.ll_fankui));
        // The second and third menu items open external questionnaire pages in WebDeatilActivity,
        // each with its own title.
        WebDeatilActivity jiancha = open(menu, R.id.item_2);
        assertEquals("监察举报", text(jiancha, R.id.tv_title));
        assertEquals("https://www.wjx.cn/vj/rX3hCxM.aspx", loaded(jiancha));
        WebDeatilActivity yijian = open(menu, R.id.item_3);
        assertEquals("员工意见", text(yijian, R.id.tv_title));
        assertEquals("https://www.wjx.cn/vj/eTt2o62.aspx", loaded(yijian));

        FankuiActivity fankui = open(menu, R.id.item_1);
        // The nanoTime suffix makes the remark unique, so find by remark returns this test's
        // record and not an older one.
        String remark = "列表页滑动时会卡顿-" + System.nanoTime();
        type(fankui, R.id.et_content, remark);

        pickPhotos(fankui, "shot.png");
        // One picked screenshot shows as one of a maximum of three.
        assertEquals("截图(1/3)", text(fankui, R.id.tv_picnum));

        later();
        fankui.findViewById(R.id.bt_ok).performClick();
        waitFor(fankui::isFinishing);
        // find returns the stored feedback whose remark matches, or null if the submission never
        // arrived.
        JsonObject saved = find("feedback", "remark", remark);
        assertNotNull(saved);
        // contactMe 1 and agentId 1001 are sent by the form itself; the test never sets them.
        assertEquals(1, saved.get("contactMe").getAsInt());
        assertEquals(1001, saved.get("agentId").getAsInt());
        assertTrue(saved.get("attachment").getAsString().endsWith(".png"));
        assertEquals("提交成功", toast());
    }

    /** A second pick from the gallery fills the grid up to three screenshots, and three go out. */
    @Test
    public void feedbackKeepsAtMostThreeScreenshots() throws Exception {
        MainActivity main = login(PHONE, PASSWORD);
        MoreFankuiActivity menu = open(main, tab(main, "my").findViewById(R.id.ll_fankui));
        FankuiActivity fankui = open(menu, R.id.item_1);
        String remark = "截图最多三张不能再多-" + System.nanoTime();
        type(fankui, R.id.et_content, remark);
        pickPhotos(fankui, "shot-a.png", "shot-b.png");
        // Two pictures followed by three more offers five in total, but the grid stops at three.
        pickPhotos(fankui, "shot-c.png", "shot-d.png", "shot-e.png");
        assertEquals("截图(3/3)", text(fankui, R.id.tv_picnum));

        later();
        fankui.findViewById(R.id.bt_ok).performClick();
        waitFor(fankui::isFinishing);
        // The attachment field holds the uploaded paths joined by commas, so exactly three entries
        // must be sent.
        assertEquals(3, find("feedback", "remark", remark).get("attachment").getAsString().split(",").length);
    }

    // ------------------------------------------------------------------ loan calculator

    public static LoanCounterResultActivity calculate(DaikuanActivity loan) {
        // Taps the calculate button and returns the result screen it opens.
        return open(loan, R.id.bt_calculate_now);
    }

    /**
     * The rates come from the server. The form fills 4.90 for commercial loans and 3.25 for the
     * housing fund before anything is typed.
     */
    @Test
    public void loanCalculatorUsesTheServersRate() {
        MainActivity main = login(PHONE, PASSWORD);
        DaikuanActivity loan = open(main, workbenchPage(main, OneFragment.class).findViewById(R.id.rl_jj_5));
        waitFor(() -> text(loan, R.id.et_counter_lv).equals("4.90"));
        assertEquals("3.25", text(loan, R.id.et_fund_loans_rate));
        // The amount is in units of ten thousand yuan (100 becomes 100.00万元), and the term is 30
        // years.
        type(loan, R.id.et_commerce_loans, "100");
        type(loan, R.id.et_mortgage_years, "30");
        LoanCounterResultActivity result = calculate(loan);
        assertEquals("商业贷款计算结果", text(result, R.id.tv_title));
        assertEquals("等额本息", text(result, R.id.tv_type));
        // Equal installments: r = 4.90/100/12 ≈ 0.0040833 and n = 360. Then 1,000,000 × r ×
        // (1+r)^n / ((1+r)^n − 1) ≈ 5307.27 yuan a month.
        assertEquals("5307.27元", text(result, R.id.tv_mean_month));
        assertEquals("100.00万元", text(result, R.id.tv_total_loans));
        // 5307.27 × 360 ≈ 1,910,617 yuan, which is 191.06万. Subtracting the 100万 principal leaves
        // 91.06万 of interest.
        assertEquals("191.06万元", text(result, R.id.tv_total_money));
        assertEquals("91.06万元", text(result, R.id.tv_total_accrual));
        assertEquals("4.90%", text(result, R.id.tv_counter_new_rate));
    }

    // ------------------------------------------------------------------ shop finder

    @Test
    public void shopFinderOpensAndSharesAShop() throws Exception {
        MainActivity main = login(PHONE, PASSWORD);
        ZhaopubaActivity zhaopu = open(main, workbenchPage(main, OneFragment.class).findViewById(R.id.rl_zpb));
        assertEquals("找铺吧", text(zhaopu, R.id.tv_title));
        // The finder's home URL carries the agent's phone and sysSource=0.
        assertEquals(Api.ZhaopubaPath + "/#/home?phonenumber=13900000001&sysSource=0", loaded(zhaopu));

        // The page asks to share one of its shops.
        ZhaopubaActivity bridge = (ZhaopubaActivity) shadowOf((WebView) zhaopu.findViewById(R.id.web)).getJavascriptInterface("Android");
        bridge.shareInfo("{\"id\":\"77\",\"title\":\"湖滨路临街旺铺\",\"content\":\"120㎡ 转让\"}");
        // shareInfo starts the detail page for a result. Robolectric only records that intent, so
        // the detail activity is built from it by hand.
        Intent toDetail = shadowOf(zhaopu).getNextStartedActivityForResult().intent;
        WebDeatilActivity detail = Robolectric.buildActivity(WebDeatilActivity.class, toDetail).setup().get();
        // The detail URL takes the shop id 77 from the JSON, together with the same phone and
        // sysSource.
        assertEquals(Api.ZhaopubaPath + "/#/info?id=77&phonenumber=13900000001&sysSource=0", loaded(detail));

        detail.findViewById(R.id.iv_right).performClick();
        PopupWindow share = popup();
        share.getContentView().findViewById(R.id.ll_copy).performClick();
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the detail URL with fx=1 appended.
        assertEquals(Api.ZhaopubaPath + "/#/info?id=77&phonenumber=13900000001&sysSource=0&fx=1", clip.getText().toString());

        // Back from the shop: the finder reloads its page. (Its buttons take one tap a second.)
        later();
        detail.findViewById(R.id.iv_back).performClick();
        // The detail's result code and intent are handed back to the finder as its activity
        // result. That handler is what loads the reload script checked below.
        shadowOf(zhaopu).receiveResult(toDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals("javascript:window.location.reload(true)", loaded(zhaopu));
    }

    // ------------------------------------------------------------------ bounty

    @Test
    public void bountyPageOpensForMyPhone() {
        MainActivity main = login(PHONE, PASSWORD);
        ZhaopubaActivity jlj = open(main, workbenchPage(main, TwoFragment.class).findViewById(R.id.rl_jj_2));
        // The bounty page opens in the same web activity, loading the agent's phone, with its
        // title bar hidden.
        assertEquals(Api.JljPath + "/#/getBounty?phone=13900000001", loaded(jlj));
        assertEquals(View.GONE, jlj.findViewById(R.id.layout_title).getVisibility());
    }

    // ------------------------------------------------------------------ banner content

    @Test
    public void bannerOpensItsContentAndSharesIt() {
        MainActivity main = login(PHONE, PASSWORD);
        View house = tab(main, "house");
        View banner = house.findViewById(R.id.iv_bo);
        // The banner is filled in after a request, so the test waits until it is both visible and
        // clickable.
        waitFor(() -> banner.getVisibility() == View.VISIBLE && banner.hasOnClickListeners());
        WebDeatilActivity web = open(main, banner);
        assertEquals("湖滨国际中心商铺加推", text(web, R.id.tv_title));
        // Only the prefix is fixed because devId varies. The URL is passed as the failure message.
        assertTrue(loaded(web), loaded(web).startsWith("https://share.example/content/detail?contentId=1&devId="));

        // The statistic count is taken before sharing, so the new record is the one at index
        // before. This assumes the store appends in order.
        int before = SERVER.store().all("statistic").size();
        web.findViewById(R.id.iv_right).performClick();
        waitFor(() -> SERVER.store().all("statistic").size() > before);
        JsonObject stat = SERVER.store().all("statistic").get(before);
        assertEquals(1, stat.get("contentId").getAsInt());
        // Opening the share menu logs a statistic of type 1 for content 1.
        assertEquals(1, stat.get("type").getAsInt());

        PopupWindow share = popup();
        // The share menu item sends the page to Wechat and closes the popup. ShareSDK's last share
        // records the platform, title and URL.
        share.getContentView().findViewById(R.id.ll_weiyou).performClick();
        idle();
        assertTrue(!share.isShowing());
        assertEquals(Wechat.NAME, ShareSDK.lastShare().get("platform"));
        assertEquals("湖滨国际中心商铺加推", ShareSDK.lastShare().get("title"));
        assertTrue(ShareSDK.lastShare().get("url").toString().startsWith("https://share.example/content/detail?contentId=1&devId="));
        // The shared URL ends with source=1&type=1 after the varying devId.
        assertTrue(ShareSDK.lastShare().get("url").toString().endsWith("&source=1&type=1"));
    }

    // ------------------------------------------------------------------ live broadcast

    /** A live room of the back office with a usable push address; answers its record id. */
    public static int liveRoom(String room) {
        // Seeds a room with liveState 0 and a nested broadcast record whose push address points at
        // the local machine.
        JsonObject live = insert("live", "{\"liveId\":\"" + room + "\",\"liveState\":0,\"cmsAnchor\":{\"headPortraitUrl\":\"\"},"
                + "\"cmsLiveBroadcast\":{\"liveUseful\":0,\"initialAppointNumber\":5,\"title\":\"看铺直播\",\"anchorName\":\"李明\","
                + "\"coverUrl\":\"\",\"pushUrl\":\"rtmp://127.0.0.1/live/room\",\"remark\":\"\",\"startTime\":\"2026-01-10 19:00:00\"}}");
        int id = live.get("id").getAsInt();
        // The store assigns the record's id. The id is written into the nested broadcast as well,
        // and the push screen's room number is later checked against it.
        live.getAsJsonObject("cmsLiveBroadcast").addProperty("id", id);
        return id;
    }

    public static String liveState(String room) {
        // liveState is read as a string. The live test expects 0 when seeded, 1 while pushing, and
        // 2 after the broadcast ends.
        return find("live", "liveId", room).get("liveState").getAsString();
    }

    @Test
    public void liveBroadcastStartsTakesBulletsAndEnds() {
        // A nanoTime room id keeps this room apart from any room seeded earlier in the shared
        // store.
        String room = "room-" + System.nanoTime();
        int id = liveRoom(room);
        // Grants up front every permission that getLivePermissions lists for broadcasting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.getLivePermissions());
        MainActivity main = login(PHONE, PASSWORD);
        workbenchPage(main, TwoFragment.class).findViewById(R.id.live_rel).performClick();
        Dialog number = ShadowDialog.getLatestDialog();
        type(number.getWindow().getDecorView(), R.id.et_live_number, room);
        number.findViewById(R.id.tv_live_number_sure).performClick();
        // The room number dialog looks the room up first. The test waits until the detail dialog
        // replaces it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LiveDetailDialog);
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("看铺直播", text(detail.getWindow().getDecorView(), R.id.tv_live_title));
        LivePushActivity live = open(main, detail.findViewById(R.id.tv_live_submit));
        // mIsPushing is read from the activity's field, and is true once streaming has started.
        waitFor(() -> live.mIsPushing);
        assertEquals("1", liveState(room));
        assertEquals("房间号:" + id, text(live, R.id.live_num_tv));

        live.findViewById(R.id.input_edt).performClick();
        // The input opens a dialog. Its first EditText takes the message and its 发送 button sends
        // it.
        View say = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        views(say, EditText.class).get(0).setText("欢迎来看铺");
        withText(say, "发送").performClick();
        // Bullets are matched by the broadcast's id. Its content is a JSON string holding the text
        // and the sender's IM userId.
        waitFor(() -> !records("bullet", "liveBroadcastId", String.valueOf(id)).isEmpty());
        assertTrue(records("bullet", "liveBroadcastId", String.valueOf(id)).get(0).get("bulletChatContent").getAsString().contains("欢迎来看铺"));
        assertTrue(records("bullet", "liveBroadcastId", String.valueOf(id)).get(0).get("bulletChatContent").getAsString()
                .contains("\"userId\":\"im1001\"")); // the sender, 李明's IM account
        // The sender's own message is added to the local chat list under the name 我.
        assertEquals("我", live.mArrayListChatEntity.get(live.mArrayListChatEntity.size() - 1).getSenderName());

        live.findViewById(R.id.close_iv).performClick();
        // Closing asks for confirmation. After confirming, the finish layout appears, the room's
        // state becomes 2, and pushing stops.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_sure).performClick();
        waitFor(() -> live.findViewById(R.id.finish_layout).getVisibility() == View.VISIBLE);
        assertEquals("2", liveState(room));
        assertTrue(!live.mIsPushing);
    }
}

/*
 * Runs whole account flows against the test server SERVER: SMS and WeChat login, WeChat binding,
 * password reset, logout, environment and mode switching, and the workbench figures and ranking.
 * It also covers the invite card, QR back-office login, app update and install, sharing and
 * profile edits. Tests that change an account first create a fresh one with account(), so their
 * edits do not reach the account behind PHONE that other tests read. WeChat is faked in two steps.
 * installWeChat registers a package signed the way the OpenSDK checks. weChatGrants answers the
 * app's auth request by opening WXEntryActivity with a SendAuth response.
 */
package com.ralrolix.plus.jobs;

import static com.ralrolix.plus.AppFlows.*;
import static com.ralrolix.plus.AppTestRunner.SERVER;
import static com.ralrolix.plus.jobs.ToolsJobsTest.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.ScanActivity;
import com.ralrolix.plus.activity.ScanForSureActivity;
import com.ralrolix.plus.activity.SwitchModelActivity;
import com.ralrolix.plus.activity.my.AboutActivity;
import com.ralrolix.plus.activity.my.ChangePasswordActivity;
import com.ralrolix.plus.activity.my.MyinfoActivity;
import com.ralrolix.plus.activity.my.MyselfActivity;
import com.ralrolix.plus.activity.my.MyserviceageActivity;
import com.ralrolix.plus.activity.my.ShareActivity;
import com.ralrolix.plus.activity.start.BindPhoneActivity;
import com.ralrolix.plus.activity.start.LoginActivity;
import com.ralrolix.plus.activity.start.MainActivity;
import com.ralrolix.plus.activity.v23.ShareNewActivity;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;

@RunWith(AppTestRunner.class)
public class AccountJobsTest {

    /**
     * Mixed into each generated phone, so two accounts made in the same millisecond still differ.
     */
    private static int serial;

    /**
     * A new account on the server, its own phone, login name, name and department, so that what a
     * test changes (password, WeChat, mode) touches no one else's: a copy of 李明's (password
     * 123456) with the given operationalRole (1 manager UI) and appRole (1 may switch mode).
     */
    public static String account(int operationalRole, int appRole) {
        // Seven digits after 1398 come from (millis × 10 + serial) mod 10^7. For example, millis
        // ending in 1234567 with serial 3 give 12345673 mod 10^7 = 2345673, so the phone is
        // 13982345673; %07d pads shorter values with zeros.
        String phone = String.format("1398%07d", (System.currentTimeMillis() * 10 + serial++) % 10000000L);
        // deepCopy leaves the stored record of PHONE untouched, and userId is dropped so the copy
        // does not carry the original's id.
        JsonObject a = find("account", "phonenumber", PHONE).deepCopy();
        a.remove("userId");
        a.addProperty("phonenumber", phone);
        a.addProperty("loginName", "T" + phone);
        // substring(7) of the 11-digit phone is its last four digits, so each test account gets
        // its own name.
        a.addProperty("userName", "测试" + phone.substring(7));
        a.addProperty("accid", "acc" + phone);
        a.addProperty("inviteCode", "INV" + phone);
        a.addProperty("deptId", 99);
        a.addProperty("deptName", "测试门店");
        a.add("dept", JsonParser.parseString("{\"deptId\": 99, \"deptName\": \"测试门店\"}"));
        a.addProperty("managerUserId", "");
        a.addProperty("operationalRole", operationalRole);
        a.addProperty("appRole", appRole);
        SERVER.store().insert("account", a);
        return phone;
    }

    /**
     * Returns the server's stored record; showsTheCardOfAnAccountWithNoInviteCode edits it and
     * expects the server to see the change.
     */
    public static JsonObject server(String phone) {
        return find("account", "phonenumber", phone);
    }

    // ---------------------------------------------------------------- WeChat, as the phone has it

    /** WeChat is installed, signed as the OpenSDK expects it. */
    public static void installWeChat() throws Exception {
        // The signature WeChat must carry is read from the OpenSDK's own constant, so the fake
        // package passes its signature check.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /** WeChat takes the app's auth request and grants it: its answer opens the app's WXEntryActivity. */
    public static void weChatGrants(String openId) {
        Application app = RuntimeEnvironment.getApplication();
        // The next started activity must be the auth request the app sent into the WeChat package.
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.openId = openId;
        resp.code = "auth-code";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The response travels as the OpenSDK delivers it: MMessageActV2.send starts an activity
        // in this app with the response bundle, and Robolectric records that start as the next
        // intent.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        Intent answer = shadowOf(app).getNextStartedActivity();
        answer.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // Building WXEntryActivity from that intent and idling lets the app handle the grant and
        // finish the requests that follow.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        idle();
    }

    // ---------------------------------------------------------------- start, account, session

    @Test
    public void logsInWithAnSmsCode() {
        String phone = account(0, 0);
        // The checkbox is ticked before any button is used.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        type(login, R.id.et_phone, phone);
        login.findViewById(R.id.tv_code).performClick();
        // The test server keeps the last SMS code per phone; waiting for it ensures the send
        // request was handled before the code is typed.
        waitFor(() -> SERVER.lastSmsCode(phone) != null);
        type(login, R.id.et_code, SERVER.lastSmsCode(phone));
        login.findViewById(R.id.tv_login).performClick();
        started(login, MainActivity.class);
        // The stored login name is T plus the phone, as account() set it.
        assertEquals("T" + phone, MyApplication.getInstance().getSpUtil().getGongid());
    }

    @Test
    public void weChatLoginBindsThePhoneOnFirstUse() throws Exception {
        installWeChat();
        String phone = account(0, 0);
        String openId = "wx-" + phone;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        login.findViewById(R.id.ll_wx).performClick();
        weChatGrants(openId);
        // On first use the WeChat login leads to BindPhoneActivity. Binding there must store the
        // openId on the new account.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        BindPhoneActivity bind = next(login);
        type(bind, R.id.et_phone, phone);
        bind.findViewById(R.id.tv_code).performClick();
        waitFor(() -> SERVER.lastSmsCode(phone) != null);
        type(bind, R.id.et_code, SERVER.lastSmsCode(phone));
        bind.findViewById(R.id.bind).performClick();
        waitFor(bind::isFinishing);
        started(bind, MainActivity.class);
        assertEquals(openId, server(phone).get("wxOpenId").getAsString());
    }

    @Test
    public void bindsAndUnbindsWeChatFromMyTab() throws Exception {
        installWeChat();
        String phone = account(0, 0);
        MainActivity main = login(phone, PASSWORD);
        View my = tab(main, "my");
        my.findViewById(R.id.ll_bindWX).performClick();
        weChatGrants("wx-" + phone);
        BindPhoneActivity bind = next(main);
        // No phone is typed on this bind screen; the code goes to the logged-in account's phone,
        // as the wait on that phone shows.
        bind.findViewById(R.id.tv_code).performClick();
        waitFor(() -> SERVER.lastSmsCode(phone) != null);
        type(bind, R.id.et_code, SERVER.lastSmsCode(phone));
        bind.findViewById(R.id.bind).performClick();
        waitFor(bind::isFinishing);
        assertEquals("wx-" + phone, server(phone).get("wxOpenId").getAsString());

        // bound now: the same row opens the unbinding screen
        BindPhoneActivity unbind = open(main, my.findViewById(R.id.ll_bindWX));
        unbind.findViewById(R.id.tv_code).performClick();
        waitFor(() -> SERVER.lastSmsCode(phone) != null);
        type(unbind, R.id.et_code, SERVER.lastSmsCode(phone));
        unbind.findViewById(R.id.bind).performClick();
        waitFor(unbind::isFinishing);
        // Unbinding leaves wxOpenId as an empty string, not absent.
        assertEquals("", server(phone).get("wxOpenId").getAsString());
    }

    @Test
    public void resetsThePasswordFromTheLoginScreen() {
        String phone = account(0, 0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ChangePasswordActivity change = open(login, R.id.tv_gaimima);
        type(change, R.id.et_phone, phone);
        change.findViewById(R.id.tv_code).performClick();
        waitFor(() -> SERVER.lastSmsCode(phone) != null);
        type(change, R.id.et_code, SERVER.lastSmsCode(phone));
        type(change, R.id.et_password1, "newpass88");
        type(change, R.id.et_password2, "newpass88");
        change.findViewById(R.id.tv_ok).performClick();
        waitFor(change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password and reaching MainActivity shows the server took it.
        assertTrue(login(phone, "newpass88") instanceof MainActivity);
    }

    @Test
    public void logsOut() throws Exception {
        MainActivity main = login(account(0, 0), PASSWORD);
        // The session token is read before logout, which empties it, so it can then be tried
        // against the server directly.
        String token = MyApplication.getInstance().getSpUtil().getId();
        View my = tab(main, "my");
        my.findViewById(R.id.ll_out).performClick();
        popup().getContentView().findViewById(R.id.tv_ok).performClick();
        assertTrue((started(main, LoginActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", MyApplication.getInstance().getSpUtil().getId());
        // the server has ended the session
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.url() + "/mobile/user/myinfo?userId=" + token).openConnection();
        assertEquals(403, c.getResponseCode());
    }

    @Test
    public void switchesTheServerEnvironmentInTheDebugBuild() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The debug build's login button names the current environment.
        assertEquals("登  录(PRE)", text(login, R.id.tv_login));
        login.findViewById(R.id.tv_login).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle(); // not the 300 ms after which the app exits
        // The neutral button's choice is kept in SPUtils under my_env as 1.
        assertEquals(1, SPUtils.getInstance().getInt("my_env", 0));
    }

    @Test
    public void switchesFromManagerToAgentMode() {
        String phone = account(1, 1);
        MainActivity main = login(phone, PASSWORD);
        View center = tab(main, "center");
        assertEquals("管理模式", text(center, R.id.tv_change));
        center.findViewById(R.id.tv_change).performClick();
        // The intent is peeked before next() takes it, so the switch screen's result can later be
        // handed back to MainActivity.
        Intent started = shadowOf(main).peekNextStartedActivity();
        SwitchModelActivity sw = next(main);
        sw.findViewById(R.id.model2).performClick();
        waitFor(sw::isFinishing);
        // The server's role changes to 0 before MainActivity is told of the result.
        assertEquals(0, server(phone).get("operationalRole").getAsInt());
        shadowOf(main).receiveResult(started, shadowOf(sw).getResultCode(), shadowOf(sw).getResultIntent());
        idle();
        assertEquals("作业模式", text(center, R.id.tv_change));
        assertEquals(View.VISIBLE, center.findViewById(R.id.ll_jingji).getVisibility());
    }

    // ---------------------------------------------------------------- workbench

    @Test
    public void showsTheAgentWorkbench() {
        String phone = account(0, 0);
        JsonObject agent = server(phone);
        String name = agent.get("userName").getAsString();
        // One lead with operateState 0, one report by this phone, and one customer with a deal
        // signed today (amount 200, yeji 6.5) give the workbench its counts.
        insert("opportunity", "{agentId:" + agent.get("userId") + ",operateState:0}");
        insert("report", "{brkphone:'" + phone + "'}");
        JsonObject customer = insert("customer", "{agentId:" + agent.get("userId") + ",customerName:'签约客户'}");
        insert("deal", "{shkhid:'" + customer.get("customerId") + "',qysj:'" + day(Calendar.getInstance()) + "',amount:200,yeji:6.5}");
        MainActivity main = login(phone, PASSWORD);
        View v = tab(main, "center");
        ListView ranking = v.findViewById(R.id.lv_list);
        // this month's signed deal, the tiles' badges (reports, leads waiting), this month's new customer
        waitFor(() -> "1".equals(text(v, R.id.tv_qyt)) && "1".equals(text(v, R.id.tv_jj_bbnum))
                && "1".equals(text(v, R.id.tv_jj_wtnum)) && index(ranking, name) >= 0);
        assertEquals("200", text(v, R.id.tv_qyj));
        assertEquals("6.5", text(v, R.id.tv_qyyj));
        assertEquals("1", text(row(ranking, name), R.id.tv_num));
        v.findViewById(R.id.rl_2).performClick(); // viewings: none, behind everyone who has some
        assertEquals(-1, index(ranking, name));
        // Absent from the ranking, the agent is placed one behind its last row: with 5 rows the
        // label reads 第6名.
        assertEquals("第" + (adapter(ranking).getCount() + 1) + "名", text(v, R.id.tv_mingci));
        v.findViewById(R.id.rl_3).performClick(); // performance: the one deal signed this month
        assertEquals("第1名", text(v, R.id.tv_mingci));
        // The ranking shows performance as yeji × 10000, so 6.5 becomes 65000.
        assertEquals("65000", text(row(ranking, name), R.id.tv_num));
    }

    @Test
    public void showsTheInviteCodeCard() {
        MainActivity main = login(PHONE, PASSWORD);
        View center = tab(main, "center");
        ShareNewActivity card = open(main, center.findViewById(R.id.ll_code));
        // The seed account's card shows its invite code, and its QR image appears once generated.
        assertEquals("INV1001", text(card, R.id.tv_share_code));
        waitFor(() -> card.findViewById(R.id.img_scan_code).getVisibility() == View.VISIBLE);
    }

    @Test
    public void showsTheCardOfAnAccountWithNoInviteCode() {
        String phone = account(0, 0);
        // The invite code is blanked in the server's record before login, so the card opens with
        // an empty code and toasts.
        server(phone).addProperty("inviteCode", "");
        MainActivity main = login(phone, PASSWORD);
        ShareNewActivity card = open(main, tab(main, "center").findViewById(R.id.ll_code));
        assertEquals("邀请码传入为空", toast());
        waitFor(() -> card.findViewById(R.id.img_scan_code).getVisibility() == View.VISIBLE); // without a QR code
    }

    @Test
    public void scansAQrCodeToLogInToTheBackOffice() {
        MainActivity main = login(PHONE, PASSWORD);
        // Camera permission is granted first so ScanActivity can set up its capture fragment
        // without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        View center = tab(main, "center");
        ScanActivity scan = open(main, center.findViewById(R.id.ewm));
        idle();
        // A code unique to this run lets find() pick out this scan's record; the decoded URL is
        // passed straight to the capture fragment as if the camera had read it.
        String code = "QR-" + System.nanoTime();
        ((CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.frameLayout))
                .onDecoded(SERVER.url() + "/web/scanLogin/qrcode?code=" + code);
        waitFor(scan::isFinishing);
        ScanForSureActivity sure = next(scan);
        sure.findViewById(R.id.sure).performClick();
        waitFor(sure::isFinishing);
        // Confirming stores the logged-in agent 1001 against the code on the server.
        assertEquals(1001, find("scanLogin", "code", code).get("agentId").getAsInt());
    }

    @Test
    public void findsAndDownloadsANewerVersion() {
        // the installed app is older than the server's version; the workbench's own offer was put
        // off a moment ago (see CenterFragmentTest), so the about page is where it is found
        Application app = RuntimeEnvironment.getApplication();
        // versionName 0.9.0 sits below the server's 1.0.0, so an update is offered.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.0";
        MyApplication.getInstance().getSpUtil().setUpdatePrompt(System.currentTimeMillis());
        MainActivity main = login(PHONE, PASSWORD);
        View my = tab(main, "my");
        AboutActivity about = open(main, my.findViewById(R.id.ll_guanyu));
        about.findViewById(R.id.tv_updata).performClick();
        waitFor(() -> popup() != null);
        View pop = popup().getContentView();
        assertEquals("1.0.0", text(pop, R.id.tv_version));
        pop.findViewById(R.id.bt_ok).performClick();
        DownloadManager dm = (DownloadManager) about.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download request must point at the server's APK for that version.
        assertEquals(SERVER.url() + "/files/app-1.0.0.apk", ((ShadowDownloadManager.ShadowRequest) Shadow.extract(shadowOf(dm).getRequest(0))).getUri().toString());
        about.findViewById(R.id.tv_xy_1).performClick();
        // The first agreement link opens a page titled with the privacy agreement.
        assertEquals("系统用户隐私协议", text((Activity) next(about), R.id.tv_title));
    }

    @Test
    public void installsTheDownloadedVersion() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.0";
        MyApplication.getInstance().getSpUtil().setUpdatePrompt(System.currentTimeMillis());
        MainActivity main = login(PHONE, PASSWORD);
        AboutActivity about = open(main, tab(main, "my").findViewById(R.id.ll_guanyu));
        about.findViewById(R.id.tv_updata).performClick();
        waitFor(() -> popup() != null);
        popup().getContentView().findViewById(R.id.bt_ok).performClick();
        ShadowDownloadManager.ShadowRequest download = Shadow.extract(
                shadowOf((DownloadManager) about.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0));
        // A DOWNLOAD_COMPLETE broadcast with the request's id plays the finished download. The app
        // must then start an intent whose data is the FileProvider URI of the downloaded file.
        about.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, download.getId()));
        idle();
        assertEquals(FileProvider.getUriForFile(about, "com.ralrolix.plus.fileProvider", new File(download.getDestination().getPath())),
                shadowOf(about).getNextStartedActivity().getData());
    }

    @Test
    public void recommendsTheApp() {
        MainActivity main = login(PHONE, PASSWORD);
        View my = tab(main, "my");
        ShareActivity share = open(main, my.findViewById(R.id.ll_tuijian));
        share.findViewById(R.id.ll_wx).performClick();
        HashMap<String, Object> shared = ShareSDK.lastShare();
        assertEquals(Wechat.NAME, shared.get("platform"));
        // The shared text names the logged-in agent 李明 and carries the download link.
        assertEquals("Hi！我是李明，商合家App是大家作业的好工具！下载链接：http://download.example/app/download.html", shared.get("text"));
    }

    @Test
    public void editsServiceYearsAndIntroduction() {
        String phone = account(0, 0);
        MainActivity main = login(phone, PASSWORD);
        View center = tab(main, "center");
        MyinfoActivity info = open(main, center.findViewById(R.id.rv_head));
        // Waits for the profile to load; the new account starts with 3 service years.
        waitFor(() -> "3年".equals(text(info, R.id.tv_age)));
        info.findViewById(R.id.tv_age).performClick();
        Intent started = shadowOf(info).peekNextStartedActivity();
        MyserviceageActivity age = next(info);
        type(age, R.id.et_age, "7");
        age.findViewById(R.id.tv_save).performClick();
        // Robolectric does not deliver a started activity's result by itself, so each sub-screen's
        // result is handed back to MyinfoActivity by hand.
        shadowOf(info).receiveResult(started, shadowOf(age).getResultCode(), shadowOf(age).getResultIntent());
        assertEquals("7年", text(info, R.id.tv_age));
        info.findViewById(R.id.tv_myself).performClick();
        started = shadowOf(info).peekNextStartedActivity();
        MyselfActivity intro = next(info);
        assertEquals("专注湖滨片区商铺与写字楼。", text(intro, R.id.et_myself));
        type(intro, R.id.et_myself, "专做临街商铺");
        intro.findViewById(R.id.tv_save).performClick();
        shadowOf(info).receiveResult(started, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
        // The profile's own save sends both edits, after which the server holds 7 years and the
        // new introduction.
        info.findViewById(R.id.tv_save).performClick();
        waitFor(info::isFinishing);
        assertEquals(7, server(phone).get("serviceYear").getAsInt());
        assertEquals("专做临街商铺", server(phone).get("myProfile").getAsString());
    }
}

package com.ralrolix.plus.jobs;

import static com.ralrolix.plus.AppFlows.waitFor;
import static com.ralrolix.plus.AppTestRunner.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrolix.plus.AppFlows;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.BaobeiChooseActivity;
import com.ralrolix.plus.activity.ConversationActivity;
import com.ralrolix.plus.activity.DaikanHuifangActivity;
import com.ralrolix.plus.activity.DaikanSubmitActivity;
import com.ralrolix.plus.activity.InviteZPActivity;
import com.ralrolix.plus.activity.NewhouseBaobeiActivity;
import com.ralrolix.plus.activity.NewhouseDikanlistActivity;
import com.ralrolix.plus.activity.erdaikan.DaikanActivity;
import com.ralrolix.plus.activity.erdaikan.ErsDaikanDeatilActivity;
import com.ralrolix.plus.activity.erdaikan.ErshouDaiakanlistActivity;
import com.ralrolix.plus.activity.newyudengji.BaobeiAddkehuActivity;
import com.ralrolix.plus.activity.newyudengji.BaobeiloupanActivity;
import com.ralrolix.plus.activity.newyudengji.ForecastDetailActivity;
import com.ralrolix.plus.activity.newyudengji.PiliangyudengjiActivity;
import com.ralrolix.plus.activity.start.MainActivity;
import com.ralrolix.plus.activity.zhaopu.ZhaopubaActivity;
import com.ralrolix.plus.util.FileTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import cn.sharesdk.framework.ShareSDK;

/** New-house reports and viewings, second-hand viewings (jobs 45-57). */
@RunWith(AppTestRunner.class)
public class ViewingJobsTest {
    static final String AGENT = AppFlows.PHONE;
    static final String MANAGER = "13900000002";

    // ------------------------------------------------------------------ steps

    /** Logs in and lays the main screen out; the login button's debounce has passed. */
    public static MainActivity login(String phone) {
        MainActivity main = AppFlows.login(phone, AppFlows.PASSWORD);
        pause();
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        AppFlows.waitFor(() -> true);
        return main;
    }

    /** Lets a second pass: a debounced button (blankj's ClickUtils) takes a new tap after a second. */
    public static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    public static void tap(View v) {
        v.performClick();
        pause();
    }

    public static JsonObject insert(String collection, String json) {
        return SERVER.store().insert(collection, JsonParser.parseString(json).getAsJsonObject());
    }

    public static JsonObject customer(String name, String phone) {
        return insert("customer", "{'agentId':1001,'agentName':'李明','customerName':'" + name + "','phone':'" + phone
                + "','customerGrade':'B','sex':'1'}");
    }

    /** A report of the agent's on project 5001 for the customer, in the state bbzt. */
    public static JsonObject report(JsonObject c, String bbzt) {
        return insert("report", "{'brkphone':'13900000001','brkname':'李明','brknum':'A1001','shkhid':'" + c.get("customerId")
                + "','khxm':" + c.get("customerName") + ",'khdh':" + c.get("phone") + ",'khdj':'B','premisesId':'5001',"
                + "'lp':'湖滨国际中心','bbzt':'" + bbzt + "','tjsj':'2025-01-04 09:00:00','bbbhsj':'2099-01-01 00:00:00',"
                + "'team':[{'id':'1101','name':'陈静','imAccount':'im1101','phone':'13900000011'}],"
                + "'statusLog':[{'shzt':'提交','text':'报备已提交，审核中','czr':'李明','time':'2025-01-04 09:00:00'}]}");
    }

    /** A new-house viewing on the report, in the state dkzt, revisited by the manager 王芳. */
    public static JsonObject look(JsonObject report, String dkzt, String more) {
        return insert("look", "{'brkphone':'13900000001','brkname':'李明','dbid':'" + report.get("dbid") + "','shkhid':"
                + report.get("shkhid") + ",'khxm':" + report.get("khxm") + ",'khdj':'B','dklp':'湖滨国际中心','dkzt':'" + dkzt
                + "','dkrq':'2025-01-06 10:00','hfrdh':'13900000002','tpurl':[{'imgurl':'/img/look.png'}]" + more + "}");
    }

    /** A second-hand viewing of the agent's with the customer on house 2001. */
    public static JsonObject consult(JsonObject c, int confirmFlag) {
        return insert("consult", "{'agentId':1001,'agentName':'李明','agentPhone':'13900000001','deptName':'湖滨一店','custId':"
                + c.get("customerId") + ",'customerName':" + c.get("customerName") + ",'customerGrade':'B','phone':" + c.get("phone")
                + ",'houseIds':'2001','houseName':'湖滨商业街1号铺','propertyType':'商铺','confirmFlag':" + confirmFlag
                + ",'managerAbsentReason':'经理外出','consultDate':'2025-01-05 14:00:00','remark':'看了临街铺','attachment':'/img/c.png',"
                + "'lookConfirmJumpUrl':'http://127.0.0.1/h5/lookConfirm/9','llookConfirmShareUrl':'http://127.0.0.1/h5/lookShare/9'}");
    }

    public static String field(JsonObject record, String name) {
        return record.get(name).getAsString();
    }

    public static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** The index of the row showing the text, -1 when none does. */
    public static int index(ListView list, String text) {
        ListAdapter a = rows(list);
        for (int i = 0; a != null && i < a.getCount(); i++) {
            if (find(a.getView(i, null, list), text) != null) {
                return i;
            }
        }
        return -1;
    }

    public static View row(ListView list, String text) {
        waitFor(() -> index(list, text) >= 0);
        return rows(list).getView(index(list, text), null, list);
    }

    /** Taps the row showing the text; the lists with a header count it as position 0. */
    public static void click(ListView list, String text) {
        int i = index(list, text);
        shadowOf(list).performItemClick(list.getAdapter() instanceof HeaderViewListAdapter
                ? i + ((HeaderViewListAdapter) list.getAdapter()).getHeadersCount() : i);
    }

    public static TextView find(View root, String s) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(s)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = find(((ViewGroup) root).getChildAt(i), s);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    public static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    /** Hands the result the opened screen finished with to the screen that opened it. */
    public static void back(Activity from, Activity opened) {
        assertTrue(opened.isFinishing());
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    /** The screen comes to the front again, as when the one it opened closes. */
    public static void resume(Activity a) {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
    }

    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the photo grid's add tile and answers the picker with new photos, as the gallery would. */
    public static void pickPhotos(Activity a, String... names) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            paths.add(f.getPath());
        }
        GridView grid = a.findViewById(R.id.gv_list);
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.riv_pic).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", paths));
    }

    // ------------------------------------------------------------------ F. new-house reports and viewings

    /** 45: 工作台 → 新盘报备 → 发起报备: one project, one customer, submitted in one request. */
    @Test
    public void reportACustomerToAProject() throws Exception {
        customer("报备甲", "13711110001");
        MainActivity main = login(AGENT);
        main.findViewById(R.id.rl_jj_1).performClick();
        NewhouseBaobeiActivity reports = AppFlows.next(main);
        reports.findViewById(R.id.tv_baobei).performClick();
        PiliangyudengjiActivity form = AppFlows.next(reports);
        form.findViewById(R.id.ll_xuanzheloupan).performClick();
        BaobeiloupanActivity projects = AppFlows.next(form);
        ListView pl = projects.findViewById(R.id.lv_list);
        waitFor(() -> index(pl, "湖滨国际中心") >= 0);
        click(pl, "湖滨国际中心");
        back(form, projects);
        form.findViewById(R.id.ll_addkehu).performClick();
        BaobeiAddkehuActivity customers = AppFlows.next(form);
        ListView cl = customers.findViewById(R.id.lv_list);
        waitFor(() -> index(cl, "报备甲") >= 0);
        click(cl, "报备甲");
        back(form, customers);
        ((EditText) form.findViewById(R.id.et_remark)).setText("客户下午到");
        form.findViewById(R.id.bt_ok).performClick();

        waitFor(() -> popup() != null && popup().isShowing());
        assertEquals("共提交1条报备，审核中", text(popup().getContentView().findViewById(R.id.tv_detail)));
        JsonObject saved = SERVER.store().find("report", "khxm", "报备甲");
        assertEquals("湖滨国际中心", field(saved, "lp"));
        assertEquals("13711110001", field(saved, "khdh"));
        assertEquals("客户下午到", field(saved, "bz"));
        assertEquals("A1001", field(saved, "brknum"));
        popup().getContentView().findViewById(R.id.bt_iKnow).performClick();
        assertEquals(110, shadowOf(form).getResultCode());
    }

    /** 47: my reports by state with their counts; a long press revokes one. */
    @Test
    public void manageMyReports() throws Exception {
        report(customer("管理乙", "13711110002"), "1");
        report(customer("管理丙", "13711110003"), "2");
        MainActivity main = login(AGENT);
        main.findViewById(R.id.rl_jj_1).performClick();
        NewhouseBaobeiActivity reports = AppFlows.next(main);
        ListView list = reports.findViewById(R.id.listview);
        assertEquals("审核中", text(row(list, "管理乙").findViewById(R.id.tv_state)));
        assertEquals("有效", text(row(list, "管理丙").findViewById(R.id.tv_state)));
        assertEquals(View.VISIBLE, row(list, "管理丙").findViewById(R.id.tv_daikan).getVisibility());
        long pending = SERVER.store().all("report").stream()
                .filter(r -> AGENT.equals(field(r, "brkphone")) && "1".equals(field(r, "bbzt"))).count();
        waitFor(() -> text(reports, R.id.tv_num_2).equals(String.valueOf(pending)));

        reports.findViewById(R.id.tv_2).performClick();
        waitFor(() -> index(list, "管理丙") < 0);
        assertTrue(index(list, "管理乙") >= 0);
        reports.findViewById(R.id.tv_3).performClick();
        waitFor(() -> index(list, "管理乙") < 0);
        assertTrue(index(list, "管理丙") >= 0);

        list.getOnItemLongClickListener().onItemLongClick(list, null, index(list, "管理丙") + 1, 0);
        popup().getContentView().findViewById(R.id.btn_dialog_ok).performClick();
        waitFor(() -> index(list, "管理丙") < 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(SERVER.store().find("report", "khxm", "管理丙"));
    }

    /** 48: a report's detail with its state and track; a viewing's detail with its timeline. */
    @Test
    public void followAReportAndItsViewing() throws Exception {
        JsonObject rep = report(customer("进度丁", "13711110004"), "1");
        look(rep, "4", "");
        MainActivity main = login(AGENT);
        main.findViewById(R.id.rl_jj_1).performClick();
        NewhouseBaobeiActivity reports = AppFlows.next(main);
        ListView list = reports.findViewById(R.id.listview);
        row(list, "进度丁");
        click(list, "进度丁");
        ForecastDetailActivity detail = AppFlows.next(reports);
        ListView track = detail.findViewById(R.id.lv_guiji);
        waitFor(() -> track.getAdapter() != null);
        assertEquals("审核中", text(detail, R.id.tv_status));
        assertEquals("李明(A1001)", text(detail, R.id.tv_dkname));
        assertEquals("报备已提交，审核中", text(row(track, "报备已提交").findViewById(R.id.tv_status)));

        main.findViewById(R.id.rl_jj_2).performClick();
        NewhouseDikanlistActivity looks = AppFlows.next(main);
        ListView ll = looks.findViewById(R.id.lv_list);
        row(ll, "进度丁");
        click(ll, "进度丁");
        ForecastDetailActivity lookDetail = AppFlows.next(looks);
        ListView timeline = lookDetail.findViewById(R.id.lv_dkjl);
        waitFor(() -> timeline.getAdapter() != null);
        View entry = rows(timeline).getView(0, null, timeline);
        assertEquals("审核中", text(entry.findViewById(R.id.tv_status)));
        assertEquals("2025-01-06 10:00", text(entry.findViewById(R.id.tv_time)));
        assertEquals(1, ((GridView) entry.findViewById(R.id.gv_photo)).getAdapter().getCount());
    }

    /** 49: 新盘带看 → 新增带看 → a valid report → photos, no accompanying manager, remark → submitted. */
    @Test
    public void submitANewHouseViewing() throws Exception {
        JsonObject rep = report(customer("带看戊", "13711110005"), "2");
        MainActivity main = login(AGENT);
        main.findViewById(R.id.rl_jj_2).performClick();
        NewhouseDikanlistActivity looks = AppFlows.next(main);
        looks.findViewById(R.id.tv_daikan).performClick();
        BaobeiChooseActivity choose = AppFlows.next(looks);
        row(choose.findViewById(R.id.lv_list), "带看戊").findViewById(R.id.tv_daikan).performClick();
        DaikanSubmitActivity form = AppFlows.next(choose);
        waitFor(() -> text(form, R.id.tv_gjname).equals("姓名：王芳"));
        assertEquals("带看戊", text(form, R.id.tv_name));
        pickPhotos(form, "look1.jpg", "look2.jpg");
        form.findViewById(R.id.ll_no).performClick();
        ((EditText) form.findViewById(R.id.et_reson)).setText("经理外出培训");
        ((EditText) form.findViewById(R.id.et_remark)).setText("客户看中临街铺");
        form.findViewById(R.id.tv_ok).performClick();

        waitFor(form::isFinishing);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        JsonObject saved = SERVER.store().find("look", "dbid", field(rep, "dbid"));
        assertEquals("客户看中临街铺", field(saved, "bz"));
        assertEquals("经理外出培训", field(saved, "bpkly"));
        assertEquals("0", field(saved, "sfpk"));
        assertEquals(2, saved.getAsJsonArray("tpurl").size());
        assertEquals("4", field(SERVER.store().get("report", field(rep, "dbid")), "bbzt"));
        ZhaopubaActivity evaluation = AppFlows.next(form);
        assertTrue(shadowOf((WebView) evaluation.findViewById(R.id.web)).getLastLoadedUrl()
                .endsWith("/#/evaluate?dbid=" + field(rep, "dbid") + "&lookId=" + field(saved, "hisid")));
    }

    /** 49: a rejected viewing is resubmitted with its saved photos and texts; 编辑 edits its customer. */
    @Test
    public void resubmitARejectedViewing() throws Exception {
        JsonObject rep = report(customer("驳回己", "13711110006"), "4");
        JsonObject rejected = look(rep, "2", ",'bhyy':'照片不清','ispk':0,'sfpk':0,'pknr':'经理不在','bz':'原备注'");
        MainActivity main = login(AGENT);
        // The phone's camera folder, where the form keeps the photos it downloads.
        new File(FileTool.getRootPath(), "DCIM/Camera").mkdirs();
        main.findViewById(R.id.rl_jj_2).performClick();
        NewhouseDikanlistActivity looks = AppFlows.next(main);
        View r = row(looks.findViewById(R.id.lv_list), "驳回己");
        assertEquals("照片不清", text(r.findViewById(R.id.tv_content)));
        TextView again = r.findViewById(R.id.tv_tijiao);
        assertEquals("重新提交", text(again));
        again.performClick();
        DaikanSubmitActivity form = AppFlows.next(looks);
        GridView photos = form.findViewById(R.id.gv_list);
        waitFor(() -> photos.getAdapter().getCount() == 2);
        assertEquals("经理不在", text(form, R.id.et_reson));
        form.findViewById(R.id.iv_bianji).performClick();
        Intent edit = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).getNextStartedActivity();
        assertEquals(field(rejected, "shkhid"), edit.getStringExtra("id"));
        shadowOf(form).receiveResult(edit, 100, new Intent().putExtra("name", "驳回己先生"));
        assertEquals("驳回己先生", text(form, R.id.tv_name));
        ((EditText) form.findViewById(R.id.et_remark)).setText("补了清晰照片");
        form.findViewById(R.id.tv_ok).performClick();

        waitFor(form::isFinishing);
        JsonObject saved = SERVER.store().get("look", field(rejected, "hisid"));
        assertEquals("4", field(saved, "dkzt"));
        assertEquals("补了清晰照片", field(saved, "bz"));
        assertEquals(1, saved.getAsJsonArray("tpurl").size());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /** 50: my new-house viewings with the state tabs and the pending count. */
    @Test
    public void listMyNewHouseViewings() throws Exception {
        look(report(customer("列表庚", "13711110007"), "4"), "4", "");
        look(report(customer("列表辛", "13711110008"), "4"), "1", "");
        MainActivity main = login(AGENT);
        main.findViewById(R.id.rl_jj_2).performClick();
        NewhouseDikanlistActivity looks = AppFlows.next(main);
        ListView list = looks.findViewById(R.id.lv_list);
        assertEquals("审核中", text(row(list, "列表庚").findViewById(R.id.tv_status)));
        assertEquals("有效", text(row(list, "列表辛").findViewById(R.id.tv_status)));
        long pending = SERVER.store().all("look").stream()
                .filter(r -> AGENT.equals(field(r, "brkphone")) && "4".equals(field(r, "dkzt"))).count();
        waitFor(() -> text(looks, R.id.tv_num_2).equals(String.valueOf(pending)));

        looks.findViewById(R.id.tv_4).performClick();
        waitFor(() -> index(list, "列表庚") < 0);
        assertTrue(index(list, "列表辛") >= 0);
        looks.findViewById(R.id.tv_2).performClick();
        waitFor(() -> index(list, "列表辛") < 0);
        assertTrue(index(list, "列表庚") >= 0);
    }

    /** 51: the manager revisits a valid new-house viewing and recommends a project. */
    @Test
    public void revisitANewHouseViewing() throws Exception {
        JsonObject valid = look(report(customer("回访壬", "13711110009"), "4"), "1", "");
        MainActivity main = login(MANAGER);
        main.findViewById(R.id.rl_gj_1).performClick();
        NewhouseDikanlistActivity looks = AppFlows.next(main);
        TextView revisit = row(looks.findViewById(R.id.lv_list), "回访壬").findViewById(R.id.tv_tijiao);
        assertEquals("提交回访", text(revisit));
        revisit.performClick();
        DaikanHuifangActivity form = AppFlows.next(looks);
        form.findViewById(R.id.ll_addpeikan).performClick();
        BaobeiloupanActivity projects = AppFlows.next(form);
        ListView pl = projects.findViewById(R.id.lv_list);
        waitFor(() -> index(pl, "湖滨国际中心") >= 0);
        click(pl, "湖滨国际中心");
        back(form, projects);
        form.findViewById(R.id.tv_a).performClick();
        ((EditText) form.findViewById(R.id.et_remark)).setText("少于九个汉字");
        tap(form.findViewById(R.id.tv_ok));
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.et_remark)).setText("客户还想再看一次这个项目");
        tap(form.findViewById(R.id.tv_ok));

        waitFor(form::isFinishing);
        JsonObject saved = SERVER.store().get("look", field(valid, "hisid"));
        assertEquals("客户还想再看一次这个项目", field(saved, "hfnr"));
        assertEquals("A", field(saved, "khdj"));
        assertEquals("王芳", field(saved, "hfrxm"));
        assertEquals("湖滨国际中心", field(saved.getAsJsonArray("revisitProjects").get(0).getAsJsonObject(), "premiseName"));
    }

    /** 52: a viewing's sales site is evaluated in the H5 page; an evaluated one opens its evaluation. */
    @Test
    public void evaluateTheSalesSite() throws Exception {
        JsonObject open = look(report(customer("评价癸", "13711110010"), "4"), "4", "");
        JsonObject done = look(report(customer("评价子", "13711110011"), "4"), "4", ",'sfpj':1");
        MainActivity main = login(AGENT);
        main.findViewById(R.id.rl_jj_2).performClick();
        NewhouseDikanlistActivity looks = AppFlows.next(main);
        TextView evaluate = row(looks.findViewById(R.id.lv_list), "评价癸").findViewById(R.id.tv_pingjia);
        assertEquals("评价案场", text(evaluate));
        evaluate.performClick();
        ZhaopubaActivity page = AppFlows.next(looks);
        assertEquals("案场满意度评价", text(page, R.id.tv_title));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl()
                .endsWith("/#/evaluate?dbid=" + field(open, "dbid") + "&lookId=" + field(open, "hisid")));
        TextView view = row(looks.findViewById(R.id.lv_list), "评价子").findViewById(R.id.tv_pingjia);
        assertEquals("查看评价", text(view));
        view.performClick();
        ZhaopubaActivity result = AppFlows.next(looks);
        assertTrue(shadowOf((WebView) result.findViewById(R.id.web)).getLastLoadedUrl()
                .endsWith("/#/evaluateInfo?lookId=" + field(done, "hisid")));
    }

    /** 53: from a report's detail, 联系案场 lists the resident team; 聊天 opens the chat with one. */
    @Test
    public void contactTheResidentTeam() throws Exception {
        report(customer("联系丑", "13711110012"), "1");
        MainActivity main = login(AGENT);
        main.findViewById(R.id.rl_jj_1).performClick();
        NewhouseBaobeiActivity reports = AppFlows.next(main);
        ListView list = reports.findViewById(R.id.listview);
        row(list, "联系丑");
        click(list, "联系丑");
        ForecastDetailActivity detail = AppFlows.next(reports);
        // The team's answer is asked for before the state, and the track only after the state.
        waitFor(() -> ((ListView) detail.findViewById(R.id.lv_guiji)).getAdapter() != null);
        detail.findViewById(R.id.tv_lianxianchang).performClick();
        View sheet = popup().getContentView();
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        sheet.layout(0, 0, 1080, sheet.getMeasuredHeight());
        View first = ((RecyclerView) sheet.findViewById(R.id.recycler_ac_contact)).getChildAt(0);
        assertEquals("陈静", text(first.findViewById(R.id.tv_name)));
        first.findViewById(R.id.iv_IM).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("im1101", chat.getStringExtra("c2cid"));
    }

    // ------------------------------------------------------------------ G. second-hand viewings

    /** 54: 工作台 → 二手带看 → 带看: house, customer, photos, no accompanying manager → submitted. */
    @Test
    public void recordASecondHandViewing() throws Exception {
        customer("二手寅", "13711110013");
        MainActivity main = login(AGENT);
        main.findViewById(R.id.rl_jj_3).performClick();
        ErshouDaiakanlistActivity list = AppFlows.next(main);
        list.findViewById(R.id.tv_daikan).performClick();
        DaikanActivity form = AppFlows.next(list);
        form.findViewById(R.id.ll_addhouse).performClick();
        Activity houses = AppFlows.next(form);
        ListView hl = houses.findViewById(R.id.lv_list);
        waitFor(() -> index(hl, "湖滨商业街1号铺") >= 0);
        click(hl, "湖滨商业街1号铺");
        back(form, houses);
        form.findViewById(R.id.ll_addkehu).performClick();
        Activity customers = AppFlows.next(form);
        ListView cl = customers.findViewById(R.id.lv_list);
        waitFor(() -> index(cl, "二手寅") >= 0);
        click(cl, "二手寅");
        back(form, customers);
        pickPhotos(form, "er1.jpg");
        form.findViewById(R.id.ll_no).performClick();
        ((EditText) form.findViewById(R.id.et_reson)).setText("经理请假");
        ((EditText) form.findViewById(R.id.et_remark)).setText("客户想看临街铺");
        tap(form.findViewById(R.id.bt_ok));

        waitFor(form::isFinishing);
        JsonObject saved = SERVER.store().find("consult", "customerName", "二手寅");
        assertEquals("2001", field(saved, "houseIds"));
        assertEquals("0", field(saved, "managerAssistFlag"));
        assertEquals("经理请假", field(saved, "managerAbsentReason"));
        assertTrue(field(saved, "attachment").startsWith("/files/"));
        InviteZPActivity invite = AppFlows.next(form);
        assertEquals(field(saved, "lookConfirmJumpUrl"), invite.getIntent().getStringExtra("lookConfirmJumpUrl"));
    }

    /** 54: a pending second-hand viewing is edited from its detail (重新带看) and saved in place. */
    @Test
    public void editAPendingSecondHandViewing() throws Exception {
        JsonObject pending = consult(customer("修改卯", "13711110014"), 0);
        MainActivity main = login(AGENT);
        new File(FileTool.getRootPath(), "DCIM/Camera").mkdirs();
        main.findViewById(R.id.rl_jj_3).performClick();
        ErshouDaiakanlistActivity list = AppFlows.next(main);
        ListView l = list.findViewById(R.id.lv_list);
        row(l, "修改卯");
        click(l, "修改卯");
        ErsDaikanDeatilActivity detail = AppFlows.next(list);
        waitFor(() -> "待确认".equals(text(detail, R.id.tv_status)));
        detail.findViewById(R.id.tv_agein).performClick();
        DaikanActivity form = AppFlows.next(detail);
        waitFor(() -> ((GridView) form.findViewById(R.id.gv_list)).getAdapter().getCount() == 2);
        assertEquals("看了临街铺", text(form, R.id.et_remark));
        ((EditText) form.findViewById(R.id.et_remark)).setText("看了临街铺，想谈价格");
        int count = SERVER.store().all("consult").size();
        tap(form.findViewById(R.id.bt_ok));

        waitFor(form::isFinishing);
        assertEquals(count, SERVER.store().all("consult").size());
        assertEquals("看了临街铺，想谈价格", field(SERVER.store().get("consult", field(pending, "id")), "remark"));
    }

    /** 55: a pending viewing's 邀请确认 shows the confirmation QR code and shares the mini-program. */
    @Test
    public void inviteTheCustomerToConfirm() throws Exception {
        JsonObject pending = consult(customer("邀请辰", "13711110015"), 0);
        MainActivity main = login(AGENT);
        main.findViewById(R.id.rl_jj_3).performClick();
        ErshouDaiakanlistActivity list = AppFlows.next(main);
        ListView l = list.findViewById(R.id.lv_list);
        row(l, "邀请辰");
        click(l, "邀请辰");
        ErsDaikanDeatilActivity detail = AppFlows.next(list);
        waitFor(() -> detail.findViewById(R.id.share_zp).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.share_zp).performClick();
        InviteZPActivity invite = AppFlows.next(detail);
        assertNotNull(((ImageView) invite.findViewById(R.id.img)).getDrawable());
        invite.findViewById(R.id.wx).performClick();
        waitFor(() -> ShareSDK.lastShare() != null && field(pending, "llookConfirmShareUrl").equals(ShareSDK.lastShare().get("wxPath")));
    }

    /** 56: the agent's list holds his viewings by state; the manager's holds his agents'. */
    @Test
    public void listSecondHandViewings() throws Exception {
        consult(customer("列表巳", "13711110016"), 0);
        consult(customer("列表午", "13711110017"), 3);
        MainActivity main = login(AGENT);
        main.findViewById(R.id.rl_jj_3).performClick();
        ErshouDaiakanlistActivity list = AppFlows.next(main);
        ListView l = list.findViewById(R.id.lv_list);
        assertEquals("待确认", text(row(l, "列表巳").findViewById(R.id.tv_status)));
        assertEquals("无效", text(row(l, "列表午").findViewById(R.id.tv_status)));
        list.findViewById(R.id.tv_5).performClick();
        waitFor(() -> index(l, "列表巳") < 0);
        assertTrue(index(l, "列表午") >= 0);

        MainActivity manager = login(MANAGER);
        manager.findViewById(R.id.rl_gj_2).performClick();
        ErshouDaiakanlistActivity team = AppFlows.next(manager);
        assertEquals("李明(湖滨一店)", text(row(team.findViewById(R.id.lv_list), "列表巳").findViewById(R.id.tv_pkname)));
        assertEquals(View.GONE, team.findViewById(R.id.tv_daikan).getVisibility());
    }

    /** 57: the manager rejects one viewing with a reason and approves another. */
    @Test
    public void reviewSecondHandViewings() throws Exception {
        JsonObject rejected = consult(customer("审核未", "13711110018"), 0);
        JsonObject approved = consult(customer("审核申", "13711110019"), 0);
        MainActivity main = login(MANAGER);
        main.findViewById(R.id.rl_gj_2).performClick();
        ErshouDaiakanlistActivity list = AppFlows.next(main);
        ListView l = list.findViewById(R.id.lv_list);
        row(l, "审核未");
        click(l, "审核未");
        ErsDaikanDeatilActivity detail = AppFlows.next(list);
        waitFor(() -> detail.findViewById(R.id.ll_shenhe).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.tv_bohui).performClick();
        View pop = popup().getContentView();
        ((TextView) pop.findViewById(R.id.et_reson)).setText("太短");
        tap(pop.findViewById(R.id.tv_ok));
        assertEquals("至少输入5个字", ShadowToast.getTextOfLatestToast());
        ((TextView) pop.findViewById(R.id.et_reson)).setText("客户未到场，照片不符");
        tap(pop.findViewById(R.id.tv_ok));
        waitFor(() -> "无效".equals(text(detail, R.id.tv_status)));
        assertEquals("客户未到场，照片不符", text(detail, R.id.tv_bohui_reason));
        assertEquals("2", field(SERVER.store().get("consult", field(rejected, "id")), "confirmFlag"));

        resume(list);
        row(l, "审核申");
        click(l, "审核申");
        ErsDaikanDeatilActivity other = AppFlows.next(list);
        waitFor(() -> other.findViewById(R.id.ll_shenhe).getVisibility() == View.VISIBLE);
        other.findViewById(R.id.tv_tongguo).performClick();
        tap(popup().getContentView().findViewById(R.id.tv_ok));
        waitFor(() -> "有效".equals(text(other, R.id.tv_status)));
        assertEquals("1", field(SERVER.store().get("consult", field(approved, "id")), "confirmFlag"));
    }

    /** 51: the manager revisits a valid second-hand viewing from the list with a recommended house. */
    @Test
    public void revisitASecondHandViewing() throws Exception {
        JsonObject valid = consult(customer("回访酉", "13711110020"), 1);
        MainActivity main = login(MANAGER);
        main.findViewById(R.id.rl_gj_2).performClick();
        ErshouDaiakanlistActivity list = AppFlows.next(main);
        TextView revisit = row(list.findViewById(R.id.lv_list), "回访酉").findViewById(R.id.tv_tijiao);
        assertEquals("提交回访", text(revisit));
        revisit.performClick();
        DaikanHuifangActivity form = AppFlows.next(list);
        form.findViewById(R.id.ll_addpeikan).performClick();
        Activity houses = AppFlows.next(form);
        ListView hl = houses.findViewById(R.id.lv_list);
        waitFor(() -> index(hl, "湖滨商业街1号铺") >= 0);
        click(hl, "湖滨商业街1号铺");
        back(form, houses);
        ((EditText) form.findViewById(R.id.et_remark)).setText("客户意向强烈准备下周签约");
        tap(form.findViewById(R.id.tv_ok));

        waitFor(form::isFinishing);
        JsonObject saved = SERVER.store().get("consult", field(valid, "id"));
        assertEquals("客户意向强烈准备下周签约", field(saved, "retVisitMemo"));
        assertEquals("2001", field(saved, "retVisitHouseIds"));
        assertEquals("王芳", field(saved, "retVisitUserName"));
    }
}

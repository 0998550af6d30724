/*
 * These Robolectric tests cover new-house reports (报备), new-house viewings, and second-hand
 * viewings, driven through the app's screens against the test server's store. The static builders
 * seed linked records: a customer, a report that points at the customer's customerId, a look that
 * points at the report's dbid and shkhid, and a consult that points at the customer. Tests log in
 * as the agent (PHONE) or as MANAGER and open list screens from the workbench. They then check row
 * states, counts and detail pages, and read the stored records back to confirm what each form
 * sent. Pending counts are computed from the store, so other tests' records do not break them.
 */
package com.ralrolix.plus.jobs;

import static com.ralrolix.plus.AppFlows.*;
import static com.ralrolix.plus.AppTestRunner.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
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
import com.ralrolix.plus.activity.erdaikan.AddPartnerActivity;
import com.ralrolix.plus.activity.newyudengji.BaobeiAddkehuActivity;
import com.ralrolix.plus.activity.newyudengji.ForecastDetailActivity;
import com.ralrolix.plus.activity.newyudengji.PiliangyudengjiActivity;
import com.ralrolix.plus.activity.newyudengji.PreForecastActivity;
import com.ralrolix.plus.activity.start.MainActivity;
import com.ralrolix.plus.activity.zhaopu.ZhaopubaActivity;
import com.ralrolix.plus.been.ErshouDaikanBeen;
import com.ralrolix.plus.been.piliangyudengji.CustomerListBeen;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** New-house reports and viewings, second-hand viewings. */
@RunWith(AppTestRunner.class)
public class ViewingJobsTest {
    // ------------------------------------------------------------------ steps

    public static JsonObject customer(String name, String phone) {
        // Seeds a customer of agent 1001 with grade B. The store assigns the customerId that
        // report and consult link to.
        return insert("customer", "{'agentId':1001,'agentName':'李明','customerName':'" + name + "','phone':'" + phone
                + "','customerGrade':'B','sex':'1'}");
    }

    /** A report of the agent's on project 5001 for the customer, in the state bbzt. */
    public static JsonObject report(JsonObject c, String bbzt) {
        // The customer's name and phone are spliced in without extra quotes because
        // JsonElement.toString already writes a JSON string with its quotes. The single team
        // member and status log entry back the contact and track tests.
        return insert("report", "{'brkphone':'13900000001','brkname':'李明','brknum':'A1001','shkhid':'" + c.get("customerId")
                + "','khxm':" + c.get("customerName") + ",'khdh':" + c.get("phone") + ",'khdj':'B','premisesId':'5001',"
                + "'lp':'湖滨国际中心','bbzt':'" + bbzt + "','tjsj':'2025-01-04 09:00:00','bbbhsj':'2099-01-01 00:00:00',"
                + "'team':[{'id':'1101','name':'陈静','imAccount':'im1101','phone':'13900000011'}],"
                + "'statusLog':[{'shzt':'提交','text':'报备已提交，审核中','czr':'李明','time':'2025-01-04 09:00:00'}]}");
    }

    /** A new-house viewing on the report, in the state dkzt, revisited by the manager 王芳. */
    public static JsonObject look(JsonObject report, String dkzt, String more) {
        // The more argument is spliced in raw before the closing brace. It must therefore be empty
        // or start with a comma, as ",'sfpj':1" does. The single tpurl photo is why the timeline's
        // photo grid counts one.
        return insert("look", "{'brkphone':'13900000001','brkname':'李明','dbid':'" + report.get("dbid") + "','shkhid':"
                + report.get("shkhid") + ",'khxm':" + report.get("khxm") + ",'khdj':'B','dklp':'湖滨国际中心','dkzt':'" + dkzt
                + "','dkrq':'2025-01-06 10:00','hfrdh':'13900000002','tpurl':[{'imgurl':'/img/look.png'}]" + more + "}");
    }

    /** A second-hand viewing of the agent's with the customer on house 2001. */
    public static JsonObject consult(JsonObject c, int confirmFlag) {
        // confirmFlag sets the viewing's state. In these tests 0 shows as 待确认 and 3 as 无效;
        // rejection stores 2 and approval stores 1.
        return insert("consult", "{'agentId':1001,'agentName':'李明','agentPhone':'13900000001','deptName':'湖滨一店','custId':"
                + c.get("customerId") + ",'customerName':" + c.get("customerName") + ",'customerGrade':'B','phone':" + c.get("phone")
                + ",'houseIds':'2001','houseName':'湖滨商业街1号铺','propertyType':'商铺','confirmFlag':" + confirmFlag
                + ",'managerAbsentReason':'经理外出','consultDate':'2025-01-05 14:00:00','remark':'看了临街铺','attachment':'/img/c.png',"
                + "'lookConfirmJumpUrl':'http://127.0.0.1/h5/lookConfirm/9','llookConfirmShareUrl':'http://127.0.0.1/h5/lookShare/9'}");
    }

    public static String field(JsonObject record, String name) {
        // JsonObject.get returns null for a missing field, so a missing name throws a
        // NullPointerException here instead of comparing.
        return record.get(name).getAsString();
    }

    // ------------------------------------------------------------------ new-house reports and viewings

    /** 工作台 → 新盘报备 → 发起报备: one project, one customer, submitted in one request. */
    @Test
    public void reportACustomerToAProject() throws Exception {
        // The customer is seeded so the customer picker can offer it.
        customer("报备甲", "13711110001");
        MainActivity main = login(PHONE, PASSWORD);
        NewhouseBaobeiActivity reports = open(main, R.id.rl_jj_1);
        PiliangyudengjiActivity form = open(reports, R.id.tv_baobei);
        choose(form, R.id.ll_xuanzheloupan, "湖滨国际中心");
        choose(form, R.id.ll_addkehu, "报备甲");
        type(form, R.id.et_remark, "客户下午到");
        form.findViewById(R.id.bt_ok).performClick();

        // Success is announced in a popup that states how many reports were submitted.
        waitFor(() -> popup() != null && popup().isShowing());
        assertEquals("共提交1条报备，审核中", text(popup().getContentView(), R.id.tv_detail));
        JsonObject saved = find("report", "khxm", "报备甲");
        assertEquals("湖滨国际中心", field(saved, "lp"));
        assertEquals("13711110001", field(saved, "khdh"));
        // The remark is stored as bz, and the agent's number as brknum, without the test typing
        // either value.
        assertEquals("客户下午到", field(saved, "bz"));
        assertEquals("A1001", field(saved, "brknum"));
        popup().getContentView().findViewById(R.id.bt_iKnow).performClick();
        // Dismissing the popup finishes the form with result code 110.
        assertEquals(110, shadowOf(form).getResultCode());
    }

    /** The workbench's 新盘报备 badge counts the agent's reports: after a second one it shows 2. */
    @Test
    public void theWorkbenchCountsTheAgentsReports() throws Exception {
        String phone = AccountJobsTest.account(0, 0);
        insert("customer", "{'agentId':" + AccountJobsTest.server(phone).get("userId") + ",'customerName':'徽章客户',"
                + "'phone':'13711119999','customerGrade':'B','sex':'1'}");
        // One report is already under this account's phone, so the badge starts at 1.
        insert("report", "{'brkphone':'" + phone + "','khxm':'徽章客户'}");
        MainActivity main = login(phone, PASSWORD);
        View bench = tab(main, "center");
        waitFor(() -> "1".equals(text(bench, R.id.tv_jj_bbnum)));
        PiliangyudengjiActivity form = open(open(main, R.id.rl_jj_1), R.id.tv_baobei);
        choose(form, R.id.ll_xuanzheloupan, "湖滨国际中心");
        choose(form, R.id.ll_addkehu, "徽章客户");
        form.findViewById(R.id.bt_ok).performClick();
        waitFor(() -> popup() != null && popup().isShowing());
        // A fresh login builds a new main screen whose workbench loads the count again. It now
        // includes the submitted report, making 2.
        View again = tab(login(phone, PASSWORD), "center");
        waitFor(() -> "2".equals(text(again, R.id.tv_jj_bbnum)));
    }

    /**
     * The legacy single report, opened on a project: a customer handed back as its contact result
     * (106), a partner added, the agent as escort; one request.
     */
    @Test
    public void reportOneCustomerOnTheLegacyForm() throws Exception {
        login(PHONE, PASSWORD);
        // Opened directly with pageSource 2 and premisesId 5001, the form fills in that project's
        // name by itself.
        PreForecastActivity form = Robolectric.buildActivity(PreForecastActivity.class, new Intent()
                .putExtra("pageSource", 2).putExtra("premisesTypeName", "商铺").putExtra("premisesId", "5001")).setup().get();
        waitFor(() -> "湖滨国际中心".equals(text(form, R.id.tv_saleHouse)));
        form.findViewById(R.id.tv_right).performClick();
        // Result 106 carrying a contact delivers the customer the way the customer picker would.
        // started returns the intent the form sent to that picker.
        shadowOf(form).receiveResult(started(form, BaobeiAddkehuActivity.class), 106, new Intent()
                .putExtra("contact", new Gson().fromJson("{f_name:'单报客户',f_sex:'1',f_phone:'13711112222'}",
                        CustomerListBeen.DatasBean.class)).putExtra("isSelect", "0"));
        AddPartnerActivity partner = open(form, R.id.rl_pertener_item);
        type(partner, R.id.et_name, "周伟");
        type(partner, R.id.et_number, "A1009");
        partner.findViewById(R.id.tv_sure).performClick();
        back(form, partner);
        assertEquals("已添加合作人(1)", text(form, R.id.tv_list_title_partner_num));
        // The escort number defaults to the logged-in agent's phone.
        assertEquals(PHONE, text(form, R.id.et_daikanren_num));
        tap(form.findViewById(R.id.tv_baobei));

        waitFor(() -> popup() != null && popup().isShowing());
        JsonObject saved = find("report", "khxm", "单报客户");
        assertEquals("13711112222", field(saved, "khdh"));
        assertEquals("湖滨国际中心", field(saved, "lp"));
        // The partner typed on the partner page is sent in the partners array under f_name.
        assertEquals("周伟", saved.getAsJsonArray("partners").get(0).getAsJsonObject().get("f_name").getAsString());
    }

    /** The legacy single report: the premises row opens the premises picker, and the one picked there is taken. */
    @Test
    public void choosesThePremisesOnTheLegacyForm() {
        login(PHONE, PASSWORD);
        // Built without extras, the form starts with no premises, so the row must be chosen.
        PreForecastActivity form = Robolectric.buildActivity(PreForecastActivity.class).setup().get();
        allowDebouncedClicks();
        choose(form, R.id.ll_loupan, "新城天地写字楼");
        assertEquals("新城天地写字楼", text(form, R.id.tv_saleHouse));
    }

    /** The legacy single report's 从客户导入 takes the customer picked in the customer picker. */
    @Test
    public void importsACustomerOnTheLegacyForm() {
        customer("导入客户", "13711113333");
        login(PHONE, PASSWORD);
        PreForecastActivity form = Robolectric.buildActivity(PreForecastActivity.class).setup().get();
        // The import action fills both name and phone from the picked customer record.
        choose(form, R.id.tv_right, "导入客户");
        assertEquals("导入客户", text(form, R.id.tv_name));
        assertEquals("13711113333", text(form, R.id.tv_phone));
    }

    /** My reports by state with their counts; a long press revokes one. */
    @Test
    public void manageMyReports() throws Exception {
        // bbzt 1 shows as 审核中 and bbzt 2 as 有效. Only the valid one offers the 带看 button.
        report(customer("管理乙", "13711110002"), "1");
        report(customer("管理丙", "13711110003"), "2");
        MainActivity main = login(PHONE, PASSWORD);
        NewhouseBaobeiActivity reports = open(main, R.id.rl_jj_1);
        ListView list = reports.findViewById(R.id.listview);
        assertEquals("审核中", text(row(list, "管理乙"), R.id.tv_state));
        assertEquals("有效", text(row(list, "管理丙"), R.id.tv_state));
        assertEquals(View.VISIBLE, row(list, "管理丙").findViewById(R.id.tv_daikan).getVisibility());
        // Pending means bbzt 1 under the agent's phone, counted across the whole store.
        long pending = SERVER.store().all("report").stream()
                .filter(r -> PHONE.equals(field(r, "brkphone")) && "1".equals(field(r, "bbzt"))).count();
        waitFor(() -> text(reports, R.id.tv_num_2).equals(String.valueOf(pending)));

        // tv_2 filters the list to reports under review and tv_3 to valid ones. Each switch is
        // awaited because the list reloads from the server.
        reports.findViewById(R.id.tv_2).performClick();
        waitFor(() -> index(list, "管理丙") < 0 && index(list, "管理乙") >= 0);
        reports.findViewById(R.id.tv_3).performClick();
        waitFor(() -> index(list, "管理乙") < 0 && index(list, "管理丙") >= 0);

        // Positions run one ahead of the adapter, hence the +1. Confirming the popup deletes the
        // report from the store itself.
        list.getOnItemLongClickListener().onItemLongClick(list, null, index(list, "管理丙") + 1, 0);
        popup().getContentView().findViewById(R.id.btn_dialog_ok).performClick();
        waitFor(() -> index(list, "管理丙") < 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(find("report", "khxm", "管理丙"));
    }

    /** A report's detail with its state and track; a viewing's detail with its timeline. */
    @Test
    public void followAReportAndItsViewing() throws Exception {
        JsonObject rep = report(customer("进度丁", "13711110004"), "1");
        // A look in state 4 on the report, which the viewing timeline shows as 审核中.
        look(rep, "4", "");
        MainActivity main = login(PHONE, PASSWORD);
        NewhouseBaobeiActivity reports = open(main, R.id.rl_jj_1);
        ListView list = reports.findViewById(R.id.listview);
        click(list, "进度丁");
        ForecastDetailActivity detail = next(reports);
        ListView track = detail.findViewById(R.id.lv_guiji);
        waitFor(() -> track.getAdapter() != null);
        assertEquals("审核中", text(detail, R.id.tv_status));
        assertEquals("李明(A1001)", text(detail, R.id.tv_dkname));
        // The track row's text comes from the report's statusLog entry.
        assertEquals("报备已提交，审核中", text(row(track, "报备已提交"), R.id.tv_status));

        NewhouseDikanlistActivity looks = open(main, R.id.rl_jj_2);
        ListView ll = looks.findViewById(R.id.lv_list);
        click(ll, "进度丁");
        ForecastDetailActivity lookDetail = next(looks);
        ListView timeline = lookDetail.findViewById(R.id.lv_dkjl);
        waitFor(() -> timeline.getAdapter() != null);
        // The first timeline entry's view is built from the adapter directly, and its time and
        // photo grid are read from that view.
        View entry = adapter(timeline).getView(0, null, timeline);
        assertEquals("审核中", text(entry, R.id.tv_status));
        assertEquals("2025-01-06 10:00", text(entry, R.id.tv_time));
        assertEquals(1, ((GridView) entry.findViewById(R.id.gv_photo)).getAdapter().getCount());
    }

    /** 新盘带看 → 新增带看 → a valid report → photos, no accompanying manager, remark → submitted. */
    @Test
    public void submitANewHouseViewing() throws Exception {
        // The report must be valid (bbzt 2) for the chooser to offer it for a viewing.
        JsonObject rep = report(customer("带看戊", "13711110005"), "2");
        MainActivity main = login(PHONE, PASSWORD);
        NewhouseDikanlistActivity looks = open(main, R.id.rl_jj_2);
        BaobeiChooseActivity choose = open(looks, R.id.tv_daikan);
        DaikanSubmitActivity form = open(choose, row(choose.findViewById(R.id.lv_list), "带看戊").findViewById(R.id.tv_daikan));
        // The manager's name arrives from the server, so the test waits for it before filling in
        // the form.
        waitFor(() -> text(form, R.id.tv_gjname).equals("姓名：王芳"));
        assertEquals("带看戊", text(form, R.id.tv_name));
        pickPhotos(form, "look1.jpg", "look2.jpg");
        // Choosing no accompanying manager requires a reason. It is saved as sfpk 0 with the
        // reason in bpkly.
        form.findViewById(R.id.ll_no).performClick();
        type(form, R.id.et_reson, "经理外出培训");
        type(form, R.id.et_remark, "客户看中临街铺");
        form.findViewById(R.id.tv_ok).performClick();

        waitFor(form::isFinishing);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        JsonObject saved = find("look", "dbid", field(rep, "dbid"));
        assertEquals("客户看中临街铺", field(saved, "bz"));
        assertEquals("经理外出培训", field(saved, "bpkly"));
        assertEquals("0", field(saved, "sfpk"));
        assertEquals(2, saved.getAsJsonArray("tpurl").size());
        // Submitting a viewing moves the report's bbzt to 4.
        assertEquals("4", field(SERVER.store().get("report", field(rep, "dbid")), "bbzt"));
        // After submitting, the evaluation page opens for this report's dbid and the new look's
        // hisid.
        ZhaopubaActivity evaluation = next(form);
        assertTrue(shadowOf((WebView) evaluation.findViewById(R.id.web)).getLastLoadedUrl()
                .endsWith("/#/evaluate?dbid=" + field(rep, "dbid") + "&lookId=" + field(saved, "hisid")));
    }

    /** My new-house viewings with the state tabs and the pending count. */
    @Test
    public void listMyNewHouseViewings() throws Exception {
        // dkzt 4 shows as 审核中 and dkzt 1 as 有效. Both reports are in state 4 so only the viewings
        // differ.
        look(report(customer("列表庚", "13711110007"), "4"), "4", "");
        look(report(customer("列表辛", "13711110008"), "4"), "1", "");
        MainActivity main = login(PHONE, PASSWORD);
        NewhouseDikanlistActivity looks = open(main, R.id.rl_jj_2);
        ListView list = looks.findViewById(R.id.lv_list);
        assertEquals("审核中", text(row(list, "列表庚"), R.id.tv_status));
        assertEquals("有效", text(row(list, "列表辛"), R.id.tv_status));
        // Pending viewings are looks in dkzt 4 under the agent's phone, counted over the whole
        // store.
        long pending = SERVER.store().all("look").stream()
                .filter(r -> PHONE.equals(field(r, "brkphone")) && "4".equals(field(r, "dkzt"))).count();
        waitFor(() -> text(looks, R.id.tv_num_2).equals(String.valueOf(pending)));

        // tv_4 shows valid viewings and tv_2 pending ones.
        looks.findViewById(R.id.tv_4).performClick();
        waitFor(() -> index(list, "列表庚") < 0 && index(list, "列表辛") >= 0);
        looks.findViewById(R.id.tv_2).performClick();
        waitFor(() -> index(list, "列表辛") < 0 && index(list, "列表庚") >= 0);
    }

    /** The manager revisits a valid new-house viewing and recommends a project. */
    @Test
    public void revisitANewHouseViewing() throws Exception {
        // Only a valid viewing (dkzt 1) offers the 提交回访 action in the manager's list.
        JsonObject valid = look(report(customer("回访壬", "13711110009"), "4"), "1", "");
        MainActivity main = login(MANAGER, PASSWORD);
        NewhouseDikanlistActivity looks = open(main, R.id.rl_gj_1);
        TextView revisit = row(looks.findViewById(R.id.lv_list), "回访壬").findViewById(R.id.tv_tijiao);
        assertEquals("提交回访", revisit.getText().toString());
        revisit.performClick();
        DaikanHuifangActivity form = next(looks);
        choose(form, R.id.ll_addpeikan, "湖滨国际中心");
        // tv_a sets the customer's grade, and khdj is saved as A.
        form.findViewById(R.id.tv_a).performClick();
        type(form, R.id.et_remark, "少于九个汉字");
        // A six-character remark keeps the form open; the twelve-character remark that follows is
        // accepted.
        tap(form.findViewById(R.id.tv_ok));
        assertFalse(form.isFinishing());
        type(form, R.id.et_remark, "客户还想再看一次这个项目");
        tap(form.findViewById(R.id.tv_ok));

        waitFor(form::isFinishing);
        // The revisit updates the existing look, found by its hisid. The recommended project is
        // saved in revisitProjects.
        JsonObject saved = SERVER.store().get("look", field(valid, "hisid"));
        assertEquals("客户还想再看一次这个项目", field(saved, "hfnr"));
        assertEquals("A", field(saved, "khdj"));
        assertEquals("王芳", field(saved, "hfrxm"));
        assertEquals("湖滨国际中心", field(saved.getAsJsonArray("revisitProjects").get(0).getAsJsonObject(), "premiseName"));
    }

    /** A viewing's sales site is evaluated in the H5 page; an evaluated one opens its evaluation. */
    @Test
    public void evaluateTheSalesSite() throws Exception {
        JsonObject open = look(report(customer("评价癸", "13711110010"), "4"), "4", "");
        // sfpj 1 marks the second look as already evaluated. Its button then reads 查看评价 and opens
        // evaluateInfo instead of evaluate.
        JsonObject done = look(report(customer("评价子", "13711110011"), "4"), "4", ",'sfpj':1");
        MainActivity main = login(PHONE, PASSWORD);
        NewhouseDikanlistActivity looks = open(main, R.id.rl_jj_2);
        TextView evaluate = row(looks.findViewById(R.id.lv_list), "评价癸").findViewById(R.id.tv_pingjia);
        assertEquals("评价案场", evaluate.getText().toString());
        evaluate.performClick();
        ZhaopubaActivity page = next(looks);
        assertEquals("案场满意度评价", text(page, R.id.tv_title));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl()
                .endsWith("/#/evaluate?dbid=" + field(open, "dbid") + "&lookId=" + field(open, "hisid")));
        TextView view = row(looks.findViewById(R.id.lv_list), "评价子").findViewById(R.id.tv_pingjia);
        assertEquals("查看评价", view.getText().toString());
        view.performClick();
        ZhaopubaActivity result = next(looks);
        assertTrue(shadowOf((WebView) result.findViewById(R.id.web)).getLastLoadedUrl()
                .endsWith("/#/evaluateInfo?lookId=" + field(done, "hisid")));
    }

    /** From a report's detail, 联系案场 lists the resident team; 聊天 opens the chat with one. */
    @Test
    public void contactTheResidentTeam() throws Exception {
        report(customer("联系丑", "13711110012"), "1");
        MainActivity main = login(PHONE, PASSWORD);
        NewhouseBaobeiActivity reports = open(main, R.id.rl_jj_1);
        ListView list = reports.findViewById(R.id.listview);
        click(list, "联系丑");
        ForecastDetailActivity detail = next(reports);
        // The team arrives with the report's detail, so it must have landed before the contact
        // sheet opens.
        settle(); // the team's answer has come
        detail.findViewById(R.id.tv_lianxianchang).performClick();
        View sheet = popup().getContentView();
        // The RecyclerView creates no children until it is laid out. Laying the sheet out at a
        // fixed height makes getChildAt(0) exist.
        layout(sheet, 1920);
        View first = ((RecyclerView) sheet.findViewById(R.id.recycler_ac_contact)).getChildAt(0);
        assertEquals("陈静", text(first, R.id.tv_name));
        first.findViewById(R.id.iv_IM).performClick();
        // The chat is opened with the team member's imAccount as c2cid.
        assertEquals("im1101", started(detail, ConversationActivity.class).getStringExtra("c2cid"));
    }

    // ------------------------------------------------------------------ second-hand viewings

    /** 工作台 → 二手带看 → 带看: house, customer, photos, no accompanying manager → submitted. */
    @Test
    public void recordASecondHandViewing() throws Exception {
        customer("二手寅", "13711110013");
        MainActivity main = login(PHONE, PASSWORD);
        ErshouDaiakanlistActivity list = open(main, R.id.rl_jj_3);
        DaikanActivity form = open(list, R.id.tv_daikan);
        // The seeded house and customer are picked by name. The single photo is uploaded and saved
        // as a path under /files/.
        choose(form, R.id.ll_addhouse, "湖滨商业街1号铺");
        choose(form, R.id.ll_addkehu, "二手寅");
        pickPhotos(form, "er1.jpg");
        form.findViewById(R.id.ll_no).performClick();
        type(form, R.id.et_reson, "经理请假");
        type(form, R.id.et_remark, "客户想看临街铺");
        tap(form.findViewById(R.id.bt_ok));

        waitFor(form::isFinishing);
        JsonObject saved = find("consult", "customerName", "二手寅");
        assertEquals("2001", field(saved, "houseIds"));
        // Choosing no accompanying manager is saved as managerAssistFlag 0, with the typed reason.
        assertEquals("0", field(saved, "managerAssistFlag"));
        assertEquals("经理请假", field(saved, "managerAbsentReason"));
        assertTrue(field(saved, "attachment").startsWith("/files/"));
        InviteZPActivity invite = next(form);
        // The invite page receives the saved viewing's confirmation jump URL as an extra.
        assertEquals(field(saved, "lookConfirmJumpUrl"), invite.getIntent().getStringExtra("lookConfirmJumpUrl"));
    }

    /** A pending viewing's 邀请确认 shows the confirmation QR code and shares the mini-program. */
    @Test
    public void inviteTheCustomerToConfirm() throws Exception {
        // A pending viewing (confirmFlag 0) shows the share_zp action on its detail page once
        // loaded.
        JsonObject pending = consult(customer("邀请辰", "13711110015"), 0);
        MainActivity main = login(PHONE, PASSWORD);
        ErshouDaiakanlistActivity list = open(main, R.id.rl_jj_3);
        ListView l = list.findViewById(R.id.lv_list);
        click(l, "邀请辰");
        ErsDaikanDeatilActivity detail = next(list);
        waitFor(() -> detail.findViewById(R.id.share_zp).getVisibility() == View.VISIBLE);
        InviteZPActivity invite = open(detail, R.id.share_zp);
        assertNotNull(((ImageView) invite.findViewById(R.id.img)).getDrawable());
        invite.findViewById(R.id.wx).performClick();
        // The mini-program share uses the viewing's llookConfirmShareUrl as wxPath.
        waitFor(() -> ShareSDK.lastShare() != null && field(pending, "llookConfirmShareUrl").equals(ShareSDK.lastShare().get("wxPath")));
    }

    /** The agent's list holds his viewings by state; the manager's holds his agents'. */
    @Test
    public void listSecondHandViewings() throws Exception {
        consult(customer("列表巳", "13711110016"), 0);
        consult(customer("列表午", "13711110017"), 3);
        MainActivity main = login(PHONE, PASSWORD);
        ErshouDaiakanlistActivity list = open(main, R.id.rl_jj_3);
        ListView l = list.findViewById(R.id.lv_list);
        assertEquals("待确认", text(row(l, "列表巳"), R.id.tv_status));
        assertEquals("无效", text(row(l, "列表午"), R.id.tv_status));
        // tv_5 filters to invalid viewings, so only the confirmFlag 3 record remains.
        list.findViewById(R.id.tv_5).performClick();
        waitFor(() -> index(l, "列表巳") < 0 && index(l, "列表午") >= 0);

        MainActivity manager = login(MANAGER, PASSWORD);
        ErshouDaiakanlistActivity team = open(manager, R.id.rl_gj_2);
        // The manager's list shows each viewing's agent followed by the store in parentheses, and
        // hides the add button.
        assertEquals("李明(湖滨一店)", text(row(team.findViewById(R.id.lv_list), "列表巳"), R.id.tv_pkname));
        assertEquals(View.GONE, team.findViewById(R.id.tv_daikan).getVisibility());
    }

    /** Back from a viewing opened after paging on, the list holds each viewing once. */
    @Test
    public void theListBackFromAViewingHoldsEachViewingOnce() throws Exception {
        // Eleven viewings is one more than a page of ten, so a second page must load. Phone
        // numbers run from 13711120010 to 13711120020.
        for (int i = 0; i < 11; i++) {
            consult(customer("翻页" + i, "137111120" + (10 + i)), 0);
        }
        MainActivity main = login(PHONE, PASSWORD);
        ErshouDaiakanlistActivity list = open(main, R.id.rl_jj_3);
        ListView l = list.findViewById(R.id.lv_list);
        waitFor(() -> adapter(l).getCount() == 10);
        // A tall layout puts the last row on screen. The list is its own scroll listener, and
        // reporting an idle scroll makes it fetch the next page.
        layout(l, 40000);
        ((AbsListView.OnScrollListener) l).onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> adapter(l).getCount() > 10);
        click(l, "翻页0");
        next(list);
        // Returning to the list makes it load again. The loop then checks that every viewing id
        // appears only once across all rows.
        resume(list);
        settle();
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < adapter(l).getCount(); i++) {
            assertTrue(ids.add(((ErshouDaikanBeen.ResultBean) adapter(l).getItem(i)).getId()));
        }
    }

    /** The manager rejects one viewing with a reason and approves another. */
    @Test
    public void reviewSecondHandViewings() throws Exception {
        JsonObject rejected = consult(customer("审核未", "13711110018"), 0);
        JsonObject approved = consult(customer("审核申", "13711110019"), 0);
        MainActivity main = login(MANAGER, PASSWORD);
        ErshouDaiakanlistActivity list = open(main, R.id.rl_gj_2);
        ListView l = list.findViewById(R.id.lv_list);
        click(l, "审核未");
        ErsDaikanDeatilActivity detail = next(list);
        waitFor(() -> detail.findViewById(R.id.ll_shenhe).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.tv_bohui).performClick();
        View pop = popup().getContentView();
        type(pop, R.id.et_reson, "太短");
        // 太短 has two characters, below the five-character minimum, so only a toast appears and
        // nothing is sent.
        tap(pop.findViewById(R.id.tv_ok));
        assertEquals("至少输入5个字", ShadowToast.getTextOfLatestToast());
        type(pop, R.id.et_reson, "客户未到场，照片不符");
        tap(pop.findViewById(R.id.tv_ok));
        waitFor(() -> "无效".equals(text(detail, R.id.tv_status)));
        assertEquals("客户未到场，照片不符", text(detail, R.id.tv_bohui_reason));
        // Rejection stores confirmFlag 2 and shows the reason on the detail page.
        assertEquals("2", field(SERVER.store().get("consult", field(rejected, "id")), "confirmFlag"));

        // The list is resumed so it is current again before the second viewing is opened from it.
        resume(list);
        click(l, "审核申");
        ErsDaikanDeatilActivity other = next(list);
        waitFor(() -> other.findViewById(R.id.ll_shenhe).getVisibility() == View.VISIBLE);
        other.findViewById(R.id.tv_tongguo).performClick();
        tap(popup().getContentView().findViewById(R.id.tv_ok));
        waitFor(() -> "有效".equals(text(other, R.id.tv_status)));
        // Approval stores confirmFlag 1 and the detail page shows 有效.
        assertEquals("1", field(SERVER.store().get("consult", field(approved, "id")), "confirmFlag"));
    }

}

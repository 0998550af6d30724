/*
 * Drives the app's customer and owner screens end to end under AppTestRunner. Each test seeds its
 * own records through back-office endpoints (saveCustomer, saveOwner, insert or post) and logs in
 * as an agent (PHONE) or a manager (MANAGER). It then reaches the 客户 tab, works the views, and
 * checks the result in stored records via records(...) or in the shown lists. Names come from
 * unique(...), so rows from one test can be told apart in the shared store. Steps that depend on a
 * save or a list reload are polled with waitFor instead of being asserted at once.
 */
package com.ralrolix.plus.jobs;

import static com.ralrolix.plus.AppFlows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.GongkeDetailsActivity;
import com.ralrolix.plus.activity.kehu.GaojingHuifangActivity;
import com.ralrolix.plus.activity.kehu.KehuAddActivity;
import com.ralrolix.plus.activity.kehu.KehuDeatilActivity;
import com.ralrolix.plus.activity.kehu.KehuGenjinActivity;
import com.ralrolix.plus.activity.kehu.KehusearchActivity;
import com.ralrolix.plus.activity.start.MainActivity;
import com.ralrolix.plus.activity.yezhu.FangdongsearchActivity;
import com.ralrolix.plus.activity.yezhu.YezGenjinActivity;
import com.ralrolix.plus.activity.yezhu.YezhuAddActivity;
import com.ralrolix.plus.activity.yezhu.YezhuDeatilActivity;
import com.ralrolix.plus.activity.yezhu.YezhuGaojingActivity;
import com.ralrolix.plus.fragment.keyuan.SikeFragment;
import com.ralrolix.plus.fragment.keyuan.SikegaojingFragment;
import com.ralrolix.plus.fragment.keyuan.YezGaojingFragment;
import com.ralrolix.plus.fragment.keyuan.YezhuFragment;
import com.ralrolix.plus.util.FilterDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** Customers and owners: each job as the agent or manager does it, from the 客户 tab. */
@RunWith(AppTestRunner.class)
public class CustomerJobsTest {

    // ------------------------------------------------------------ customers

    /** Browse my private customers with filters. */
    @Test
    public void browseMyPrivateCustomersAndFilterByType() {
        // Two customers of the same agent, one per demand type, so the type filter has exactly one
        // row to keep and one to drop.
        String buyer = unique("买家");
        String renter = unique("租客");
        saveCustomer("A1001", buyer, "求购");
        saveCustomer("A1001", renter, "求租");
        MainActivity main = login(PHONE, PASSWORD);
        tab(main, "kehu");
        SikeFragment sike = fragment(main, SikeFragment.class);
        ListView list = sike.getView().findViewById(R.id.lv_list);
        // Both rows must be present before filtering, or the later absence of the renter would
        // prove nothing.
        row(list, buyer);
        row(list, renter);

        sike.getView().findViewById(R.id.rl_1).performClick();
        // rl_1 opens a popup of demand types; choosing 购房 is expected to keep the 求购 customer and
        // hide the 求租 one.
        ListView types = popup().getContentView().findViewById(R.id.lv_list);
        click(types, "购房");
        // index answers a negative number for a name not in the list, so this waits until the
        // renter is gone while the buyer remains.
        waitFor(() -> index(list, renter) < 0 && index(list, buyer) >= 0);
    }

    /** Search customers. */
    @Test
    public void searchCustomersByName() {
        String name = unique("搜索");
        saveCustomer("A1001", name, "求购");
        MainActivity main = login(PHONE, PASSWORD);
        tab(main, "kehu");
        KehusearchActivity search = open(main, R.id.iv_search);
        type(search, R.id.et_sou, name);
        ListView list = search.findViewById(R.id.lv_list);
        row(list, name);
        // Exactly one hit, which holds only because unique(...) keeps this name from matching
        // other records.
        assertEquals(1, adapter(list).getCount());
    }

    /** Add a customer with a demand (the 客户 tab's + menu). */
    @Test
    public void addACustomerWithABuyDemand() {
        MainActivity main = login(PHONE, PASSWORD);
        tab(main, "kehu");
        // The + icon opens a popup whose tv_sike item leads to the customer form.
        main.findViewById(R.id.iv_add).performClick();
        KehuAddActivity add = open(main, popup().getContentView().findViewById(R.id.tv_sike));
        String name = unique("新客");
        type(add, R.id.et_name, name);
        type(add, R.id.et_phone, "13812345678");
        add.findViewById(R.id.tv_a).performClick();
        // pick with two values walks a two-level source choice; the first level is stored as
        // source3 and the second as source, as the assertions below check.
        pick(add.findViewById(R.id.tv_from), "线上", "APP");
        add.findViewById(R.id.ll_gou).performClick();
        pick(add.findViewById(R.id.tv_gou_type), "二手");
        pick(add.findViewById(R.id.tv_gou_yt), "商铺");
        pick(add.findViewById(R.id.tv_gou_zongys), "81-120万");
        // 东湖区 is stored as district id "11", the same id saveCustomer writes into every seeded
        // lead.
        pick(add.findViewById(R.id.tv_gou_syyxquyu), "东湖区");
        tap(add.findViewById(R.id.tv_ok));
        waitFor(add::isFinishing);

        // The lookup is by name, and get(0) is right only because the name is unique.
        JsonObject saved = records("customer", "customerName", name).get(0);
        // The logged-in PHONE agent; the seeding helpers address the same agent by the tag A1001.
        assertEquals("1001", saved.get("agentId").getAsString());
        assertEquals("A", saved.get("customerGrade").getAsString());
        assertEquals("线上", saved.get("source3").getAsString());
        assertEquals("APP", saved.get("source").getAsString());
        JsonObject lead = saved.getAsJsonArray("leadList").get(0).getAsJsonObject();
        assertEquals("求购", lead.get("demandType").getAsString());
        assertEquals("81-120万", lead.get("buyTotalBudget").getAsString());
        assertEquals("11", lead.get("demandDistrictId").getAsString());
    }

    /** Turn another record into a customer: an owner row's 加私. */
    @Test
    public void turnAnOwnerIntoACustomer() {
        String owner = unique("房东");
        // The saved owner's key is "id", unlike customers, whose key is "customerId".
        int ownerId = saveOwner("A1001", owner).get("id").getAsInt();
        // The owner record is changed to hold sex as the code '1', and the customer made from it
        // must then show 女.
        change("landlord", find("landlord", "id", String.valueOf(ownerId)), "{sex:'1'}"); // 女, as owners store it
        MainActivity main = login(PHONE, PASSWORD);
        tab(main, "kehu");
        YezhuFragment owners = fragment(main, YezhuFragment.class);
        ListView list = owners.getView().findViewById(R.id.lv_list);
        // The 加私 button on the owner's row opens the customer form, prefilled with the owner's
        // name.
        KehuAddActivity add = open(main, row(list, owner).findViewById(R.id.tv_jiasi));
        assertEquals(owner, text(add, R.id.et_name));
        add.findViewById(R.id.tv_b).performClick();
        add.findViewById(R.id.ll_zu).performClick();
        pick(add.findViewById(R.id.tv_zu_yt), "商铺");
        // The rent option is taken as the second entry of FilterDataSource.createZujin(), so the
        // test picks whatever list the form itself offers.
        pick(add.findViewById(R.id.tv_zu_zj), FilterDataSource.createZujin()[1]);
        pick(add.findViewById(R.id.tv_zu_yxqy), "东湖区");
        tap(add.findViewById(R.id.tv_ok));
        // A non-empty customerFlag on the owner shows the conversion has been written, so the
        // customer and link records below are readable.
        waitFor(() -> !records("landlord", "id", String.valueOf(ownerId)).get(0).get("customerFlag").getAsString().isEmpty());

        JsonObject customer = records("customer", "customerName", owner).get(0);
        assertEquals("女", customer.get("sex").getAsString());
        assertEquals("求租", customer.getAsJsonArray("leadList").get(0).getAsJsonObject().get("demandType").getAsString());
        JsonObject landlord = records("landlord", "id", String.valueOf(ownerId)).get(0);
        // The conversion links both sides: the owner's privateGuestId holds the new customer's
        // customerId.
        assertEquals(customer.get("customerId").getAsString(), landlord.get("privateGuestId").getAsString());
        waitFor(add::isFinishing);
    }

    /** View a customer and their records. */
    @Test
    public void viewACustomerWithItsDemandAndFollowUps() {
        String name = unique("详情");
        int id = saveCustomer("A1001", name, "求租").get("customerId").getAsInt();
        // The follow-up is posted straight to the endpoint, with the numeric customer id written
        // unquoted into the JSON.
        post("/mobile/customer/addCustomerFollowup", "{\"tag\":\"A1001\",\"data\":{\"custId\":" + id
                + ",\"remark\":\"客户周末想再看一次铺面\"}}");
        MainActivity main = login(PHONE, PASSWORD);
        tab(main, "kehu");
        ListView list = fragment(main, SikeFragment.class).getView().findViewById(R.id.lv_list);
        click(list, name);
        KehuDeatilActivity detail = next(main);
        // The header shows the name followed by the id in parentheses; for name 详情x and id 42 it
        // must contain "详情x(42)".
        waitFor(() -> text(detail, R.id.tv_name).contains(name + "(" + id + ")"));
        // 商铺 is the demandBizType that saveCustomer gives every seeded lead.
        assertTrue(shows(detail.findViewById(R.id.rv_xuqiu), "商铺"));

        // rl_2 switches the detail to its records list, which should hold the posted remark and an
        // entry labelled 经纪人跟进.
        detail.findViewById(R.id.rl_2).performClick();
        ListView records = detail.findViewById(R.id.lv_jl);
        row(records, "客户周末想再看一次铺面");
        assertTrue(index(records, "经纪人跟进") >= 0);
    }

    /** Record a customer follow-up with a linked house. */
    @Test
    public void recordAFollowUpWithALinkedHouse() {
        String name = unique("跟进");
        int id = saveCustomer("A1001", name, "求购").get("customerId").getAsInt();
        login(PHONE, PASSWORD);
        // After login, the detail is built directly from an Intent carrying the customer id under
        // "id", bypassing the list.
        KehuDeatilActivity detail = Robolectric.buildActivity(KehuDeatilActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        waitFor(() -> text(detail, R.id.tv_name).contains(name));
        KehuGenjinActivity genjin = open(detail, R.id.tv_genjin);
        genjin.findViewById(R.id.tv_line).performClick();
        genjin.findViewById(R.id.tv_a).performClick();
        // Links a house to the follow-up; its id is later expected in houseIds as "2001".
        choose(genjin, R.id.ll_addpeikan, "湖滨商业街1号铺");
        type(genjin, R.id.et_content, "客户对临街铺面很满意下周再谈价格");
        genjin.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> !records("customerFollowup", "custId", String.valueOf(id)).isEmpty());
        // Gives the form a second after the save before checking that it has closed.
        idle(1000);
        assertTrue(genjin.isFinishing());

        JsonObject followup = records("customerFollowup", "custId", String.valueOf(id)).get(0);
        assertEquals("2001", followup.get("houseIds").getAsString());
        JsonObject customer = records("customer", "customerId", String.valueOf(id)).get(0);
        // saveCustomer seeds grade B, so reading A here shows that the follow-up's tv_a choice
        // regraded the customer.
        assertEquals("A", customer.get("customerGrade").getAsString());
        // One follow-up was written, so the count goes from zero to 1.
        assertEquals(1, customer.get("followupCount").getAsInt());
        // Returns from the follow-up form to the detail, whose records list must now show the new
        // remark and the linked house.
        back(detail, genjin);
        ListView records = detail.findViewById(R.id.lv_jl);
        row(records, "客户对临街铺面很满意下周再谈价格");
        assertTrue(index(records, "湖滨商业街1号铺") >= 0);
    }

    /** Manager revisit of a customer. */
    @Test
    public void managerRevisitsATeamCustomer() {
        String name = unique("回访");
        int id = saveCustomer("A1001", name, "求购").get("customerId").getAsInt();
        // Only the manager's login shows SikegaojingFragment, the list of team customers.
        MainActivity main = login(MANAGER, PASSWORD);
        tab(main, "kehu");
        ListView list = fragment(main, SikegaojingFragment.class).getView().findViewById(R.id.lv_list);
        View row = row(list, name);
        // tv_hf reads 否 before any manager revisit.
        assertEquals("否", text(row, R.id.tv_hf));
        GaojingHuifangActivity revisit = open(main, row.findViewById(R.id.tv_huifang));
        type(revisit, R.id.et_content, "高经电话回访客户意向明确预算充足");
        revisit.findViewById(R.id.tv_ok).performClick();
        waitFor(revisit::isFinishing);

        JsonObject followup = records("customerFollowup", "custId", String.valueOf(id)).get(0);
        // A manager revisit stores the customer's own id as refId.
        assertEquals(String.valueOf(id), followup.get("refId").getAsString());
        JsonObject customer = records("customer", "customerId", String.valueOf(id)).get(0);
        assertEquals(1, customer.get("managerFollowupCount").getAsInt());
        // A single revisit raises managerFollowupCount to 1 and sets followStatus to 1.
        assertEquals(1, customer.get("followStatus").getAsInt());
    }

    /** Manager: team customers, filtered by agent. */
    @Test
    public void managerFiltersTeamCustomersByAgent() {
        String mine = unique("一店客");
        String theirs = unique("二店客");
        saveCustomer("A1001", mine, "求购");
        // A second agent's customer; picking 湖滨二店 below is expected to keep only this one, so
        // A1003 belongs to that store.
        saveCustomer("A1003", theirs, "求购");
        MainActivity main = login(MANAGER, PASSWORD);
        tab(main, "kehu");
        SikegaojingFragment team = fragment(main, SikegaojingFragment.class);
        ListView list = team.getView().findViewById(R.id.lv_list);
        row(list, mine);
        row(list, theirs);
        team.getView().findViewById(R.id.rl_1).performClick();
        View pop = popup().getContentView();
        ListView agents = pop.findViewById(R.id.ll_list);
        // The agent popup is checked per store row through its iv_check, then applied with tv_ok.
        row(agents, "湖滨二店").findViewById(R.id.iv_check).performClick();
        pop.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> index(list, mine) < 0 && index(list, theirs) >= 0);
    }

    /** Set a reminder for a customer (the system calendar: a resolver that knows the app's calendar). */
    @Test
    public void setAReminderForACustomer() {
        Application app = RuntimeEnvironment.getApplication();
        // Calendar permissions are granted up front, so the reminder path can read and write the
        // calendar.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(Arrays.asList(CalendarContract.Calendars._ID));
        // One calendar row with _ID 7 is returned for any Calendars query, and that id must come
        // back as the event's CALENDAR_ID.
        calendars.setResults(new Object[][]{{7L}});
        shadowOf(app.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        String name = unique("提醒");
        int id = saveCustomer("A1001", name, "求购").get("customerId").getAsInt();
        MainActivity main = login(PHONE, PASSWORD);
        tab(main, "kehu");
        ListView list = fragment(main, SikeFragment.class).getView().findViewById(R.id.lv_list);
        ImageView bell = row(list, name).findViewById(R.id.iv_remind);
        bell.performClick();
        View popup = popup().getContentView();
        type(popup, R.id.et_content, "周六上午带客户看铺");
        // Takes the time down to a whole minute, then adds one day (86400000 ms), so the
        // minute-precision date text parses back to exactly this value. For example, 1000059999
        // becomes 1000020000, then 1086420000.
        long when = System.currentTimeMillis() / 60000 * 60000 + 86400000L;
        ((TextView) popup.findViewById(R.id.tv_date)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(when)));
        popup.findViewById(R.id.tv_ok).performClick();

        ContentValues event = null;
        // Keeps the last insert into the Events table; if none happened, event stays null and the
        // asserts below fail with an exception.
        for (ShadowContentResolver.InsertStatement insert : shadowOf(app.getContentResolver()).getInsertStatements()) {
            if (insert.getUri().equals(CalendarContract.Events.CONTENT_URI)) {
                event = insert.getContentValues();
            }
        }
        // The title is the name, the id in parentheses and 提醒, e.g. "提醒x(42)提醒".
        assertEquals(name + "(" + id + ")提醒", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals("周六上午带客户看铺", event.getAsString(CalendarContract.Events.DESCRIPTION));
        assertEquals(when, (long) event.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(7L, (long) event.getAsLong(CalendarContract.Events.CALENDAR_ID));
        // Setting a reminder swaps the row's bell to the noremind drawable, and the popup closes.
        assertEquals(R.drawable.noremind, shadowOf(bell.getDrawable()).getCreatedFromResId());
        assertFalse(popup().isShowing());
    }

    /** Public customer pool: browse it, open a customer and claim it. */
    @Test
    public void claimAPublicPoolCustomer() {
        String kept = unique("公客");
        String claimed = unique("公客");
        // Customers inserted with only a name and no agent land in the public pool.
        insert("customer", "{customerName:'" + kept + "'}");
        insert("customer", "{customerName:'" + claimed + "'}");
        MainActivity main = login(PHONE, PASSWORD);
        ListView pool = page(kehu(main, "公客池")).findViewById(R.id.lv_list);
        row(pool, kept);
        // The count is taken before claiming, so the pool must shrink by exactly one.
        int before = adapter(pool).getCount();
        click(pool, claimed);
        // The launch intent is kept so the detail's result can be delivered back against the same
        // request.
        Intent started = shadowOf(main).peekNextStartedActivity();
        GongkeDetailsActivity detail = next(main);
        waitFor(() -> text(detail, R.id.tv_name).contains(claimed));
        tap(detail.findViewById(R.id.tv_right));
        // Claiming sets result code 100 on the detail screen.
        waitFor(() -> shadowOf(detail).getResultCode() == 100);
        detail.findViewById(R.id.iv_back).performClick();
        // Robolectric does not pass results between activities on its own, so the detail's code
        // and intent are handed to the main screen by hand, which should then drop the claimed
        // row.
        shadowOf(main).receiveResult(started, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        waitFor(() -> index(pool, claimed) < 0);
        assertEquals(before - 1, adapter(pool).getCount());
        // The claimed customer must now show on the 私客 page.
        row(page(kehu(main, "私客")).findViewById(R.id.lv_list), claimed);
    }

    /** A public-pool customer's follow-up is written as agents write, with punctuation. */
    @Test
    public void followUpAPublicPoolCustomerInAPlainSentence() {
        String name = unique("公客");
        // The id is read as a string because records(...) matches on string values.
        String id = insert("customer", "{customerName:'" + name + "'}").get("customerId").getAsString();
        MainActivity main = login(PHONE, PASSWORD);
        click(page(kehu(main, "公客池")).findViewById(R.id.lv_list), name);
        GongkeDetailsActivity detail = next(main);
        waitFor(() -> text(detail, R.id.tv_name).contains(name));
        // rl_3 shows the follow-ups, and tv_add opens a popup form for a new one.
        detail.findViewById(R.id.rl_3).performClick();
        detail.findViewById(R.id.tv_add).performClick();
        View form = popup().getContentView();
        type(form, R.id.et_follow, "客户今天来看房，很满意，下周再约");
        tap(form.findViewById(R.id.btn_dialog_ok));
        waitFor(() -> !records("customerFollowup", "custId", id).isEmpty());
        // The remark must be stored verbatim, full-width commas included.
        assertEquals("客户今天来看房，很满意，下周再约", records("customerFollowup", "custId", id).get(0).get("remark").getAsString());
    }

    // ------------------------------------------------------------ owners

    /** Browse / search my owners. */
    @Test
    public void browseAndSearchMyOwners() {
        String owner = unique("业主");
        saveOwner("A1001", owner);
        MainActivity main = login(PHONE, PASSWORD);
        tab(main, "kehu");
        ListView list = fragment(main, YezhuFragment.class).getView().findViewById(R.id.lv_list);
        row(list, owner);
        // Switching to the 业主 page first makes iv_search open the owner search rather than the
        // customer search.
        kehu(main, "业主");
        FangdongsearchActivity search = open(main, R.id.iv_search);
        type(search, R.id.et_sou, owner);
        ListView found = search.findViewById(R.id.lv_list);
        row(found, owner);
        assertEquals(1, adapter(found).getCount());
    }

    /** Add an owner (the 客户 tab's + menu). */
    @Test
    public void addAnOwner() {
        MainActivity main = login(PHONE, PASSWORD);
        tab(main, "kehu");
        main.findViewById(R.id.iv_add).performClick();
        YezhuAddActivity add = open(main, popup().getContentView().findViewById(R.id.tv_yezhu));
        String name = unique("新业主");
        type(add, R.id.et_name, name);
        type(add, R.id.et_phone, "13612345678");
        // The two-level source is stored as source3 (业主委托) and infoSource (来电).
        pick(add.findViewById(R.id.tv_from), "业主委托", "来电");
        add.findViewById(R.id.tv_ok).performClick();
        waitFor(add::isFinishing);

        JsonObject saved = records("landlord", "landlordName", name).get(0);
        assertEquals("1001", saved.get("agentId").getAsString());
        assertEquals("13612345678", saved.get("phone").getAsString());
        assertEquals("业主委托", saved.get("source3").getAsString());
        assertEquals("来电", saved.get("infoSource").getAsString());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    /** View an owner and its follow-ups. */
    @Test
    public void viewAnOwnerAndItsFollowUps() {
        String owner = unique("看业主");
        int id = saveOwner("A1001", owner).get("id").getAsInt();
        // An owner follow-up posted straight to the endpoint, keyed by landlordId.
        post("/mobile/customer/addLandlordFollowup", "{\"tag\":\"A1001\",\"data\":{\"landlordId\":" + id
                + ",\"remark\":\"业主同意降价五万出售\"}}");
        MainActivity main = login(PHONE, PASSWORD);
        tab(main, "kehu");
        ListView list = fragment(main, YezhuFragment.class).getView().findViewById(R.id.lv_list);
        click(list, owner);
        YezhuDeatilActivity detail = next(main);
        waitFor(() -> text(detail, R.id.tv_name).contains(owner));
        // tv_from joins source3 and infoSource with a hyphen: saveOwner's 业主委托 and 上门 give
        // 业主委托-上门.
        assertEquals("业主委托-上门", text(detail, R.id.tv_from));
        // tv_2 switches the detail to its follow-up list.
        detail.findViewById(R.id.tv_2).performClick();
        waitFor(() -> shows(detail.findViewById(R.id.rv_list), "业主同意降价五万出售"));
    }

    /** Record an owner follow-up. */
    @Test
    public void recordAnOwnerFollowUp() {
        String owner = unique("跟业主");
        int id = saveOwner("A1001", owner).get("id").getAsInt();
        login(PHONE, PASSWORD);
        // After login, the detail is built directly with the owner's id under "id".
        YezhuDeatilActivity detail = Robolectric.buildActivity(YezhuDeatilActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        waitFor(() -> text(detail, R.id.tv_name).contains(owner));
        YezGenjinActivity genjin = open(detail, R.id.tv_gj);
        assertEquals("业主跟进", text(genjin, R.id.tv_title));
        type(genjin, R.id.et_content, "业主下周出差钥匙放在门店");
        genjin.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> !records("landlordFollowup", "landlordId", String.valueOf(id)).isEmpty());
        idle(1000);
        assertTrue(genjin.isFinishing());
        // An agent's follow-up is stored with managerFlag "0"; the manager revisit test expects
        // "1" from the same form.
        assertEquals("0", records("landlordFollowup", "landlordId", String.valueOf(id)).get(0).get("managerFlag").getAsString());
        assertEquals(1, records("landlord", "id", String.valueOf(id)).get(0).get("followupCount").getAsInt());
    }

    /** Manager: team owners, revisit one. */
    @Test
    public void managerRevisitsATeamOwner() {
        String owner = unique("管业主");
        // The owner belongs to A1003, so it appears in the manager's team list.
        int id = saveOwner("A1003", owner).get("id").getAsInt();
        MainActivity main = login(MANAGER, PASSWORD);
        tab(main, "kehu");
        ListView list = fragment(main, YezGaojingFragment.class).getView().findViewById(R.id.lv_list);
        click(list, owner);
        YezhuGaojingActivity detail = next(main);
        waitFor(() -> text(detail, R.id.tv_name).contains(owner));
        // On the manager's detail, tv_jiasi opens the same follow-up form, titled 业主回访 instead of
        // 业主跟进.
        YezGenjinActivity revisit = open(detail, R.id.tv_jiasi);
        assertEquals("业主回访", text(revisit, R.id.tv_title));
        type(revisit, R.id.et_content, "高经回访业主确认委托价格不变");
        revisit.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> !records("landlordFollowup", "landlordId", String.valueOf(id)).isEmpty());
        assertEquals("1", records("landlordFollowup", "landlordId", String.valueOf(id)).get(0).get("managerFlag").getAsString());
        // A manager revisit sets the owner's followStatus to 1.
        assertEquals(1, records("landlord", "id", String.valueOf(id)).get(0).get("followStatus").getAsInt());
    }

    /** Manager: team owners, a row reused for an owner without houses shows no location. */
    @Test
    public void managerSeesNoLocationForATeamOwnerWithoutHouses() {
        String housed = unique("有房业主");
        String none = unique("无房业主");
        // One owner has an address and a house, and the other has neither; both belong to agent
        // 1003.
        insert("landlord", "{agentId:1003,landlordName:'" + housed + "',detailAddress:'东湖区湖滨路8号',houses:[{address:'湖滨路8号铺'}]}");
        insert("landlord", "{agentId:1003,landlordName:'" + none + "'}");
        MainActivity main = login(MANAGER, PASSWORD);
        tab(main, "kehu");
        ListView list = fragment(main, YezGaojingFragment.class).getView().findViewById(R.id.lv_list);
        View shown = row(list, housed);
        assertEquals("东湖区湖滨路8号", text(shown, R.id.tv_weizhi));
        // Passes the housed owner's row as convertView, as ListView recycling would. The location
        // must then be cleared to "" rather than keep the previous owner's address.
        View reused = adapter(list).getView(index(list, none), shown, list);
        assertEquals("", text(reused, R.id.tv_weizhi));
    }

    // ------------------------------------------------------------ steps

    /** Saves a customer of the agent (by login name) with one demand, as the back office would. */
    public static JsonObject saveCustomer(String loginName, String name, String demandType) {
        // Builds the phone as 137 plus eight digits. floorMod keeps the hash in 0..89999999 even
        // when negative, and adding 10000000 gives 10000000..99999999, so every phone has 11
        // digits. The same name always yields the same phone. The method answers the response's
        // "result" object.
        return post("/mobile/customer/saveCustomer", "{tag:'" + loginName + "',customer:{customerName:'" + name
                + "',phone:'137" + (10000000 + Math.floorMod(name.hashCode(), 90000000)) + "',customerGrade:'B',source3:'线上',source:'APP',"
                + "leadList:[{demandType:'" + demandType + "',demandBizType:'商铺',demandDistrictId:'11'}]}}").getAsJsonObject("result");
    }

    /** Saves an owner of the agent (by login name), as the back office would. */
    public static JsonObject saveOwner(String loginName, String name) {
        // Uses the same phone scheme with prefix 136, and district 11, the id the customer form
        // stores for 东湖区.
        return post("/mobile/customer/saveLandlord", "{tag:'" + loginName + "',landlord:{landlordName:'" + name
                + "',phone:'136" + (10000000 + Math.floorMod(name.hashCode(), 90000000)) + "',source3:'业主委托',infoSource:'上门',cityId:1,"
                + "districtId:11}}").getAsJsonObject("result");
    }

    /** The 客户 tab with its page of the title chosen as the user would; answers the tab's view. */
    public static View kehu(MainActivity main, String title) {
        View kehu = tab(main, "kehu");
        // Clicks the page header whose text equals the title, inside the tab's tabMode strip.
        withText(kehu.findViewById(R.id.tabMode), title).performClick();
        // Leaves 100 ms for the pager to switch before callers look at the page.
        idle(100);
        return kehu;
    }

    /** The view of the 客户 tab's page in front. */
    public static View page(View kehu) {
        ViewPager pager = kehu.findViewById(R.id.view_Pager);
        // The view is usable only if getItem answers the fragment already attached at the current
        // position, since a newly made fragment has no view yet.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

}

package com.ralrolix.plus.jobs;

import static com.ralrolix.plus.AppFlows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrolix.plus.AppFlows;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.AddGenjinHouseActivity;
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
import com.ralrolix.plus.fragment.KehuFragment;
import com.ralrolix.plus.fragment.keyuan.SikeFragment;
import com.ralrolix.plus.fragment.keyuan.SikegaojingFragment;
import com.ralrolix.plus.fragment.keyuan.YezGaojingFragment;
import com.ralrolix.plus.fragment.keyuan.YezhuFragment;
import com.ralrolix.plus.util.FilterDataSource;
import com.ralrolix.plus.view.tablayout.titles.SimplePagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Customers and owners (jobs 25-39): each job as the agent or manager does it, from the 客户 tab. */
@RunWith(AppTestRunner.class)
public class CustomerJobsTest {

    // ------------------------------------------------------------ C. customers

    /** Job 25. Browse my private customers with filters. */
    @Test
    public void browseMyPrivateCustomersAndFilterByType() {
        String buyer = unique("买家");
        String renter = unique("租客");
        saveCustomer("A1001", buyer, "求购");
        saveCustomer("A1001", renter, "求租");
        MainActivity main = kehuTab(AppFlows.PHONE);
        SikeFragment sike = fragment(main, SikeFragment.class);
        ListView list = sike.getView().findViewById(R.id.lv_list);
        waitFor(() -> text(list).contains(buyer) && text(list).contains(renter));

        sike.getView().findViewById(R.id.rl_1).performClick();
        ListView types = latestPopup().getContentView().findViewById(R.id.lv_list);
        clickRow(types, "购房");
        waitFor(() -> !text(list).contains(renter));
        assertTrue(text(list).contains(buyer));
    }

    /** Job 26. Search customers. */
    @Test
    public void searchCustomersByName() {
        String name = unique("搜索");
        saveCustomer("A1001", name, "求购");
        MainActivity main = kehuTab(AppFlows.PHONE);
        main.findViewById(R.id.iv_search).performClick();
        KehusearchActivity search = AppFlows.next(main);
        ((EditText) search.findViewById(R.id.et_sou)).setText(name);
        ListView list = search.findViewById(R.id.lv_list);
        waitFor(() -> text(list).contains(name));
        assertEquals(1, rows(list).size());
    }

    /** Job 27. Add a customer with a demand (the 客户 tab's + menu). */
    @Test
    public void addACustomerWithABuyDemand() {
        MainActivity main = kehuTab(AppFlows.PHONE);
        main.findViewById(R.id.iv_add).performClick();
        latestPopup().getContentView().findViewById(R.id.tv_sike).performClick();
        KehuAddActivity add = AppFlows.next(main);
        String name = unique("新客");
        ((EditText) add.findViewById(R.id.et_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_phone)).setText("13812345678");
        add.findViewById(R.id.tv_a).performClick();
        pick(add.findViewById(R.id.tv_from), "线上", "APP");
        add.findViewById(R.id.ll_gou).performClick();
        pick(add.findViewById(R.id.tv_gou_type), "二手");
        pick(add.findViewById(R.id.tv_gou_yt), "商铺");
        pick(add.findViewById(R.id.tv_gou_zongys), "81-120万");
        pick(add.findViewById(R.id.tv_gou_syyxquyu), "东湖区");
        AppFlows.allowDebouncedClicks();
        add.findViewById(R.id.tv_ok).performClick();
        waitFor(add::isFinishing);

        JsonObject saved = records("customer", "customerName", name).get(0);
        assertEquals("1001", saved.get("agentId").getAsString());
        assertEquals("A", saved.get("customerGrade").getAsString());
        assertEquals("线上", saved.get("source3").getAsString());
        assertEquals("APP", saved.get("source").getAsString());
        JsonObject lead = saved.getAsJsonArray("leadList").get(0).getAsJsonObject();
        assertEquals("求购", lead.get("demandType").getAsString());
        assertEquals("81-120万", lead.get("buyTotalBudget").getAsString());
        assertEquals("11", lead.get("demandDistrictId").getAsString());
    }

    /** Job 28. Turn another record into a customer: an owner row's 加私. */
    @Test
    public void turnAnOwnerIntoACustomer() {
        String owner = unique("房东");
        int ownerId = saveOwner("A1001", owner).get("id").getAsInt();
        MainActivity main = kehuTab(AppFlows.PHONE);
        YezhuFragment owners = fragment(main, YezhuFragment.class);
        ListView list = owners.getView().findViewById(R.id.lv_list);
        waitFor(() -> text(list).contains(owner));
        row(list, owner).findViewById(R.id.tv_jiasi).performClick();
        KehuAddActivity add = AppFlows.next(main);
        assertEquals(owner, ((EditText) add.findViewById(R.id.et_name)).getText().toString());
        add.findViewById(R.id.tv_b).performClick();
        add.findViewById(R.id.ll_zu).performClick();
        pick(add.findViewById(R.id.tv_zu_yt), "商铺");
        pick(add.findViewById(R.id.tv_zu_zj), FilterDataSource.createZujin()[1]);
        pick(add.findViewById(R.id.tv_zu_yxqy), "东湖区");
        AppFlows.allowDebouncedClicks();
        add.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> !records("landlord", "id", String.valueOf(ownerId)).get(0).get("customerFlag").getAsString().isEmpty());

        JsonObject customer = records("customer", "customerName", owner).get(0);
        assertEquals("求租", customer.getAsJsonArray("leadList").get(0).getAsJsonObject().get("demandType").getAsString());
        JsonObject landlord = records("landlord", "id", String.valueOf(ownerId)).get(0);
        assertEquals(customer.get("customerId").getAsString(), landlord.get("privateGuestId").getAsString());
        waitFor(add::isFinishing);
    }

    /** Job 29. View a customer and their records. */
    @Test
    public void viewACustomerWithItsDemandAndFollowUps() {
        String name = unique("详情");
        int id = saveCustomer("A1001", name, "求租").get("customerId").getAsInt();
        post("/mobile/customer/addCustomerFollowup", "{\"tag\":\"A1001\",\"data\":{\"custId\":" + id
                + ",\"remark\":\"客户周末想再看一次铺面\"}}");
        MainActivity main = kehuTab(AppFlows.PHONE);
        ListView list = fragment(main, SikeFragment.class).getView().findViewById(R.id.lv_list);
        waitFor(() -> text(list).contains(name));
        clickRow(list, name);
        KehuDeatilActivity detail = AppFlows.next(main);
        waitFor(() -> texts(detail.findViewById(R.id.tv_name)).contains(name + "(" + id + ")"));
        assertTrue(recyclerText(detail.findViewById(R.id.rv_xuqiu)).contains("商铺"));

        detail.findViewById(R.id.rl_2).performClick();
        ListView records = detail.findViewById(R.id.lv_jl);
        waitFor(() -> text(records).contains("客户周末想再看一次铺面"));
        assertTrue(text(records).contains("经纪人跟进"));
    }

    /** Job 30. Record a customer follow-up with a linked house. */
    @Test
    public void recordAFollowUpWithALinkedHouse() {
        String name = unique("跟进");
        int id = saveCustomer("A1001", name, "求购").get("customerId").getAsInt();
        AppFlows.login(AppFlows.PHONE, AppFlows.PASSWORD);
        KehuDeatilActivity detail = Robolectric.buildActivity(KehuDeatilActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        waitFor(() -> texts(detail.findViewById(R.id.tv_name)).contains(name));
        detail.findViewById(R.id.tv_genjin).performClick();
        Intent genjinIntent = shadowOf(detail).peekNextStartedActivity();
        KehuGenjinActivity genjin = AppFlows.next(detail);
        genjin.findViewById(R.id.tv_line).performClick();
        genjin.findViewById(R.id.tv_a).performClick();
        genjin.findViewById(R.id.ll_addpeikan).performClick();
        Intent pickIntent = shadowOf(genjin).peekNextStartedActivity();
        AddGenjinHouseActivity houses = AppFlows.next(genjin);
        ListView houseList = houses.findViewById(R.id.lv_list);
        waitFor(() -> text(houseList).contains("湖滨商业街1号铺"));
        clickRow(houseList, "湖滨商业街1号铺");
        shadowOf(genjin).receiveResult(pickIntent, shadowOf(houses).getResultCode(), shadowOf(houses).getResultIntent());
        ((EditText) genjin.findViewById(R.id.et_content)).setText("客户对临街铺面很满意下周再谈价格");
        genjin.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> !records("customerFollowup", "custId", String.valueOf(id)).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(genjin.isFinishing());

        JsonObject followup = records("customerFollowup", "custId", String.valueOf(id)).get(0);
        assertEquals("2001", followup.get("houseIds").getAsString());
        JsonObject customer = records("customer", "customerId", String.valueOf(id)).get(0);
        assertEquals("A", customer.get("customerGrade").getAsString());
        assertEquals(1, customer.get("followupCount").getAsInt());
        shadowOf(detail).receiveResult(genjinIntent, shadowOf(genjin).getResultCode(), null);
        ListView records = detail.findViewById(R.id.lv_jl);
        waitFor(() -> text(records).contains("客户对临街铺面很满意下周再谈价格"));
        assertTrue(text(records).contains("湖滨商业街1号铺"));
    }

    /** Job 31. Manager revisit of a customer. */
    @Test
    public void managerRevisitsATeamCustomer() {
        String name = unique("回访");
        int id = saveCustomer("A1001", name, "求购").get("customerId").getAsInt();
        MainActivity main = kehuTab(MANAGER);
        ListView list = fragment(main, SikegaojingFragment.class).getView().findViewById(R.id.lv_list);
        waitFor(() -> text(list).contains(name));
        View row = row(list, name);
        assertEquals("否", ((TextView) row.findViewById(R.id.tv_hf)).getText().toString());
        row.findViewById(R.id.tv_huifang).performClick();
        GaojingHuifangActivity revisit = AppFlows.next(main);
        ((EditText) revisit.findViewById(R.id.et_content)).setText("高经电话回访客户意向明确预算充足");
        revisit.findViewById(R.id.tv_ok).performClick();
        waitFor(revisit::isFinishing);

        JsonObject followup = records("customerFollowup", "custId", String.valueOf(id)).get(0);
        assertEquals(String.valueOf(id), followup.get("refId").getAsString());
        JsonObject customer = records("customer", "customerId", String.valueOf(id)).get(0);
        assertEquals(1, customer.get("managerFollowupCount").getAsInt());
        assertEquals(1, customer.get("followStatus").getAsInt());
    }

    /** Job 33. Manager: team customers, filtered by agent. */
    @Test
    public void managerFiltersTeamCustomersByAgent() {
        String mine = unique("一店客");
        String theirs = unique("二店客");
        saveCustomer("A1001", mine, "求购");
        saveCustomer("A1003", theirs, "求购");
        MainActivity main = kehuTab(MANAGER);
        SikegaojingFragment team = fragment(main, SikegaojingFragment.class);
        ListView list = team.getView().findViewById(R.id.lv_list);
        waitFor(() -> text(list).contains(mine) && text(list).contains(theirs));
        team.getView().findViewById(R.id.rl_1).performClick();
        View pop = latestPopup().getContentView();
        ListView agents = pop.findViewById(R.id.ll_list);
        waitFor(() -> text(agents).contains("湖滨二店"));
        row(agents, "湖滨二店").findViewById(R.id.iv_check).performClick();
        pop.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> !text(list).contains(mine));
        assertTrue(text(list).contains(theirs));
    }

    /** Job 32. Set a reminder for a customer (the system calendar: a resolver that knows the app's calendar). */
    @Test
    public void setAReminderForACustomer() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(Arrays.asList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{7L}});
        shadowOf(app.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        String name = unique("提醒");
        int id = saveCustomer("A1001", name, "求购").get("customerId").getAsInt();
        MainActivity main = kehuTab(AppFlows.PHONE);
        ListView list = fragment(main, SikeFragment.class).getView().findViewById(R.id.lv_list);
        waitFor(() -> text(list).contains(name));
        ImageView bell = row(list, name).findViewById(R.id.iv_remind);
        bell.performClick();
        View popup = latestPopup().getContentView();
        ((EditText) popup.findViewById(R.id.et_content)).setText("周六上午带客户看铺");
        long when = System.currentTimeMillis() / 60000 * 60000 + 86400000L;
        ((TextView) popup.findViewById(R.id.tv_date)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(when)));
        popup.findViewById(R.id.tv_ok).performClick();

        ContentValues event = null;
        for (ShadowContentResolver.InsertStatement insert : shadowOf(app.getContentResolver()).getInsertStatements()) {
            if (insert.getUri().equals(CalendarContract.Events.CONTENT_URI)) {
                event = insert.getContentValues();
            }
        }
        assertEquals(name + "(" + id + ")提醒", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals("周六上午带客户看铺", event.getAsString(CalendarContract.Events.DESCRIPTION));
        assertEquals(when, (long) event.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(7L, (long) event.getAsLong(CalendarContract.Events.CALENDAR_ID));
        assertEquals(R.drawable.noremind, shadowOf(bell.getDrawable()).getCreatedFromResId());
        assertFalse(latestPopup().isShowing());
    }

    /** Job 34. Public customer pool: claim a customer. */
    @Test
    public void claimAPublicPoolCustomer() {
        String name = unique("公客");
        int id = saveCustomer("A1003", name, "求购").get("customerId").getAsInt();
        AppFlows.login(AppFlows.PHONE, AppFlows.PASSWORD);
        // The pool tab (GongkechiFragment) is an empty stub and nothing opens the detail screen:
        // started here as a pool row would start it.
        GongkeDetailsActivity pool = Robolectric.buildActivity(GongkeDetailsActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        waitFor(() -> texts(pool.findViewById(R.id.tv_name)).contains(name));
        AppFlows.allowDebouncedClicks();
        pool.findViewById(R.id.tv_right).performClick();
        waitFor(() -> shadowOf(pool).getResultCode() == 100);
        JsonObject customer = records("customer", "customerId", String.valueOf(id)).get(0);
        assertEquals("1001", customer.get("agentId").getAsString());
        assertEquals("私客", customer.get("customerFlag").getAsString());
    }

    // ------------------------------------------------------------ D. owners

    /** Job 35. Browse / search my owners. */
    @Test
    public void browseAndSearchMyOwners() {
        String owner = unique("业主");
        saveOwner("A1001", owner);
        MainActivity main = kehuTab(AppFlows.PHONE);
        ListView list = fragment(main, YezhuFragment.class).getView().findViewById(R.id.lv_list);
        waitFor(() -> text(list).contains(owner));
        tabTitle(fragment(main, KehuFragment.class).getView(), "业主").performClick();
        main.findViewById(R.id.iv_search).performClick();
        FangdongsearchActivity search = AppFlows.next(main);
        ((EditText) search.findViewById(R.id.et_sou)).setText(owner);
        ListView found = search.findViewById(R.id.lv_list);
        waitFor(() -> text(found).contains(owner));
        assertEquals(1, rows(found).size());
    }

    /** Job 36. Add an owner (the 客户 tab's + menu). */
    @Test
    public void addAnOwner() {
        MainActivity main = kehuTab(AppFlows.PHONE);
        main.findViewById(R.id.iv_add).performClick();
        latestPopup().getContentView().findViewById(R.id.tv_yezhu).performClick();
        YezhuAddActivity add = AppFlows.next(main);
        String name = unique("新业主");
        ((EditText) add.findViewById(R.id.et_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_phone)).setText("13612345678");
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

    /** Job 37. View an owner and its follow-ups. */
    @Test
    public void viewAnOwnerAndItsFollowUps() {
        String owner = unique("看业主");
        int id = saveOwner("A1001", owner).get("id").getAsInt();
        post("/mobile/customer/addLandlordFollowup", "{\"tag\":\"A1001\",\"data\":{\"landlordId\":" + id
                + ",\"remark\":\"业主同意降价五万出售\"}}");
        MainActivity main = kehuTab(AppFlows.PHONE);
        ListView list = fragment(main, YezhuFragment.class).getView().findViewById(R.id.lv_list);
        waitFor(() -> text(list).contains(owner));
        clickRow(list, owner);
        YezhuDeatilActivity detail = AppFlows.next(main);
        waitFor(() -> texts(detail.findViewById(R.id.tv_name)).contains(owner));
        assertEquals("业主委托-上门", ((TextView) detail.findViewById(R.id.tv_from)).getText().toString());
        detail.findViewById(R.id.tv_2).performClick();
        waitFor(() -> recyclerText(detail.findViewById(R.id.rv_list)).contains("业主同意降价五万出售"));
    }

    /** Job 38. Record an owner follow-up. */
    @Test
    public void recordAnOwnerFollowUp() {
        String owner = unique("跟业主");
        int id = saveOwner("A1001", owner).get("id").getAsInt();
        AppFlows.login(AppFlows.PHONE, AppFlows.PASSWORD);
        YezhuDeatilActivity detail = Robolectric.buildActivity(YezhuDeatilActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        waitFor(() -> texts(detail.findViewById(R.id.tv_name)).contains(owner));
        detail.findViewById(R.id.tv_gj).performClick();
        YezGenjinActivity genjin = AppFlows.next(detail);
        assertEquals("业主跟进", ((TextView) genjin.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) genjin.findViewById(R.id.et_content)).setText("业主下周出差钥匙放在门店");
        genjin.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> !records("landlordFollowup", "landlordId", String.valueOf(id)).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(genjin.isFinishing());
        assertEquals("0", records("landlordFollowup", "landlordId", String.valueOf(id)).get(0).get("managerFlag").getAsString());
        assertEquals(1, records("landlord", "id", String.valueOf(id)).get(0).get("followupCount").getAsInt());
    }

    /** Job 39. Manager: team owners, revisit one. */
    @Test
    public void managerRevisitsATeamOwner() {
        String owner = unique("管业主");
        int id = saveOwner("A1003", owner).get("id").getAsInt();
        MainActivity main = kehuTab(MANAGER);
        ListView list = fragment(main, YezGaojingFragment.class).getView().findViewById(R.id.lv_list);
        waitFor(() -> text(list).contains(owner));
        clickRow(list, owner);
        YezhuGaojingActivity detail = AppFlows.next(main);
        waitFor(() -> texts(detail.findViewById(R.id.tv_name)).contains(owner));
        detail.findViewById(R.id.tv_jiasi).performClick();
        YezGenjinActivity revisit = AppFlows.next(detail);
        assertEquals("业主回访", ((TextView) revisit.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) revisit.findViewById(R.id.et_content)).setText("高经回访业主确认委托价格不变");
        revisit.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> !records("landlordFollowup", "landlordId", String.valueOf(id)).isEmpty());
        assertEquals("1", records("landlordFollowup", "landlordId", String.valueOf(id)).get(0).get("managerFlag").getAsString());
        assertEquals(1, records("landlord", "id", String.valueOf(id)).get(0).get("followStatus").getAsInt());
    }

    // ------------------------------------------------------------ steps

    public static final String MANAGER = "13900000002";
    private static int counter;

    /** A name no other test uses. */
    public static String unique(String prefix) {
        return prefix + System.nanoTime() % 100000 + (counter++) + "号";
    }

    /** Saves a customer of the agent (by login name) with one demand, as the back office would. */
    public static JsonObject saveCustomer(String loginName, String name, String demandType) {
        return post("/mobile/customer/saveCustomer", "{\"tag\":\"" + loginName + "\",\"customer\":{\"customerName\":\"" + name
                + "\",\"phone\":\"137" + (10000000 + counter) + "\",\"customerGrade\":\"B\",\"source3\":\"线上\",\"source\":\"APP\","
                + "\"leadList\":[{\"demandType\":\"" + demandType + "\",\"demandBizType\":\"商铺\",\"demandDistrictId\":\"11\"}]}}")
                .getAsJsonObject("result");
    }

    /** Posts a JSON body to the stand-in server; answers its envelope. */
    public static JsonObject post(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppTestRunner.SERVER.url() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            JsonObject answer = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            assertEquals(answer.toString(), 0, answer.get("status").getAsInt());
            return answer;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The server's records of a collection whose field has the value. */
    public static List<JsonObject> records(String collection, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray all = JsonParser.parseString(String.valueOf(AppTestRunner.SERVER.store().all(collection))).getAsJsonArray();
        for (int i = 0; i < all.size(); i++) {
            JsonObject r = all.get(i).getAsJsonObject();
            if (r.has(field) && value.equals(r.get(field).getAsString())) {
                out.add(r);
            }
        }
        return out;
    }

    /** Saves an owner of the agent (by login name), as the back office would. */
    public static JsonObject saveOwner(String loginName, String name) {
        return post("/mobile/customer/saveLandlord", "{\"tag\":\"" + loginName + "\",\"landlord\":{\"landlordName\":\"" + name
                + "\",\"phone\":\"136" + (10000000 + counter++) + "\",\"source3\":\"业主委托\",\"infoSource\":\"上门\",\"cityId\":1,"
                + "\"districtId\":11}}").getAsJsonObject("result");
    }

    /**
     * Opens a picker by its field and picks the labels, one per list of the popup (waiting for the
     * first list to offer its label), then confirms.
     */
    public static void pick(View field, String... labels) {
        waitFor(() -> {
            field.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            PopupWindow popup = latestPopup();
            if (text(lists(popup.getContentView()).get(0)).contains(labels[0])) {
                return true;
            }
            popup.dismiss();
            return false;
        });
        View popup = latestPopup().getContentView();
        List<ListView> lists = lists(popup);
        for (int i = 0; i < labels.length; i++) {
            clickRow(lists.get(i), labels[i]);
        }
        popup.findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<ListView> lists(View v) {
        List<ListView> out = new ArrayList<>();
        if (v instanceof ListView) {
            out.add((ListView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(lists(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The row of the list whose texts contain the label. */
    public static View row(ListView list, String label) {
        for (View row : rows(list)) {
            if (texts(row).contains(label)) {
                return row;
            }
        }
        throw new AssertionError("no row " + label + " in " + text(list));
    }

    /** All texts of a RecyclerView's items, each bound as the list would bind it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static String recyclerText(RecyclerView rv) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            b.append(texts(holder.itemView)).append('\n');
        }
        return b.toString();
    }

    /** The title of a tab of the MagicIndicator under the view. */
    static View tabTitle(View root, String title) {
        if (root instanceof SimplePagerTitleView && title.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = tabTitle(((ViewGroup) root).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Logs in and opens the 客户 tab. */
    public static MainActivity kehuTab(String phone) {
        MainActivity main = AppFlows.login(phone, AppFlows.PASSWORD);
        main.findViewById(R.id.tv_main_kehu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        waitFor(() -> find(activity, type) != null && find(activity, type).getView() != null);
        return find(activity, type);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The rows of a list as the user sees them (header and footer left out). */
    public static List<View> rows(ListView list) {
        Adapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<View> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    /** All texts of the list's rows, or "" while the list is hidden. */
    public static String text(ListView list) {
        if (list.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        for (View row : rows(list)) {
            b.append(texts(row)).append('\n');
        }
        return b.toString();
    }

    public static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + " ";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** Clicks the list's row whose texts contain the label, as a tap would. */
    public static void clickRow(ListView list, String label) {
        List<View> rows = rows(list);
        int offset = list.getAdapter() instanceof HeaderViewListAdapter ? list.getHeaderViewsCount() : 0;
        for (int i = 0; i < rows.size(); i++) {
            if (texts(rows.get(i)).contains(label)) {
                list.performItemClick(rows.get(i), i + offset, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + label + " in " + text(list));
    }
}

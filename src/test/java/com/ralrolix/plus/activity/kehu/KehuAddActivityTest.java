/*
 * Exercises the customer form (KehuAddActivity) in its add, edit, IM and entrust modes, which the
 * Intent's from, id and entity extras select. The edit tests seed a customer for agent A1001
 * through CustomerJobsTest.saveCustomer and reach the form from the detail's popup menu; the other
 * modes build the form directly after login. Each test gives its customer a unique(...) name, then
 * reads the store's customer, appUser or weituo records to see what the save wrote.
 */
package com.ralrolix.plus.activity.kehu;

import static com.ralrolix.plus.AppFlows.*;
import static com.ralrolix.plus.jobs.CustomerJobsTest.saveCustomer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.been.ImUserBeen;
import com.ralrolix.plus.been.WeituoBeen;
import com.ralrolix.plus.util.FilterDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The rules of the add / edit customer form (KehuAddActivity). */
@RunWith(AppTestRunner.class)
public class KehuAddActivityTest {

    /** Saves a customer of A1001's with one demand and opens the form on it from its detail's menu. */
    private static KehuAddActivity editForm(String name, String demand) {
        // The customerId of the saved record is passed to the detail as the int extra id.
        int id = saveCustomer("A1001", name, demand).get("customerId").getAsInt();
        login(PHONE, PASSWORD);
        KehuDeatilActivity detail = Robolectric.buildActivity(KehuDeatilActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        // iv_right opens the detail's popup menu, and that popup's tv_bianji entry starts the
        // form.
        detail.findViewById(R.id.iv_right).performClick();
        KehuAddActivity edit = open(detail, popup().getContentView().findViewById(R.id.tv_bianji));
        // Waiting for et_name to show the name ensures the customer has loaded into the form
        // before a test edits it.
        waitFor(() -> name.equals(text(edit, R.id.et_name)));
        return edit;
    }

    /** Save checks, in order: grade, source, at least one demand, a second phone unlike the first, an open demand form complete. */
    @Test
    public void aNewCustomerNeedsAGradeASourceAndACompleteDemand() {
        login(PHONE, PASSWORD);
        // from=kehu with id -1 opens the form empty, as a new customer.
        KehuAddActivity add = Robolectric.buildActivity(KehuAddActivity.class,
                new Intent().putExtra("from", "kehu").putExtra("id", -1)).setup().get();
        String name = unique("缺项");
        type(add, R.id.et_name, name);
        type(add, R.id.et_phone, "13812340000");
        // Each tap of tv_ok is answered with one refusal toast. Each following step fills in the
        // field that refusal names, so the next check shows.
        assertEquals("请选择客户等级", toastOf(add.findViewById(R.id.tv_ok)));
        add.findViewById(R.id.tv_c).performClick();
        assertEquals("请选择客户来源", toastOf(add.findViewById(R.id.tv_ok)));
        pick(add.findViewById(R.id.tv_from), "线下", "派单");
        assertEquals("请添加一个需求", toastOf(add.findViewById(R.id.tv_ok)));
        // A second phone equal to the first gets the duplicate-phone refusal. Clearing et_phone2
        // afterwards removes that case again.
        type(add, R.id.et_phone2, "13812340000");
        assertEquals("电话不能相同，请重新输入", toastOf(add.findViewById(R.id.tv_ok)));
        type(add, R.id.et_phone2, "");
        // ll_gou adds a purchase demand. Picking only its type 新房 leaves the business type empty,
        // and that is the refusal that follows.
        add.findViewById(R.id.ll_gou).performClick();
        pick(add.findViewById(R.id.tv_gou_type), "新房");
        assertEquals("请选择需求业态", toastOf(add.findViewById(R.id.tv_ok)));

        // None of the refusals closes the form or writes a customer with this name.
        assertFalse(add.isFinishing());
        assertTrue(records("customer", "customerName", name).isEmpty());
    }

    /** The detail's menu opens the form on the loaded customer; saving updates that customer, demands kept. */
    @Test
    public void editingUpdatesTheSameCustomer() {
        String name = unique("编辑");
        KehuAddActivity edit = editForm(name, "求购");
        assertEquals("编辑客户", text(edit, R.id.tv_title));
        // In edit mode the first phone field is disabled, so the phone cannot be changed.
        assertFalse(edit.findViewById(R.id.et_phone).isEnabled());
        // tv_d sets the grade that the saved record must carry as D. The toast answer is not
        // needed here.
        edit.findViewById(R.id.tv_d).performClick();
        toastOf(edit.findViewById(R.id.tv_ok));
        waitFor(edit::isFinishing);

        JsonObject saved = records("customer", "customerName", name).get(0);
        // Exactly one record with the name shows the edit updated the customer instead of adding
        // one. The single leadList entry shows the demand from saveCustomer was kept.
        assertEquals(1, records("customer", "customerName", name).size());
        assertEquals("D", saved.get("customerGrade").getAsString());
        assertEquals(1, saved.getAsJsonArray("leadList").size());
    }

    /** Another city clears the district and block picked in the one before. */
    @Test
    public void anotherCityClearsThePickedDistrictAndBlock() {
        String name = unique("换城");
        KehuAddActivity edit = editForm(name, "求购");
        // District and block are picked under the first city before 河西 is chosen. tv_ban is blank
        // at once, and the save stores 0 for both districtId and blockId.
        pick(edit.findViewById(R.id.tv_quyu), "东湖区");
        pick(edit.findViewById(R.id.tv_ban), "湖滨板块");
        pick(edit.findViewById(R.id.tv_city), "河西");
        assertEquals("", text(edit, R.id.tv_ban));
        toastOf(edit.findViewById(R.id.tv_ok));
        waitFor(edit::isFinishing);

        JsonObject saved = records("customer", "customerName", name).get(0);
        assertEquals(2, saved.get("cityId").getAsInt());
        assertEquals(0, saved.get("districtId").getAsInt());
        assertEquals(0, saved.get("blockId").getAsInt());
    }

    /** The budget of a saved rent demand offers rent bands and saves the one picked as its rent. */
    @Test
    public void aSavedRentDemandsBudgetIsPickedFromRents() {
        String name = unique("租金");
        KehuAddActivity edit = editForm(name, "求租");
        RecyclerView demands = edit.findViewById(R.id.rv_xuqiu);
        // The demand list fills asynchronously. Waiting for 租房需求 ensures the rent demand seeded as
        // 求租 is bound before its tv_ys is picked.
        waitFor(() -> shows(demands, "租房需求"));
        pick(demands.findViewById(R.id.tv_ys), "1000-1500元");
        toastOf(edit.findViewById(R.id.tv_ok));
        waitFor(edit::isFinishing);

        // The picked band is stored unchanged as the lead's rentBudget text.
        JsonObject lead = records("customer", "customerName", name).get(0).getAsJsonArray("leadList").get(0).getAsJsonObject();
        assertEquals("1000-1500元", lead.get("rentBudget").getAsString());
    }

    /** A chat partner added as a customer (from=im) gets the fixed online source and is linked to the new customer. */
    @Test
    public void anImUserAddedAsACustomerIsLinkedToIt() {
        String name = unique("IM客");
        // The appUser is seeded with privateFlag '0'. The save is known to be done once that flag
        // reads '1'.
        int userId = insert("appUser", "{imAccount:'im-" + name + "',name:'" + name + "',phone:'13712345678',privateFlag:'0'}")
                .get("id").getAsInt();
        login(PHONE, PASSWORD);
        ImUserBeen user = new ImUserBeen();
        user.setId(userId);
        user.setName(name);
        user.setPhone("13712345678");
        KehuAddActivity add = Robolectric.buildActivity(KehuAddActivity.class,
                new Intent().putExtra("from", "im").putExtra("entity", user)).setup().get();
        // from=im with an ImUserBeen entity fills the source with the fixed 线上-IM-经纪人展位 value.
        assertEquals("线上-IM-经纪人展位", text(add, R.id.tv_from));
        // The remaining fields are filled by hand: grade tv_a, and a rent demand (ll_zu) with
        // business type, the first createZujin() band and a district.
        add.findViewById(R.id.tv_a).performClick();
        add.findViewById(R.id.ll_zu).performClick();
        pick(add.findViewById(R.id.tv_zu_yt), "写字楼");
        pick(add.findViewById(R.id.tv_zu_zj), FilterDataSource.createZujin()[0]);
        pick(add.findViewById(R.id.tv_zu_yxqy), "东湖区");
        toastOf(add.findViewById(R.id.tv_ok));
        waitFor(() -> "1".equals(records("appUser", "id", String.valueOf(userId)).get(0).get("privateFlag").getAsString()));

        JsonObject customer = records("customer", "customerName", name).get(0);
        assertEquals("13712345678", customer.get("phone").getAsString());
        // The appUser's customerId matching the new customer's id is the link between the chat
        // partner and the customer.
        assertEquals(customer.get("customerId").getAsString(),
                records("appUser", "id", String.valueOf(userId)).get(0).get("customerId").getAsString());
    }

    /** An entrust (from=weituo) opens with its demand filled in and a locked source; saving links the entrust. */
    @Test
    public void anEntrustArrivesWithItsDemandAndIsLinkedOnSave() {
        String name = unique("委托人");
        // The entrust starts at handleState 1, and the save is complete once it reads 2.
        int entrustId = insert("weituo", "{agentJobId:'A1001',handleState:1}").get("id").getAsInt();
        login(PHONE, PASSWORD);
        WeituoBeen.ResultBean bean = new WeituoBeen.ResultBean();
        bean.setId(entrustId);
        bean.setAgentJobId("A1001");
        bean.setNickName(name);
        bean.setContactPhone("13787654321");
        bean.setCityId(1);
        bean.setDistrictId(11);
        bean.setDistrictName("东湖区");
        bean.setDemandType("求租");
        bean.setPropertyType("商铺");
        bean.setPrice("1万/月以内");
        bean.setArea("50-80㎡");
        KehuAddActivity add = Robolectric.buildActivity(KehuAddActivity.class,
                new Intent().putExtra("from", "weituo").putExtra("entity", bean)).setup().get();
        // The bean fills the form: tv_from shows 线上-商合找铺-帮我找房 and is disabled, and the bean's
        // property type fills tv_zu_yt.
        assertEquals("线上-商合找铺-帮我找房", text(add, R.id.tv_from));
        assertFalse(add.findViewById(R.id.tv_from).isEnabled());
        assertEquals("商铺", text(add, R.id.tv_zu_yt));
        // Only a grade (tv_b) is added by hand; the bean supplies everything else the save needs.
        add.findViewById(R.id.tv_b).performClick();
        toastOf(add.findViewById(R.id.tv_ok));
        waitFor(() -> "2".equals(records("weituo", "id", String.valueOf(entrustId)).get(0).get("handleState").getAsString()));

        JsonObject customer = records("customer", "customerName", name).get(0);
        assertEquals("13787654321", customer.get("phone").getAsString());
        JsonObject lead = customer.getAsJsonArray("leadList").get(0).getAsJsonObject();
        assertEquals("求租", lead.get("demandType").getAsString());
        // The bean's demand type and price text pass unchanged into the lead's demandType and
        // rentBudget.
        assertEquals("1万/月以内", lead.get("rentBudget").getAsString());
        assertEquals(customer.get("customerId").getAsString(),
                records("weituo", "id", String.valueOf(entrustId)).get(0).get("customerId").getAsString());
    }
}

/*
 * Drives the new-project report form (PiliangyudengjiActivity) opened with from=baobei. Projects
 * are picked through BaobeiloupanActivity and customers through choose(...). pickProject(...)
 * returns the picker's toast so refusals can be asserted, and projects(...) counts the form's
 * selected-project list. The tests cover the refusal order on submit, the rule pairing several
 * projects with one customer and several customers with one project, and the companion checks
 * before a report is stored with its escorts.
 */
package com.ralrolix.plus.activity.newyudengji;

import static com.ralrolix.plus.AppFlows.*;
import static com.ralrolix.plus.AppTestRunner.SERVER;
import static com.ralrolix.plus.jobs.ViewingJobsTest.customer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The report form's rules: what a submit needs, projects against customers, companions. */
@RunWith(AppTestRunner.class)
public class PiliangyudengjiActivityTest {

    /** The form as 新盘报备's 发起报备 opens it. */
    private static PiliangyudengjiActivity form() {
        return Robolectric.buildActivity(PiliangyudengjiActivity.class,
                new Intent().putExtra("from", "baobei")).setup().get();
    }

    /** Picks the project in the project picker; answers the picker's toast, if any (it stays open on a refusal). */
    private static String pickProject(PiliangyudengjiActivity form, String name) {
        // The picker opens from ll_xuanzheloupan, and row(...) waits until the project is listed
        // before it is tapped.
        BaobeiloupanActivity picker = open(form, R.id.ll_xuanzheloupan);
        ListView list = picker.findViewById(R.id.lv_list);
        row(list, name);
        // The toast is reset just before the tap, so a null answer means this pick raised no toast
        // rather than returning an older one.
        ShadowToast.reset();
        click(list, name);
        // An accepted pick finishes the picker and back(...) returns to the form. A refused pick
        // leaves the picker open.
        if (picker.isFinishing()) {
            back(form, picker);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static int projects(PiliangyudengjiActivity form) {
        return ((ListView) form.findViewById(R.id.lv_loupan_hasselect)).getAdapter().getCount();
    }

    @Test
    public void aSubmitNeedsAProjectACustomerAndTheGuidesPhone() throws Exception {
        customer("规则甲", "13722220001");
        login(PHONE, PASSWORD);
        PiliangyudengjiActivity form = form();
        // The count is taken before any tap, so the last check proves no refused submit stored a
        // report.
        int reports = SERVER.store().all("report").size();
        form.findViewById(R.id.bt_ok).performClick();
        assertEquals("请选择楼盘", ShadowToast.getTextOfLatestToast());
        pickProject(form, "湖滨国际中心");
        form.findViewById(R.id.bt_ok).performClick();
        assertEquals("请选择客户", ShadowToast.getTextOfLatestToast());
        choose(form, R.id.ll_addkehu, "规则甲");
        // Emptying et_dkphone leaves the guide's phone as the only missing field.
        type(form, R.id.et_dkphone, "");
        form.findViewById(R.id.bt_ok).performClick();
        assertEquals("请输入带看人手机号", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        assertEquals(reports, SERVER.store().all("report").size());
    }

    @Test
    public void severalProjectsTakeOneCustomerAndSeveralCustomersOneProject() throws Exception {
        customer("规则乙", "13722220002");
        customer("规则丙", "13722220003");
        login(PHONE, PASSWORD);
        PiliangyudengjiActivity one = form();
        pickProject(one, "湖滨国际中心");
        pickProject(one, "新城天地写字楼");
        choose(one, R.id.ll_addkehu, "规则乙");
        // With two projects chosen, tapping ll_addkehu again is refused and starts no customer
        // picker.
        one.findViewById(R.id.ll_addkehu).performClick();
        assertEquals("因为选择了多个楼盘，只能选择一个客户", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(one).getNextStartedActivity());

        PiliangyudengjiActivity two = form();
        choose(two, R.id.ll_addkehu, "规则乙");
        choose(two, R.id.ll_addkehu, "规则丙");
        pickProject(two, "湖滨国际中心");
        // A repeat of the same project is refused as already chosen. With two customers, a second
        // different project is refused as well, so the form keeps one project.
        assertEquals("该楼盘已被选中", pickProject(two, "湖滨国际中心"));
        assertEquals("多个客户只能选择1个楼盘", pickProject(two, "新城天地写字楼"));
        assertEquals(1, projects(two));
    }

    @Test
    public void aCompanionIsCheckedAndReportedWithItsCustomer() throws Exception {
        customer("规则丁", "13722220004");
        login(PHONE, PASSWORD);
        PiliangyudengjiActivity form = form();
        pickProject(form, "湖滨国际中心");
        choose(form, R.id.ll_addkehu, "规则丁");
        RecyclerView customers = form.findViewById(R.id.lv_kehu);
        // Laying the list out 4000 pixels high makes its first row exist as a child view whose
        // fields can be tapped.
        layout(customers, 4000);
        View row = customers.getChildAt(0);
        // The first tap on ll_peikan brings up the companion fields. Tapping again while they are
        // empty asks for the companion's name.
        row.findViewById(R.id.ll_peikan).performClick();
        EditText name = row.findViewById(R.id.et_ptname);
        EditText phone = row.findViewById(R.id.et_ptphone);
        row.findViewById(R.id.ll_peikan).performClick();
        assertEquals("请输入陪同人姓名", ShadowToast.getTextOfLatestToast());
        name.setText("孙先生");
        phone.setText("13722220004");
        row.findViewById(R.id.ll_peikan).performClick();
        // 13722220004 is also the customer's phone, so this companion is refused.
        assertEquals("陪同人的电话不能与客户电话相同", ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.tv_fq).performClick();
        phone.setText("13722229999");
        // With a different phone the companion goes through. Entering the same name and phone
        // again is then refused as a duplicate.
        row.findViewById(R.id.ll_peikan).performClick();
        row.findViewById(R.id.ll_peikan).performClick();
        name.setText("孙先生");
        phone.setText("13722229999");
        row.findViewById(R.id.ll_peikan).performClick();
        assertEquals("请勿输入相同电话的陪同人", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.bt_ok).performClick();
        waitFor(() -> find("report", "khxm", "规则丁") != null);
        JsonArray escorts = find("report", "khxm", "规则丁").getAsJsonArray("escorts");
        // Only the accepted companion is stored as an escort, with its phone and the relatCustomer
        // value 夫妻.
        assertEquals(1, escorts.size());
        JsonObject companion = escorts.get(0).getAsJsonObject();
        assertEquals("13722229999", companion.get("phone").getAsString());
        assertEquals("夫妻", companion.get("relatCustomer").getAsString());
    }
}

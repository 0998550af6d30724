/*
 * Checks the customer detail's record list, where one ListView (lv_jl) serves every tab and each
 * tab switch loads another store's records into it. Records are inserted into the report, look,
 * consult, deal and trade stores keyed on the customer's id, and each is named with a tab tag plus
 * the unique name so row(...) can find it.
 */
package com.ralrolix.plus.activity.kehu;

import static com.ralrolix.plus.AppFlows.*;
import static com.ralrolix.plus.jobs.CustomerJobsTest.saveCustomer;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The customer detail's record tabs (KehuDeatilActivity), each with its own list and endpoint. */
@RunWith(AppTestRunner.class)
public class KehuDeatilActivityTest {

    @Test
    public void theRecordTabsListReportsViewingsAndDealsOfTheCustomer() {
        String name = unique("记录");
        int id = saveCustomer("A1001", name, "求购").get("customerId").getAsInt();
        // The tags 报备, 新看, 二看, 新成 and 二成 differ per store, so the row that is found proves which
        // list is showing.
        insert("report", "{shkhid:'" + id + "',khxm:'" + name + "',shlp:'报备" + name + "',shwy:'商铺',bbzt:'1'}");
        insert("look", "{shkhid:'" + id + "',brkphone:'" + PHONE + "',khxm:'" + name + "',dklp:'新看" + name + "',dkzt:'4'}");
        insert("consult", "{custId:" + id + ",customerName:'" + name + "',houseName:'二看" + name + "',confirmFlag:0}");
        insert("deal", "{shkhid:'" + id + "',shlp:'新成" + name + "',shwy:'商铺',zt:'认购'}");
        insert("trade", "{customerId:'" + id + "',houseName:'二成" + name + "',houseKey:'K1',status:'已签约'}");
        login(PHONE, PASSWORD);
        KehuDeatilActivity detail = Robolectric.buildActivity(KehuDeatilActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        ListView records = detail.findViewById(R.id.lv_jl);
        row(records, "报备" + name);
        // rl_3 switches to viewings and tv_ers then flips them to second-hand. rl_4 followed by
        // tv_ers does the same for deals.
        detail.findViewById(R.id.rl_3).performClick();
        row(records, "新看" + name);
        detail.findViewById(R.id.tv_ers).performClick();
        row(records, "二看" + name);
        detail.findViewById(R.id.rl_4).performClick();
        row(records, "新成" + name);
        detail.findViewById(R.id.tv_ers).performClick();
        row(records, "二成" + name);
    }

    /** A report row tapped just after switching to the viewings tab, before its list arrives, opens nothing. */
    @Test
    public void aRowOfTheFormerTabTappedWhileTheNextLoadsOpensNothing() {
        String name = unique("切换");
        int id = saveCustomer("A1001", name, "求购").get("customerId").getAsInt();
        insert("report", "{shkhid:'" + id + "',khxm:'" + name + "',shlp:'报备" + name + "',shwy:'商铺',bbzt:'1'}");
        login(PHONE, PASSWORD);
        KehuDeatilActivity detail = Robolectric.buildActivity(KehuDeatilActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        ListView records = detail.findViewById(R.id.lv_jl);
        row(records, "报备" + name);
        // The tab is switched and the old report row is tapped at once, without waiting for the
        // viewings list. The tap must record no started activity.
        detail.findViewById(R.id.rl_3).performClick();
        click(records, "报备" + name);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}

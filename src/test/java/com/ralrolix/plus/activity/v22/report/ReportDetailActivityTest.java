package com.ralrolix.plus.activity.v22.report;

import static com.ralrolix.plus.AppFlows.next;
import static com.ralrolix.plus.AppFlows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrolix.plus.AppFlows;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.v22.EstatePageActivity;
import com.ralrolix.plus.activity.v22.HousePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A report's detail: its handling as the back office left it, and the page it leads to. */
@RunWith(AppTestRunner.class)
public class ReportDetailActivityTest {

    /** A report of the agent's, as the back office has left it; answers its id. */
    static int report(String fields) {
        JsonObject r = JsonParser.parseString("{agentId:1001,status:1,houseName:'湖滨商业街1号铺',houseKey:'HB-0001',"
                + "propertyTypeLable:'商铺',reportTypeLable:'价格不实'," + fields + "}").getAsJsonObject();
        return AppTestRunner.SERVER.store().insert("houseReport", r).get("id").getAsInt();
    }

    private static ReportDetailActivity open(Activity from, int id) {
        ReportDetailActivity.startTo(from, id);
        ReportDetailActivity detail = next(from);
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_content_in_detail_2)).getText().length() > 0);
        return detail;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void anAcceptedReportNamesWhoAcceptedItAndAHandledOneWhoHandledIt() {
        Activity main = AppFlows.login(AppFlows.PHONE, AppFlows.PASSWORD);
        ReportDetailActivity accepted = open(main, report("bugType:0,businessId:2001,acceptanceState:1,dealState:0,"
                + "acceptanceUserInfo:'审核员甲',bugInfo:'受理中的举报'"));
        assertEquals("待处理", text(accepted, R.id.tv_content_status));
        assertEquals("受理人:审核员甲", text(accepted, R.id.tv_content_in_detail_accept_1));
        assertEquals(View.GONE, accepted.findViewById(R.id.tv_content_in_detail_accept_3).getVisibility());

        ReportDetailActivity handled = open(main, report("bugType:0,businessId:2001,acceptanceState:1,dealState:2,"
                + "dealUserInfo:'处理员乙',bugInfo:'处理过的举报'"));
        assertEquals("已拒绝", text(handled, R.id.tv_content_status));
        assertEquals("处理人:处理员乙", text(handled, R.id.tv_content_in_detail_accept_1));
    }

    @Test
    public void aHouseReportLeadsToTheHouseAndAnEstateReportToTheEstate() {
        Activity main = AppFlows.login(AppFlows.PHONE, AppFlows.PASSWORD);
        ReportDetailActivity house = open(main, report("bugType:0,businessId:2001,estateId:3001,bugInfo:'房源举报'"));
        assertTrue(text(house, R.id.tv_content_in_history_2).contains("HB-0001"));
        house.findViewById(R.id.btn_more_to_shop_detail).performClick();
        assertEquals(HousePageActivity.class.getName(), shadowOf(house).getNextStartedActivity().getComponent().getClassName());

        ReportDetailActivity estate = open(main, report("bugType:1,businessId:3001,estateId:3001,bugInfo:'小区举报'"));
        assertEquals(View.GONE, estate.findViewById(R.id.tv_content_in_history_2).getVisibility());
        estate.findViewById(R.id.btn_more_to_shop_detail).performClick();
        assertEquals(EstatePageActivity.class.getName(), shadowOf(estate).getNextStartedActivity().getComponent().getClassName());
    }
}

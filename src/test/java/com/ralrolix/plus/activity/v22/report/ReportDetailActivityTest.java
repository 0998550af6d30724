/*
 * Checks the report detail page against reports written straight into the test server. report
 * inserts a houseReport for agent 1001 with fixed house fields plus the caller's JSON fragment and
 * returns its id. show starts the page and waits until the description text is filled. The tests
 * cover the status and handler lines, which page the more button opens for bugType 0 and 1, and an
 * id with no report behind it.
 */
package com.ralrolix.plus.activity.v22.report;

import static com.ralrolix.plus.AppFlows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.v22.EstatePageActivity;
import com.ralrolix.plus.activity.v22.HousePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** A report's detail: its handling as the back office left it, and the page it leads to. */
@RunWith(AppTestRunner.class)
public class ReportDetailActivityTest {

    /** A report of the agent's, as the back office has left it; answers its id. */
    static int report(String fields) {
        // fields is spliced in after a comma, so it must be a non-empty, comma-separated list of
        // key:value pairs in the same single-quoted style.
        return insert("houseReport", "{agentId:1001,status:1,houseName:'湖滨商业街1号铺',houseKey:'HB-0001',"
                + "propertyTypeLable:'商铺',reportTypeLable:'价格不实'," + fields + "}").get("id").getAsInt();
    }

    private static ReportDetailActivity show(Activity from, int id) {
        ReportDetailActivity.startTo(from, id);
        ReportDetailActivity detail = next(from);
        // The description staying empty until the server answers is what marks the load as
        // finished.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_content_in_detail_2)).getText().length() > 0);
        return detail;
    }

    @Test
    public void anAcceptedReportNamesWhoAcceptedItAndAHandledOneWhoHandledIt() {
        Activity main = login(PHONE, PASSWORD);
        ReportDetailActivity accepted = show(main, report("bugType:0,businessId:2001,acceptanceState:1,dealState:0,"
                + "acceptanceUserInfo:'审核员甲',bugInfo:'受理中的举报'"));
        // acceptanceState 1 with dealState 0 shows as pending and names the acceptor, and the
        // third detail line is hidden.
        assertEquals("待处理", text(accepted, R.id.tv_content_status));
        assertEquals("受理人:审核员甲", text(accepted, R.id.tv_content_in_detail_accept_1));
        assertEquals(View.GONE, accepted.findViewById(R.id.tv_content_in_detail_accept_3).getVisibility());

        ReportDetailActivity handled = show(main, report("bugType:0,businessId:2001,acceptanceState:1,dealState:2,"
                + "dealUserInfo:'处理员乙',bugInfo:'处理过的举报'"));
        // dealState 2 shows as refused, and the first detail line names the handler instead of the
        // acceptor.
        assertEquals("已拒绝", text(handled, R.id.tv_content_status));
        assertEquals("处理人:处理员乙", text(handled, R.id.tv_content_in_detail_accept_1));
    }

    @Test
    public void aHouseReportLeadsToTheHouseAndAnEstateReportToTheEstate() {
        Activity main = login(PHONE, PASSWORD);
        ReportDetailActivity house = show(main, report("bugType:0,businessId:2001,estateId:3001,bugInfo:'房源举报'"));
        // For a house report the history line includes the houseKey.
        assertTrue(text(house, R.id.tv_content_in_history_2).contains("HB-0001"));
        house.findViewById(R.id.btn_more_to_shop_detail).performClick();
        started(house, HousePageActivity.class);

        ReportDetailActivity estate = show(main, report("bugType:1,businessId:3001,estateId:3001,bugInfo:'小区举报'"));
        // bugType 1 hides that history line, and the more button opens the estate page rather than
        // the house page.
        assertEquals(View.GONE, estate.findViewById(R.id.tv_content_in_history_2).getVisibility());
        estate.findViewById(R.id.btn_more_to_shop_detail).performClick();
        started(estate, EstatePageActivity.class);
    }

    @Test
    public void aReportTheServerNoLongerHasShowsItsAnswer() {
        Activity main = login(PHONE, PASSWORD);
        // Toasts left from login are cleared first, so toast() can only return the one the missing
        // report produces.
        ShadowToast.reset();
        ReportDetailActivity.startTo(main, 999999);
        ReportDetailActivity gone = next(main);
        // No field fills for a missing report, so the test settles instead of waiting on a
        // condition, then checks that the description stayed empty.
        settle();
        assertNotNull(toast());
        assertEquals("", text(gone, R.id.tv_content_in_detail_2));
    }
}

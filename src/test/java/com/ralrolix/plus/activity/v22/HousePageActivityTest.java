/*
 * Opens the second-hand house page for a stored house and checks the bottom contact bar and the
 * report button. show starts the page and waits for the house-number label to fill, which marks
 * the load as done. One test dials from an account without a seat. The other inserts a changed
 * copy of house 2001 to control its flags.
 */
package com.ralrolix.plus.activity.v22;

import static com.ralrolix.plus.AppFlows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The second-hand house page: calling the landlord, reporting, and what the house's flags show. */
@RunWith(AppTestRunner.class)
public class HousePageActivityTest {

    private static HousePageActivity show(Activity from, int id) {
        HousePageActivity.startTo(from, id);
        HousePageActivity house = next(from);
        waitFor(() -> text(house, R.id.sd_t_c_2).startsWith("房源编号"));
        return house;
    }

    @Test
    public void anAgentWithoutASeatDialsTheLandlordDirectly() {
        Activity main = login(MANAGER, PASSWORD); // the manager has no seat for virtual numbers
        HousePageActivity house = show(main, 2001);
        // Comparing the callBind count before and after proves the direct dial made no binding
        // request for that landlord number.
        int binds = records("callBind", "calledNo", "13700000009").size();
        ((ViewGroup) house.findViewById(R.id.ll_bottom_contact)).getChildAt(2).performClick();
        waitFor(() -> shadowOf(house).peekNextStartedActivity() != null);
        Intent dial = shadowOf(house).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000009", dial.getDataString());
        assertEquals(binds, records("callBind", "calledNo", "13700000009").size());
    }

    @Test
    public void aHouseAlreadyReportedRefusesAnotherReportAndUserType0HidesTheLandlord() {
        JsonObject copy = AppTestRunner.SERVER.store().get("house", "2001").deepCopy();
        // Removing id lets insert assign a new one, so the copy does not overwrite house 2001.
        copy.remove("id");
        copy.addProperty("cityId", 9); // in no city's lists
        copy.addProperty("canReport", 0);
        copy.addProperty("userType", 0);
        int id = AppTestRunner.SERVER.store().insert("house", copy).get("id").getAsInt();
        Activity main = login(PHONE, PASSWORD);
        HousePageActivity house = show(main, id);
        // With userType 0 the landlord-call entry is hidden entirely.
        assertEquals(View.GONE, ((ViewGroup) house.findViewById(R.id.ll_bottom_contact)).getChildAt(2).getVisibility());
        house.findViewById(R.id.img_shop_detail_report).performClick();
        // canReport 0 makes the report button refuse with the already-reported toast and start
        // nothing.
        assertEquals("你已举报该房源，请等待处理", toast());
        assertNull(shadowOf(house).getNextStartedActivity());
    }
}

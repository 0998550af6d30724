package com.ralrolix.plus.activity.v22;

import static com.ralrolix.plus.AppFlows.next;
import static com.ralrolix.plus.AppFlows.waitFor;
import static com.ralrolix.plus.jobs.HouseFlows.saved;
import static com.ralrolix.plus.jobs.HouseFlows.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrolix.plus.AppFlows;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The second-hand house page: calling the landlord, reporting, and what the house's flags show. */
@RunWith(AppTestRunner.class)
public class HousePageActivityTest {

    private static HousePageActivity open(Activity from, int id) {
        HousePageActivity.startTo(from, id);
        HousePageActivity house = next(from);
        waitFor(() -> ((TextView) house.findViewById(R.id.sd_t_c_2)).getText().toString().startsWith("房源编号"));
        return house;
    }

    @Test
    public void anAgentWithoutASeatDialsTheLandlordDirectly() {
        Activity main = AppFlows.login("13900000002", "123456"); // the manager has no seat for virtual numbers
        HousePageActivity house = open(main, 2001);
        long binds = saved("callBind", "calledNo", "13700000009");
        ((ViewGroup) house.findViewById(R.id.ll_bottom_contact)).getChildAt(2).performClick();
        waitFor(() -> shadowOf(house).peekNextStartedActivity() != null);
        Intent dial = shadowOf(house).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000009", dial.getDataString());
        assertEquals(binds, saved("callBind", "calledNo", "13700000009"));
    }

    @Test
    public void aHouseAlreadyReportedRefusesAnotherReportAndUserType0HidesTheLandlord() {
        JsonObject copy = AppTestRunner.SERVER.store().get("house", "2001").deepCopy();
        copy.remove("id");
        copy.addProperty("cityId", 9); // in no city's lists
        copy.addProperty("canReport", 0);
        copy.addProperty("userType", 0);
        int id = AppTestRunner.SERVER.store().insert("house", copy).get("id").getAsInt();
        Activity main = AppFlows.login(AppFlows.PHONE, AppFlows.PASSWORD);
        HousePageActivity house = open(main, id);
        assertEquals(View.GONE, ((ViewGroup) house.findViewById(R.id.ll_bottom_contact)).getChildAt(2).getVisibility());
        house.findViewById(R.id.img_shop_detail_report).performClick();
        assertEquals("你已举报该房源，请等待处理", toast());
        assertNull(shadowOf(house).getNextStartedActivity());
    }
}

/*
 * Robolectric tests of the city picker. Location comes from the stub.location system property as
 * "latitude,longitude,city name", and it is cleared after each test. picker() logs in and waits
 * until the city grid holds its two cities. The tests check when the located city can be chosen,
 * how the saved pick history is shown and extended, and that touching the letter index shows the
 * touched letter in a window view.
 */
package com.ralrolix.plus.activity;

import static com.ralrolix.plus.AppFlows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.CityBeen;
import com.ralrolix.plus.util.SharePreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The city picker: the located city, the history of picks and the letter index. */
@RunWith(AppTestRunner.class)
public class LocationCityActivityTest {

    @After
    public void noLocation() {
        // Cleared so that a later test starts with no location.
        System.clearProperty("stub.location");
    }

    /** Logs in, then opens the picker; waits for the city list. */
    private static LocationCityActivity picker() {
        login(PHONE, PASSWORD);
        LocationCityActivity city = Robolectric.buildActivity(LocationCityActivity.class).setup().get();
        GridView cities = city.findViewById(R.id.gv_city);
        waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 2);
        return city;
    }

    @Test
    public void theLocatedCityIsChosenOnlyWhenTheCityListHasIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        System.setProperty("stub.location", "32.05,118.80,河西市");
        LocationCityActivity city = picker();
        TextView located = city.findViewById(R.id.tv_address);
        waitFor(() -> "河西".equals(located.getText().toString())); // the trailing 市 is dropped
        located.performClick();
        assertTrue(city.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
        // Choosing 河西 saves its id, 2, and its name as the selected city.
        assertEquals(2, MyApplication.getInstance().getSpUtil().getErshouCityid());
        assertEquals("河西", new SharePreferenceUtil(city).getSelectedCityTag());

        System.setProperty("stub.location", "30.27,120.15,湖州市");
        LocationCityActivity elsewhere = Robolectric.buildActivity(LocationCityActivity.class).setup().get();
        TextView there = elsewhere.findViewById(R.id.tv_address);
        // Also waits for the grid, so the click is judged against a loaded city list; 湖州 is not in
        // that list, so the picker stays open.
        waitFor(() -> "湖州".equals(there.getText().toString()) && ((GridView) elsewhere.findViewById(R.id.gv_city)).getAdapter() != null);
        there.performClick();
        assertFalse(elsewhere.isFinishing());
    }

    @Test
    public void theHistoryShowsTheLastThreePicksNewestFirstAndAPickIsAdded() {
        SharedPreferences history = RuntimeEnvironment.getApplication().getSharedPreferences("city_history", Context.MODE_PRIVATE);
        // Stored oldest first, with names and ids kept in two parallel lists.
        history.edit().putString("hiscity", "甲,乙,丙,丁").putString("hiscityid", "11,12,13,14").commit();
        LocationCityActivity city = picker();
        GridView recent = city.findViewById(R.id.gv_history);
        // Only the last three picks show, newest first (丁, 丙, 乙), so position 1 is 丙, whose id is
        // 13.
        assertEquals(3, recent.getAdapter().getCount());
        assertEquals("丁", ((CityBeen.ResultBean) recent.getAdapter().getItem(0)).getDictLabel());
        assertEquals("乙", ((CityBeen.ResultBean) recent.getAdapter().getItem(2)).getDictLabel());
        recent.performItemClick(null, 1, 1);
        assertEquals(13, MyApplication.getInstance().getSpUtil().getErshouCityid());

        LocationCityActivity again = Robolectric.buildActivity(LocationCityActivity.class).setup().get();
        GridView cities = again.findViewById(R.id.gv_city);
        waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 2);
        cities.performItemClick(null, 1, 1); // 河西
        // A pick from the city grid is appended at the end of both lists.
        assertEquals("甲,乙,丙,丁,河西", history.getString("hiscity", ""));
        assertEquals("11,12,13,14,2", history.getString("hiscityid", ""));
    }

    @Test
    public void touchingALetterOfTheIndexShowsIt() {
        LocationCityActivity city = picker();
        View index = city.findViewById(R.id.lv_tab);
        // The index is split into 27 equal slots, # and then A to Z, so J is slot 10 and 10.5 aims
        // at its middle.
        float y = index.getHeight() * 10.5f / 27; // J, of 江南, among # and A to Z
        long now = SystemClock.uptimeMillis();
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        boolean shown = false;
        // The shown letter is searched for among every view added to the window manager.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(city.getWindowManager())).getViews()) {
            shown |= v instanceof TextView && v.getVisibility() == View.VISIBLE && "J".contentEquals(((TextView) v).getText());
        }
        assertTrue(shown);
    }
}

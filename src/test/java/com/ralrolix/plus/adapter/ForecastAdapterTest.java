/*
 * Checks how ForecastAdapter draws the protection period of report rows. report builds a row with
 * status bbzt and a deadline offset from now, in the adapter's date format. Six rows cover two
 * countdowns, one deadline far off, one expired, a bbzt 3 row and one without a deadline. For each
 * row, the countdown, the expired label and the viewing button are compared with the expected
 * arrays.
 */
package com.ralrolix.plus.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.been.KeHuBaoBeiBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** A report row's protection period (ForecastAdapter): the countdown, expiry and the 带看 button. */
@RunWith(AppTestRunner.class)
public class ForecastAdapterTest {

    private static KeHuBaoBeiBean.ResultBean report(String bbzt, long deadlineFromNowMillis) {
        // The deadline is written to the second in local time, so it parses back to the intended
        // instant.
        String deadline = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + deadlineFromNowMillis));
        return new Gson().fromJson("{'khxm':'甲','bbzt':'" + bbzt + "','bbbhsj':'" + deadline + "'}", KeHuBaoBeiBean.ResultBean.class);
    }

    @Test
    public void theCountdownShowsInTheLastThreeDaysAndAnExpiredOrInvalidReportTakesNoViewing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        long hour = 3600 * 1000L;
        // The 120000 ms padding keeps 50 and 5 hours from slipping to 49 and 4 during the run, so
        // row 0 reads 2天 (50 hours is 2 full days) and row 1 reads 5小时.
        ForecastAdapter adapter = new ForecastAdapter(activity, Arrays.asList(report("2", 50 * hour + 120000),
                report("2", 5 * hour + 120000), report("2", 100 * hour), report("2", -hour), report("3", 50 * hour),
                new Gson().fromJson("{'bbzt':'2','bbbhsj':''}", KeHuBaoBeiBean.ResultBean.class)), null);
        // null entries skip the text check for rows whose countdown is hidden.
        String[] days = {"2天", "5小时", null, null, null, null};
        int[] countdown = {View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE};
        // 100 hours is more than three days, so row 2 shows neither countdown nor expiry but keeps
        // the viewing button; row 3 (past) and row 4 (bbzt 3) show expired and lose it.
        int[] expired = {View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE};
        int[] viewing = {View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE};
        for (int i = 0; i < days.length; i++) {
            View row = adapter.getView(i, null, null);
            if (days[i] != null) {
                assertEquals("row " + i, days[i], ((TextView) row.findViewById(R.id.tv_days)).getText().toString());
            }
            assertEquals("row " + i, countdown[i], row.findViewById(R.id.ll_sydays).getVisibility());
            assertEquals("row " + i, expired[i], row.findViewById(R.id.tv_guoqi).getVisibility());
            assertEquals("row " + i, viewing[i], row.findViewById(R.id.tv_daikan).getVisibility());
        }
        // An empty deadline gives row 5 the no-protection notice while it keeps the viewing
        // button.
        assertEquals("无报备保护期，以带看为准", ((TextView) adapter.getView(5, null, null).findViewById(R.id.tv_deadlines)).getText().toString());
    }
}

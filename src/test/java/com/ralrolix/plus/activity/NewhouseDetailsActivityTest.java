package com.ralrolix.plus.activity;

import static com.ralrolix.plus.AppFlows.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrolix.plus.AppFlows;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A project's cooperation rules, written from its report and viewing protection settings. */
@RunWith(AppTestRunner.class)
public class NewhouseDetailsActivityTest {

    /** Opens a project of its own (in no city's lists) with these protection settings; answers its rules text. */
    private static String rules(String propertyId, String bbbhmr, String bhjzsk) {
        JsonObject project = AppTestRunner.SERVER.store().get("premises", "5001").deepCopy();
        project.remove("premisesId");
        project.addProperty("propertyId", propertyId);
        project.addProperty("cityId", 9);
        project.addProperty("bbbhmr", bbbhmr);
        project.addProperty("bhjzsk", bhjzsk);
        project.addProperty("dkbhmr", "30");
        String id = AppTestRunner.SERVER.store().insert("premises", project).get("premisesId").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewhouseDetailsActivity.class)
                .putExtra("from", "NewhouseActivity").putExtra("loupanid", id)
                .putExtra("propertyId", propertyId).putExtra("propertyType", "30");
        NewhouseDetailsActivity detail = Robolectric.buildActivity(NewhouseDetailsActivity.class, intent).setup().get();
        TextView text = detail.findViewById(R.id.tv_hezuo);
        waitFor(() -> text.getText().length() > 0);
        return text.getText().toString();
    }

    @Test
    public void theReportProtectionLineFollowsTheProjectsSetting() {
        AppFlows.login(AppFlows.PHONE, AppFlows.PASSWORD);
        String counted = rules("6901", "3", "隔n天后审核时刻");
        assertTrue(counted, counted.endsWith("\n报备保护期：报备审核通过3天\n带看保护期：30天"));
        String endOfDay = rules("6902", "5", "隔n天后23:59:59");
        assertTrue(endOfDay, endOfDay.endsWith("\n报备保护期：报备提交5天后23:59:59\n带看保护期：30天"));
        String none = rules("6903", "0", "");
        assertTrue(none, none.endsWith("\n报备保护期：无报备保护期，以带看为准\n带看保护期：30天"));
    }
}

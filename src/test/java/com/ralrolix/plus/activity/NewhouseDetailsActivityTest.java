package com.ralrolix.plus.activity;

import static com.ralrolix.plus.AppFlows.*;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A project's cooperation rules, written from its report and viewing protection settings. */
@RunWith(AppTestRunner.class)
public class NewhouseDetailsActivityTest {

    /**
     * Opens a project of its own (in no city's lists) with these protection settings; answers its
     * rules text. The project goes again afterwards: its bhjzsk is the detail's text, which the
     * report form's project list (where bhjzsk is a number) could not read.
     */
    private static String rules(String propertyId, String bbbhmr, String bhjzsk) {
        JsonObject project = AppTestRunner.SERVER.store().get("premises", "5001").deepCopy();
        project.remove("premisesId");
        project.addProperty("propertyId", propertyId);
        project.addProperty("cityId", 9);
        project.addProperty("bbbhmr", bbbhmr);
        project.addProperty("bhjzsk", bhjzsk);
        project.addProperty("dkbhmr", "30");
        project = AppTestRunner.SERVER.store().insert("premises", project);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewhouseDetailsActivity.class)
                    .putExtra("from", "NewhouseActivity").putExtra("loupanid", project.get("premisesId").getAsString())
                    .putExtra("propertyId", propertyId).putExtra("propertyType", "30");
            NewhouseDetailsActivity detail = Robolectric.buildActivity(NewhouseDetailsActivity.class, intent).setup().get();
            waitFor(() -> !text(detail, R.id.tv_hezuo).isEmpty());
            settle();
            return text(detail, R.id.tv_hezuo);
        } finally {
            AppTestRunner.SERVER.store().remove("premises", project);
        }
    }

    @Test
    public void theReportProtectionLineFollowsTheProjectsSetting() {
        login(PHONE, PASSWORD);
        String counted = rules("6901", "3", "隔n天后审核时刻");
        assertTrue(counted, counted.endsWith("\n报备保护期：报备审核通过3天\n带看保护期：30天"));
        String endOfDay = rules("6902", "5", "隔n天后23:59:59");
        assertTrue(endOfDay, endOfDay.endsWith("\n报备保护期：报备提交5天后23:59:59\n带看保护期：30天"));
        String none = rules("6903", "0", "");
        assertTrue(none, none.endsWith("\n报备保护期：无报备保护期，以带看为准\n带看保护期：30天"));
    }
}

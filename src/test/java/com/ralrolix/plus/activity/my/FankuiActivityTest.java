/*
 * Submits feedback from FankuiActivity after login, then reads the stored feedback record by its
 * remark to check the contact choice and the attachment.
 */
package com.ralrolix.plus.activity.my;

import static com.ralrolix.plus.AppFlows.*;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class FankuiActivityTest {

    /** Only a description of more than ten characters goes out; "contact me" can be switched off. */
    @Test
    public void needsADescriptionAndSendsTheContactChoice() {
        login(PHONE, PASSWORD);
        later();
        FankuiActivity fankui = Robolectric.buildActivity(FankuiActivity.class).setup().get();
        // Exactly ten characters is still refused, so a description needs more than ten.
        type(fankui, R.id.et_content, "页面打不开请尽快修复"); // ten characters
        fankui.findViewById(R.id.bt_ok).performClick();
        assertEquals("请填写问题描述", toast());
        later();

        // System.nanoTime() keeps the remark unique, so find(...) returns this submit's record.
        String remark = "不用联系我-只是建议-" + System.nanoTime();
        type(fankui, R.id.et_content, remark);
        // iv_check switches contact-me off, which is saved as contactMe 0. With no photo,
        // attachment is stored as an empty string.
        fankui.findViewById(R.id.iv_check).performClick();
        fankui.findViewById(R.id.bt_ok).performClick();
        waitFor(fankui::isFinishing);
        JsonObject saved = find("feedback", "remark", remark);
        assertEquals(0, saved.get("contactMe").getAsInt());
        assertEquals("", saved.get("attachment").getAsString());
    }
}

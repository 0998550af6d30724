package com.ralrolix.plus.activity.yezhu;

import static com.ralrolix.plus.AppFlows.waitFor;
import static com.ralrolix.plus.jobs.CustomerJobsTest.pick;
import static com.ralrolix.plus.jobs.CustomerJobsTest.records;
import static com.ralrolix.plus.jobs.CustomerJobsTest.saveOwner;
import static com.ralrolix.plus.jobs.CustomerJobsTest.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrolix.plus.AppFlows;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The rules of the add / edit owner form (YezhuAddActivity). */
@RunWith(AppTestRunner.class)
public class YezhuAddActivityTest {

    /** A source is required; an opened contact section needs a name and a valid phone; closing it drops them. */
    @Test
    public void anOwnerNeedsASourceAndAnOpenContactANameAndPhone() {
        AppFlows.login(AppFlows.PHONE, AppFlows.PASSWORD);
        YezhuAddActivity add = Robolectric.buildActivity(YezhuAddActivity.class, new Intent().putExtra("id", -1)).setup().get();
        String name = unique("缺项业主");
        ((EditText) add.findViewById(R.id.et_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_phone)).setText("13612340000");
        assertEquals("请选择来源", save(add));
        pick(add.findViewById(R.id.tv_from), "业主委托", "上门");
        add.findViewById(R.id.tv_add).performClick();
        assertEquals("请输入联系人姓名", save(add));
        ((EditText) add.findViewById(R.id.et_lxname)).setText("周太太");
        assertEquals("请输入联系人电话", save(add));
        ((EditText) add.findViewById(R.id.et_lxphone)).setText("1361234");
        assertEquals("手机号应为11位数", save(add));
        assertFalse(add.isFinishing());

        add.findViewById(R.id.iv_delete).performClick();
        save(add);
        waitFor(add::isFinishing);
        assertEquals("", records("landlord", "landlordName", name).get(0).get("contactsName").getAsString());
    }

    /** The detail's 编辑 opens the form on the loaded owner (phone locked); saving updates that owner. */
    @Test
    public void editingUpdatesTheSameOwner() {
        String name = unique("改业主");
        int id = saveOwner("A1001", name).get("id").getAsInt();
        AppFlows.login(AppFlows.PHONE, AppFlows.PASSWORD);
        YezhuDeatilActivity detail = Robolectric.buildActivity(YezhuDeatilActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        detail.findViewById(R.id.tv_right).performClick();
        YezhuAddActivity edit = AppFlows.next(detail);
        waitFor(() -> name.equals(((EditText) edit.findViewById(R.id.et_name)).getText().toString()));
        assertEquals("编辑业主", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(edit.findViewById(R.id.et_phone).isEnabled());
        ((EditText) edit.findViewById(R.id.et_remark)).setText("两间临街铺可一起出售");
        save(edit);
        waitFor(edit::isFinishing);

        assertEquals(1, records("landlord", "landlordName", name).size());
        JsonObject saved = records("landlord", "id", String.valueOf(id)).get(0);
        assertEquals("两间临街铺可一起出售", saved.get("remark").getAsString());
    }

    private static String save(YezhuAddActivity add) {
        ShadowToast.reset();
        add.findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}

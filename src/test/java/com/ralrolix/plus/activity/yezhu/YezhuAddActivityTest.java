/*
 * Checks the add and edit owner form. The first test builds a new form with id -1 and walks its
 * validation in order: source, then contact name, contact phone and phone length. It then removes
 * the contact section and saves. The second test saves an owner through saveOwner and sets its sex
 * in the store. It opens the form from the detail page's right button and checks that saving edits
 * that same record.
 */
package com.ralrolix.plus.activity.yezhu;

import static com.ralrolix.plus.AppFlows.*;
import static com.ralrolix.plus.jobs.CustomerJobsTest.saveOwner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The rules of the add / edit owner form (YezhuAddActivity). */
@RunWith(AppTestRunner.class)
public class YezhuAddActivityTest {

    /** A source is required; an opened contact section needs a name and a valid phone; closing it drops them. */
    @Test
    public void anOwnerNeedsASourceAndAnOpenContactANameAndPhone() {
        login(PHONE, PASSWORD);
        // id -1 opens an empty form for a new owner, unlike the stored id passed in the edit test.
        YezhuAddActivity add = Robolectric.buildActivity(YezhuAddActivity.class, new Intent().putExtra("id", -1)).setup().get();
        // A unique name lets the saved owner be found by name alone.
        String name = unique("缺项业主");
        type(add, R.id.et_name, name);
        type(add, R.id.et_phone, "13612340000");
        assertEquals("请选择来源", toastOf(add.findViewById(R.id.tv_ok)));
        pick(add.findViewById(R.id.tv_from), "业主委托", "上门");
        // tv_add opens the contact section, and from then on its fields are checked after the
        // source.
        add.findViewById(R.id.tv_add).performClick();
        assertEquals("请输入联系人姓名", toastOf(add.findViewById(R.id.tv_ok)));
        type(add, R.id.et_lxname, "周太太");
        assertEquals("请输入联系人电话", toastOf(add.findViewById(R.id.tv_ok)));
        // A seven-digit phone fails the length check, and the form stays open through all these
        // refusals.
        type(add, R.id.et_lxphone, "1361234");
        assertEquals("手机号应为11位数", toastOf(add.findViewById(R.id.tv_ok)));
        assertFalse(add.isFinishing());

        // Deleting the contact section lets the save go through; the saved contactsName is empty,
        // so the name typed earlier was dropped.
        add.findViewById(R.id.iv_delete).performClick();
        toastOf(add.findViewById(R.id.tv_ok));
        waitFor(add::isFinishing);
        assertEquals("", records("landlord", "landlordName", name).get(0).get("contactsName").getAsString());
    }

    /** The detail's 编辑 opens the form on the loaded owner (phone locked, sources shown); saving updates that owner and keeps its sources and sex. */
    @Test
    public void editingUpdatesTheSameOwner() {
        String name = unique("改业主");
        int id = saveOwner("A1001", name).get("id").getAsInt();
        // sex is set only in the store, so the form must load it and send it back unchanged.
        change("landlord", find("landlord", "id", String.valueOf(id)), "{sex:'1'}");
        login(PHONE, PASSWORD);
        YezhuDeatilActivity detail = Robolectric.buildActivity(YezhuDeatilActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        YezhuAddActivity edit = open(detail, R.id.tv_right);
        waitFor(() -> name.equals(text(edit, R.id.et_name)));
        assertEquals("编辑业主", text(edit, R.id.tv_title));
        // In edit mode the phone field is disabled, and the source shows both levels joined by a
        // dash.
        assertFalse(edit.findViewById(R.id.et_phone).isEnabled());
        assertEquals("业主委托-上门", text(edit, R.id.tv_from));
        type(edit, R.id.et_remark, "两间临街铺可一起出售");
        toastOf(edit.findViewById(R.id.tv_ok));
        waitFor(edit::isFinishing);

        // Exactly one owner with this name proves that the save updated the owner rather than
        // adding one.
        assertEquals(1, records("landlord", "landlordName", name).size());
        JsonObject saved = records("landlord", "id", String.valueOf(id)).get(0);
        assertEquals("两间临街铺可一起出售", saved.get("remark").getAsString());
        // source3 and infoSource keep the two source levels the form loaded.
        assertEquals("业主委托", saved.get("source3").getAsString());
        assertEquals("上门", saved.get("infoSource").getAsString());
        assertEquals("1", saved.get("sex").getAsString());
    }
}

/*
 * Drives the new-merchant form through a login and the add menu of the 商户 tab, then checks the
 * form's validation and the record it saves. Each test builds a fresh form with newMerchant, which
 * fills the name, phone and trade. It leaves source, house and area empty so that each test can
 * probe them. Saved merchants are looked up in the test server's store by name, so every test uses
 * its own name and phone.
 */
package com.ralrolix.plus.activity.shanghu;

import static com.ralrolix.plus.AppFlows.*;
import static com.ralrolix.plus.jobs.CustomerJobsTest.kehu;
import static com.ralrolix.plus.jobs.MerchantJobsTest.pickHouse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.start.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The merchant form's rules. */
@RunWith(AppTestRunner.class)
public class ShanghuAddActivityTest {

    /** Opens the new-merchant form from the 商户 tab's add menu, with the name, phone and trade filled in. */
    private static ShanghuAddActivity newMerchant(String name, String phone) {
        MainActivity main = login(PHONE, PASSWORD);
        // kehu is given the tab title and returns the view that holds its add icon; the icon opens
        // a popup, and the popup's shop entry opens the form.
        kehu(main, "商户").findViewById(R.id.iv_add).performClick();
        ShanghuAddActivity add = open(main, popup().getContentView().findViewById(R.id.tv_shop));
        type(add, R.id.et_name, name);
        type(add, R.id.et_phone, phone);
        pick(add.findViewById(R.id.tv_yetai), "餐饮");
        return add;
    }

    @Test
    public void theMerchantFormWantsASourceAndRefusesAShopChosenTwice() {
        ShanghuAddActivity add = newMerchant("重复铺位商户", "13711110042");
        // With no source picked, tapping OK must give the source prompt and leave the form open.
        tap(add.findViewById(R.id.tv_ok));
        assertEquals("请选择来源", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        // The same house is picked twice, and only the second pick is refused: that picker stays
        // open with the already-chosen toast.
        pickHouse(add);
        ShanghuAddhouseActivity again = pickHouse(add);
        assertEquals("该房源已经被选中", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void anotherCityOffersItsOwnDistrictsAndClearsThePickedOnes() {
        ShanghuAddActivity add = newMerchant("河西新城商户", "13711110043");
        pick(add.findViewById(R.id.tv_from), "转介绍", "老客户");
        pick(add.findViewById(R.id.tv_quyu), "东湖区");
        pick(add.findViewById(R.id.tv_bankuai), "湖滨板块");
        // Changing the city must blank the block picked under the old city's district, so the
        // district is picked again from the new city's list.
        pick(add.findViewById(R.id.tv_city), "河西");
        assertEquals("", text(add, R.id.tv_bankuai));
        pick(add.findViewById(R.id.tv_quyu), "新城区");
        tap(add.findViewById(R.id.tv_ok));
        waitFor(add::isFinishing);
        // The record is found by its unique name; blockId 0 shows that the earlier block did not
        // survive the city change.
        JsonObject saved = find("merchant", "merchantsName", "河西新城商户");
        assertEquals(2, saved.get("cityId").getAsInt());
        assertEquals(21, saved.get("districtId").getAsInt());
        assertEquals(0, saved.get("blockId").getAsInt());
    }

    @Test
    public void theBlockChooserConfirmedWithoutAPickLeavesNoBlock() {
        ShanghuAddActivity add = newMerchant("东湖无板块商户", "13711110044");
        pick(add.findViewById(R.id.tv_from), "转介绍", "老客户");
        pick(add.findViewById(R.id.tv_quyu), "东湖区");
        // Confirming the block popup without touching any entry must choose no block. The saved
        // blockId stays 0, and the district picked before is kept.
        add.findViewById(R.id.tv_bankuai).performClick();
        popup().getContentView().findViewById(R.id.tv_ok).performClick();
        tap(add.findViewById(R.id.tv_ok));
        waitFor(add::isFinishing);
        JsonObject saved = find("merchant", "merchantsName", "东湖无板块商户");
        assertEquals(11, saved.get("districtId").getAsInt());
        assertEquals(0, saved.get("blockId").getAsInt());
    }
}

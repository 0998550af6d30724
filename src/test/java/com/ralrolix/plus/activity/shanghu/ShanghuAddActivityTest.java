package com.ralrolix.plus.activity.shanghu;

import static com.ralrolix.plus.AppFlows.*;
import static com.ralrolix.plus.jobs.CustomerJobsTest.kehu;
import static com.ralrolix.plus.jobs.MerchantJobsTest.pickHouse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.start.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The merchant form's rules. */
@RunWith(AppTestRunner.class)
public class ShanghuAddActivityTest {

    @Test
    public void theMerchantFormWantsASourceAndRefusesAShopChosenTwice() {
        MainActivity main = login(PHONE, PASSWORD);
        kehu(main, "商户").findViewById(R.id.iv_add).performClick();
        ShanghuAddActivity add = open(main, popup().getContentView().findViewById(R.id.tv_shop));
        type(add, R.id.et_name, "重复铺位商户");
        type(add, R.id.et_phone, "13711110042");
        pick(add.findViewById(R.id.tv_yetai), "餐饮");
        tap(add.findViewById(R.id.tv_ok));
        assertEquals("请选择来源", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        pickHouse(add);
        ShanghuAddhouseActivity again = pickHouse(add);
        assertEquals("该房源已经被选中", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }
}

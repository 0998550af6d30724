package com.ralrolix.plus.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.jobs.MerchantJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class TuijianDeatilActivityTest {

    /** A recommendation is marked invalid only with a reason of at least five Chinese characters. */
    @Test
    public void anInvalidReasonNeedsFiveChineseCharactersWhereverTheyStand() {
        assertFalse(TuijianDeatilActivity.isMatchRules("no 电话 no 回复"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(MerchantJobsTest.text(ShadowToast.getLatestToast().getView(), "无效备注必须包含中文且中文必须大于5个字"));
        assertTrue(TuijianDeatilActivity.isMatchRules("called 3x: 电话 no 人接听"));
    }
}

package com.ralrolix.plus.activity;

import static com.ralrolix.plus.AppFlows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralrolix.plus.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class TuijianDeatilActivityTest {

    /** A recommendation is marked invalid only with a reason of at least five Chinese characters. */
    @Test
    public void anInvalidReasonNeedsFiveChineseCharactersWhereverTheyStand() {
        assertFalse(TuijianDeatilActivity.isMatchRules("no 电话 no 回复"));
        assertEquals("无效备注必须包含中文且中文必须大于5个字", toast());
        assertTrue(TuijianDeatilActivity.isMatchRules("called 3x: 电话 no 人接听"));
    }
}

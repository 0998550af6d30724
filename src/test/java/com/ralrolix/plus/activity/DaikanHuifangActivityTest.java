/*
 * One Robolectric test of the second-hand viewing revisit. A valid consult record is seeded
 * through ViewingJobsTest, and the manager opens the second-hand viewing list from the main screen
 * and submits the revisit form. The stored consult is then checked field by field.
 */
package com.ralrolix.plus.activity;

import static com.ralrolix.plus.AppFlows.*;
import static com.ralrolix.plus.AppTestRunner.SERVER;
import static com.ralrolix.plus.jobs.ViewingJobsTest.consult;
import static com.ralrolix.plus.jobs.ViewingJobsTest.customer;
import static com.ralrolix.plus.jobs.ViewingJobsTest.field;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.erdaikan.ErshouDaiakanlistActivity;
import com.ralrolix.plus.activity.start.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The revisit form of a second-hand viewing (the new-house one: ViewingJobsTest). */
@RunWith(AppTestRunner.class)
public class DaikanHuifangActivityTest {

    /** The manager revisits a valid second-hand viewing from the list with a recommended house. */
    @Test
    public void revisitASecondHandViewing() throws Exception {
        JsonObject valid = consult(customer("回访酉", "13711110020"), 1);
        MainActivity main = login(MANAGER, PASSWORD);
        ErshouDaiakanlistActivity list = open(main, R.id.rl_gj_2);
        // The row is found by the seeded customer's name, and its action reads 提交回访 for this valid
        // viewing.
        TextView revisit = row(list.findViewById(R.id.lv_list), "回访酉").findViewById(R.id.tv_tijiao);
        assertEquals("提交回访", revisit.getText().toString());
        revisit.performClick();
        DaikanHuifangActivity form = next(list);
        choose(form, R.id.ll_addpeikan, "湖滨商业街1号铺");
        type(form, R.id.et_remark, "客户意向强烈准备下周签约");
        tap(form.findViewById(R.id.tv_ok));

        // Waits for the form to finish before reading the store; retVisitHouseIds then holds 2001,
        // the id of the house picked above, and retVisitUserName holds the revisiting user's name.
        waitFor(form::isFinishing);
        JsonObject saved = SERVER.store().get("consult", field(valid, "id"));
        assertEquals("客户意向强烈准备下周签约", field(saved, "retVisitMemo"));
        assertEquals("2001", field(saved, "retVisitHouseIds"));
        assertEquals("王芳", field(saved, "retVisitUserName"));
    }
}

package com.ralrolix.plus.fragment.keyuan;

import static com.ralrolix.plus.AppFlows.waitFor;
import static com.ralrolix.plus.jobs.CustomerJobsTest.MANAGER;
import static com.ralrolix.plus.jobs.CustomerJobsTest.clickRow;
import static com.ralrolix.plus.jobs.CustomerJobsTest.fragment;
import static com.ralrolix.plus.jobs.CustomerJobsTest.kehuTab;
import static com.ralrolix.plus.jobs.CustomerJobsTest.latestPopup;
import static com.ralrolix.plus.jobs.CustomerJobsTest.saveCustomer;
import static com.ralrolix.plus.jobs.CustomerJobsTest.text;
import static com.ralrolix.plus.jobs.CustomerJobsTest.unique;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.start.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The manager's team customers (SikegaojingFragment): the 是否回访 filter. */
@RunWith(AppTestRunner.class)
public class SikegaojingFragmentTest {

    @Test
    public void theRevisitFilterKeepsRevisitedOrNotRevisitedCustomers() {
        String visited = unique("已访");
        String notVisited = unique("未访");
        JsonObject changes = new JsonObject();
        changes.addProperty("followStatus", 1);
        saveCustomer("A1001", visited, "求购");
        AppTestRunner.SERVER.store().update("customer", AppTestRunner.SERVER.store().find("customer", "customerName", visited), changes);
        saveCustomer("A1001", notVisited, "求购");
        MainActivity main = kehuTab(MANAGER);
        SikegaojingFragment team = fragment(main, SikegaojingFragment.class);
        ListView list = team.getView().findViewById(R.id.lv_list);
        waitFor(() -> text(list).contains(visited) && text(list).contains(notVisited));

        team.getView().findViewById(R.id.rl_2).performClick();
        clickRow(latestPopup().getContentView().findViewById(R.id.lv_list), "否");
        waitFor(() -> !text(list).contains(visited));
        assertTrue(text(list).contains(notVisited));
    }
}

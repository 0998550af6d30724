package com.ralrolix.plus.fragment.keyuan;

import static com.ralrolix.plus.AppFlows.*;
import static com.ralrolix.plus.jobs.CustomerJobsTest.saveCustomer;

import android.widget.ListView;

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
        saveCustomer("A1001", visited, "求购");
        change("customer", find("customer", "customerName", visited), "{followStatus:1}");
        saveCustomer("A1001", notVisited, "求购");
        MainActivity main = login(MANAGER, PASSWORD);
        tab(main, "kehu");
        SikegaojingFragment team = fragment(main, SikegaojingFragment.class);
        ListView list = team.getView().findViewById(R.id.lv_list);
        row(list, visited);
        row(list, notVisited);

        team.getView().findViewById(R.id.rl_2).performClick();
        click((ListView) popup().getContentView().findViewById(R.id.lv_list), "否");
        waitFor(() -> index(list, visited) < 0 && index(list, notVisited) >= 0);
    }
}

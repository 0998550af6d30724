/*
 * Checks the manager's team-customer list, SikegaojingFragment: its 是否回访 filter, and an agent
 * filter applied after a second page was loaded. Customers are saved through the customer jobs
 * before a manager logs in, with unique names so earlier runs do not match. row waits until a
 * named customer is listed, and index returns -1 for one not listed.
 */
package com.ralrolix.plus.fragment.keyuan;

import static com.ralrolix.plus.AppFlows.*;
import static com.ralrolix.plus.jobs.CustomerJobsTest.saveCustomer;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.start.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The manager's team customers (SikegaojingFragment): the 是否回访 and agent filters. */
@RunWith(AppTestRunner.class)
public class SikegaojingFragmentTest {

    @Test
    public void theRevisitFilterKeepsRevisitedOrNotRevisitedCustomers() {
        String visited = unique("已访");
        String notVisited = unique("未访");
        saveCustomer("A1001", visited, "求购");
        // followStatus 1 marks this customer as revisited; the other keeps the default.
        change("customer", find("customer", "customerName", visited), "{followStatus:1}");
        saveCustomer("A1001", notVisited, "求购");
        MainActivity main = login(MANAGER, PASSWORD);
        tab(main, "kehu");
        SikegaojingFragment team = fragment(main, SikegaojingFragment.class);
        ListView list = team.getView().findViewById(R.id.lv_list);
        row(list, visited);
        row(list, notVisited);

        team.getView().findViewById(R.id.rl_2).performClick();
        // Choosing 否 keeps only customers not yet revisited.
        click(popup().getContentView().findViewById(R.id.lv_list), "否");
        waitFor(() -> index(list, visited) < 0 && index(list, notVisited) >= 0);
    }

    @Test
    public void anAgentFilterAfterLoadingMoreStartsAtTheFirstPage() {
        String secondShop = unique("二店客");
        // This customer belongs to agent A1003, whom the test expects to be listed first under
        // 湖滨二店 in the agent popup.
        saveCustomer("A1003", secondShop, "求购");
        String[] names = new String[11];
        // Eleven customers of A1001 are saved one after another, so the newest, names[10], is on
        // page one and the oldest, names[0], is not.
        for (int i = 0; i < names.length; i++) {
            names[i] = unique("翻页客");
            saveCustomer("A1001", names[i], "求购");
        }
        MainActivity main = login(MANAGER, PASSWORD);
        tab(main, "kehu");
        SikegaojingFragment team = fragment(main, SikegaojingFragment.class);
        ListView list = team.getView().findViewById(R.id.lv_list);
        row(list, names[10]);
        assertEquals(-1, index(list, names[0]));
        layout(list, 40000);
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The oldest customer appears only after page two has loaded.
        row(list, names[0]);

        team.getView().findViewById(R.id.rl_1).performClick();
        View pop = popup().getContentView();
        GridView agents = row(pop.findViewById(R.id.ll_list), "湖滨二店").findViewById(R.id.gv_list);
        // This taps the first agent of 湖滨二店.
        agents.performItemClick(agents.getAdapter().getView(0, null, agents), 0, 0);
        pop.findViewById(R.id.tv_ok).performClick();
        // The A1001 customers disappear and the A1003 customer appears, so the filtered list
        // started again from page one for that agent alone.
        waitFor(() -> index(list, names[10]) < 0);
        row(list, secondShop);
    }
}

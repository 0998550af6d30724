/*
 * Runs KehusearchActivity with its type extra under two logins, searching for a customer saved for
 * agent A1003, to show which customers each search scope reaches.
 */
package com.ralrolix.plus.activity.kehu;

import static com.ralrolix.plus.AppFlows.*;
import static com.ralrolix.plus.jobs.CustomerJobsTest.saveCustomer;

import android.content.Intent;
import android.view.View;

import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Customer search (KehusearchActivity): type "0" searches the agent's own customers, "1" the manager's team. */
@RunWith(AppTestRunner.class)
public class KehusearchActivityTest {

    @Test
    public void anAgentFindsOnlyOwnCustomersAManagerTheTeams() {
        String name = unique("队客");
        saveCustomer("A1003", name, "求购");
        login(PHONE, PASSWORD);
        KehusearchActivity agent = search("0", name);
        // Logged in as PHONE with type "0", the A1003 customer is not found, so ll_house_null
        // becomes visible.
        waitFor(() -> agent.findViewById(R.id.ll_house_null).getVisibility() == View.VISIBLE);

        login(MANAGER, PASSWORD);
        KehusearchActivity manager = search("1", name);
        // Logged in as MANAGER with type "1", the same name shows as a row.
        row(manager.findViewById(R.id.lv_list), name);
    }

    private static KehusearchActivity search(String type, String name) {
        KehusearchActivity search = Robolectric.buildActivity(KehusearchActivity.class,
                new Intent().putExtra("type", type)).setup().get();
        type(search, R.id.et_sou, name);
        return search;
    }
}

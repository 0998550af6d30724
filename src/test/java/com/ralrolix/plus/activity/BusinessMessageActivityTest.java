/*
 * Robolectric tests of the leads screen. Each test seeds leads through LeadJobsTest.opportunity,
 * opens the list with opportunities() and finds a lead's card by its phone number. The result of a
 * card button is then judged by toasts, started intents, the reason popup and what the list still
 * shows. The paging tests create more than ten leads, so autoLoadMore must append a second page
 * before the step under test runs.
 */
package com.ralrolix.plus.activity;

import static com.ralrolix.plus.AppFlows.*;
import static com.ralrolix.plus.jobs.LeadJobsTest.card;
import static com.ralrolix.plus.jobs.LeadJobsTest.invalid;
import static com.ralrolix.plus.jobs.LeadJobsTest.opportunities;
import static com.ralrolix.plus.jobs.LeadJobsTest.opportunity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.yezhu.YezhuAddActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The leads screen (商机): what a lead in another state allows, and its tabs' paging. */
@RunWith(AppTestRunner.class)
public class BusinessMessageActivityTest {

    @Test
    public void aHandledLeadIsNotConvertedAShortReasonIsRefusedAnOwnerLeadOpensTheOwnerForm() {
        JsonObject taken = opportunity("13775000003", 1);
        JsonObject owner = opportunity("13775000004", 2);
        BusinessMessageActivity screen = opportunities();
        RecyclerView list = screen.findViewById(R.id.recycler);
        View card = card(list, "13775000003");
        // The card was fetched before this patch, so it still shows the old state; the toast below
        // shows the click checks the lead's current state.
        change("opportunity", taken, "{operateState:2}");
        card.findViewById(R.id.js).performClick();
        waitFor(() -> "该商机已被处理".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());

        card(list, "13775000004").findViewById(R.id.wuxiao).performClick();
        // A reason this short is refused: the lead keeps operateState 0, and the reason popup
        // stays open until it is cancelled.
        invalid("不要了");
        assertEquals(0, owner.get("operateState").getAsInt());
        assertTrue(popup().isShowing());
        popup().getContentView().findViewById(R.id.tv_cancle).performClick();

        // The lead made with 2 as its second argument converts through the owner form, which
        // receives -5 as its id and the lead's own id under a separate key.
        card(list, "13775000004").findViewById(R.id.js).performClick();
        Intent add = started(screen, YezhuAddActivity.class);
        assertEquals(-5, add.getIntExtra("id", 0));
        assertEquals(owner.get("id").getAsString(), add.getStringExtra("commonOpportunityId"));
    }

    @Test
    public void anotherTabAfterLoadingMoreStartsAtItsFirstPage() {
        JsonObject handled = opportunity("13775000009", 1);
        change("opportunity", handled, "{operateState:2}");
        // Eleven pending leads, 13775000110 to 13775000120, make the first tab need a second page;
        // the handled lead belongs to the other tab.
        for (int i = 10; i <= 20; i++) {
            opportunity("137750001" + i, 1);
        }
        BusinessMessageActivity screen = opportunities();
        RecyclerView list = screen.findViewById(R.id.recycler);
        card(list, "13775000120");
        ((SmartRefreshLayout) screen.findViewById(R.id.refresh_layout)).autoLoadMore();
        // Idles in 100 ms steps until the appended page lifts the count past ten.
        waitFor(() -> {
            idle(100);
            return list.getAdapter().getItemCount() > 10;
        });
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The handled lead is the second tab's only lead, so it shows only if that tab loads from
        // its first page, not from the page the first tab reached.
        card(list, "13775000009");
    }

    @Test
    public void markingALeadInvalidAfterLoadingMoreKeepsTheFirstPage() {
        for (int i = 10; i <= 21; i++) {
            opportunity("137750001" + i, 1);
        }
        BusinessMessageActivity screen = opportunities();
        RecyclerView list = screen.findViewById(R.id.recycler);
        card(list, "13775000121");
        ((SmartRefreshLayout) screen.findViewById(R.id.refresh_layout)).autoLoadMore();
        waitFor(() -> {
            idle(100);
            return list.getAdapter().getItemCount() > 10;
        });
        card(list, "13775000121").findViewById(R.id.wuxiao).performClick();
        invalid("客户已经在别处买好了");
        // Once the invalid lead leaves the list, a first-page lead must still be there, so the
        // list was not left on the loaded-more page.
        waitFor(() -> !shows(list, "13775000121"));
        card(list, "13775000120");
    }
}

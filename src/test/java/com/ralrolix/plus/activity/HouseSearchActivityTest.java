/*
 * Robolectric tests of the house search screen after login. The history test reads the stored word
 * list straight from shared preferences and rebuilds the screen to see the list come back. The tab
 * test types a word, then after each property-type tab checks which of the project and sale lists
 * show results or their empty views.
 */
package com.ralrolix.plus.activity;

import static com.ralrolix.plus.AppFlows.*;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.adapter.Search2Adapter;
import com.ralrolix.plus.been.Buildingbeen;
import com.ralrolix.plus.been.SearcherHouseBeen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** House search: its history and its property-type tabs. */
@RunWith(AppTestRunner.class)
public class HouseSearchActivityTest {

    private static HouseSearchActivity search() {
        login(PHONE, PASSWORD);
        return Robolectric.buildActivity(HouseSearchActivity.class).setup().get();
    }

    /**
     * The history is one comma-joined string, read as empty when nothing was kept.
     */
    private static String stored() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Search2Adapter.SEARCH_HouseHISTORY_DB, Context.MODE_PRIVATE)
                .getString("my_house_history", "");
    }

    @Test
    public void searchedWordsAreKeptNewestFirstWithoutRepeatsUntilCleared() {
        HouseSearchActivity search = search();
        EditText box = search.findViewById(R.id.et_sou);
        box.setText("湖滨");
        box.setText("西山");
        // Each setText counts as a search, and each word is trimmed and moved to the front: after
        // 湖滨 the string is "湖滨,", after 西山 it is "西山,湖滨,", and the repeat turns it into "湖滨,西山,".
        box.setText(" 湖滨 ");
        assertEquals("湖滨,西山,", stored());

        HouseSearchActivity again = Robolectric.buildActivity(HouseSearchActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_history).getVisibility());
        GridView words = again.findViewById(R.id.gv_list);
        assertEquals("西山", words.getAdapter().getItem(1));
        // Tapping a kept word refills the box and runs the search, so the sale list fills.
        words.performItemClick(null, 1, 1);
        assertEquals("西山", text(again, R.id.et_sou));
        ListView sale = again.findViewById(R.id.lv_shou);
        waitFor(() -> sale.getVisibility() == View.VISIBLE && sale.getAdapter().getCount() > 0);
        again.findViewById(R.id.tv_clean).performClick();
        // Clearing empties both the stored preference and the grid.
        assertEquals("", stored());
        assertEquals(0, words.getAdapter().getCount());
    }

    @Test
    public void aPropertyTabFiltersProjectsAndHousesByTheirOwnTypeCodes() {
        HouseSearchActivity search = search();
        type(search, R.id.et_sou, "中心");
        ListView projects = search.findViewById(R.id.lv_new);
        ListView sale = search.findViewById(R.id.lv_shou);
        settle();
        assertEquals(View.VISIBLE, projects.getVisibility());
        assertEquals(View.VISIBLE, sale.getVisibility());
        assertEquals("湖滨国际中心", ((Buildingbeen.DatasBean) projects.getAdapter().getItem(0)).getHouseName());
        assertEquals("西山中心A座801", ((SearcherHouseBeen.SellHouseListBean) sale.getAdapter().getItem(0)).getHouseFullName());

        // Under the office tab 中心 finds no project but keeps its sale result; the shop tab does
        // the reverse.
        click(search.findViewById(R.id.rlc_wuye), 4); // 写字楼
        settle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_no_new).getVisibility());
        assertEquals(View.VISIBLE, sale.getVisibility());

        click(search.findViewById(R.id.rlc_wuye), 1); // 商铺
        settle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_no_shou).getVisibility());
        assertEquals(View.VISIBLE, projects.getVisibility());
    }
}

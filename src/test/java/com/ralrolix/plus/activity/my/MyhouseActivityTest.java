package com.ralrolix.plus.activity.my;

import static com.ralrolix.plus.AppFlows.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class MyhouseActivityTest {

    /** A user with no houses (the manager of the seed) sees the empty view instead of the list. */
    @Test
    public void noHousesShowTheEmptyView() {
        login("13900000002", PASSWORD);
        MyhouseActivity mine = Robolectric.buildActivity(MyhouseActivity.class).setup().get();
        waitFor(() -> mine.findViewById(R.id.ll_house_null).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.findViewById(R.id.xlv_list).getVisibility());
    }
}

/*
 * Checks that a long press on logout in a debug build offers to switch the server environment, and
 * that choosing it ends the session and saves the choice.
 */
package com.ralrolix.plus.fragment;

import static com.ralrolix.plus.AppFlows.*;
import static com.ralrolix.plus.jobs.AccountJobsTest.account;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.SPUtils;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.start.MainActivity;
import com.ralrolix.plus.api.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class MyFragmentTest {

    @Test
    public void inADebugBuildLogoutCanSwitchTheServerEnvironment() {
        MainActivity main = login(account(0, 0), PASSWORD);
        View my = tab(main, "my");
        my.findViewById(R.id.ll_out).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // saved once the server has ended the session; the app then exits (300 ms later, not run here)
        waitFor(() -> SPUtils.getInstance().getInt("my_env", 0) == 1);
        // The stored user id is empty once logout has gone through.
        assertEquals("", MyApplication.getInstance().getSpUtil().getId());
        // No screen is started, because the app exits instead of opening the login screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}

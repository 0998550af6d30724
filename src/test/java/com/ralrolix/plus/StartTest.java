/*
 * Checks the path from the first screen to the main one: a first launch reaches LoginActivity with
 * the consent dialog showing, a tap on con_btn agrees, a second launch reaches login without it,
 * and a login with the seed agent's phone and password reaches MainActivity. The agreement reaches
 * the second launch because AppTestRunner resets the app's static state only between tests.
 */
package com.ralrolix.plus;

import static com.ralrolix.plus.AppFlows.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.fragment.app.Fragment;

import com.ralrolix.plus.activity.start.LoginActivity;
import com.ralrolix.plus.activity.start.MainActivity;
import com.ralrolix.plus.activity.start.SplashActivity;
import com.ralrolix.plus.fragment.CenterFragment;
import com.ralrolix.plus.fragment.HouseFragment;
import com.ralrolix.plus.fragment.KehuFragment;
import com.ralrolix.plus.fragment.MyFragment;
import com.ralrolix.plus.fragment.NewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class StartTest {

    @Test
    public void splashLeadsToLoginAndALoginToTheFiveTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(next(splash) instanceof LoginActivity);
        Dialog consent = ShadowDialog.getLatestDialog(); // a fresh install's consent, agreed to
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.con_btn).performClick();
        assertTrue(next(Robolectric.buildActivity(SplashActivity.class).setup().get()) instanceof LoginActivity);
        // The latest dialog may still be the consent one, now dismissed, so the test checks that
        // it is not showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // a second start asks no more

        // The type is inferred from the assignment, so a login that opens another screen fails
        // here with a ClassCastException.
        MainActivity main = login(PHONE, PASSWORD);
        List<Class<?>> hosted = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            hosted.add(fragment.getClass());
        }
        // Only fragments the manager already holds count, so all five must be added before any tab
        // is tapped; containsAll allows any order and extra fragments.
        assertTrue(hosted.containsAll(Arrays.asList(CenterFragment.class, HouseFragment.class,
                KehuFragment.class, NewsFragment.class, MyFragment.class)));
    }
}

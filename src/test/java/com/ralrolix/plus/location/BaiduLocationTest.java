/*
 * Drives BaiduLocation through three starts in one test: with no location permission, with
 * permission but no stubbed fix, and with a stubbed fix. The "stub.location" system property
 * supplies the fix as latitude, longitude and city. The results counter is bumped by each callback
 * and carries across all three starts. Each start is followed by idling the main looper so posted
 * work has run before anything is asserted, and restore puts the property back afterwards.
 */
package com.ralrolix.plus.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.util.SharePreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/** Locating the user's city, as the city list and the project screens do. */
@RunWith(AppTestRunner.class)
public class BaiduLocationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AtomicInteger results = new AtomicInteger();
    /**
     * Read when the test instance is built, before any test changes it, so restore can bring back
     * the earlier value or its absence.
     */
    private final String setting = System.getProperty("stub.location");

    @After
    public void restore() {
        // A null capture means the property was unset before the test, so it is cleared rather
        // than set.
        if (setting == null) {
            System.clearProperty("stub.location");
        } else {
            System.setProperty("stub.location", setting);
        }
    }

    private BaiduLocation locate() {
        BaiduLocation location = new BaiduLocation(app, results::incrementAndGet);
        location.Start();
        // Without idling, work that Start posts to the main looper would not yet have run when the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return location;
    }

    @Test
    public void cityOfTheFirstFixIsSavedWithoutItsSuffix() {
        System.setProperty("stub.location", "29.56,106.55,重庆市");
        locate();
        assertEquals(0, results.get());
        // No permission has been granted yet, so this start ends at the permission toast and never
        // calls back.
        assertEquals("定位权限未开启", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With permissions granted and the network provider on, the next start lacks only the
        // stubbed fix.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        System.clearProperty("stub.location");
        BaiduLocation location = locate();
        assertEquals(0, results.get());
        // Even with no fix delivered, the client field reads null once the run is over.
        assertNull(location.mLocationClient);

        System.setProperty("stub.location", "29.56,106.55,重庆市");
        location = locate();
        // The count reaches 1, not 2 or 3, because neither earlier start called back.
        assertEquals(1, results.get());
        // The stub's city "重庆市" is saved as "重庆", with its trailing 市 dropped.
        assertEquals("重庆", new SharePreferenceUtil(app).getBaiduLocTag());
        assertNull(location.mLocationClient);
    }
}

/*
 * Checks that AlarmDb stores customer reminders, keeps them after the database is closed and
 * reopened, and removes only expired ones. The third argument of insertInfoData is the alarm time
 * in milliseconds, given as a string. The first reminder is set long in the past and the second an
 * hour ahead, so deleteExpiredAlarm is expected to remove only the first.
 */
package com.ralrolix.plus.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.util.SDPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The customer reminders kept in user.db. */
@RunWith(AppTestRunner.class)
public class AlarmDbTest {

    @Test
    public void remindersOutliveClosingAndExpiredOnesAreRemoved() {
        // The app folder is created before AlarmDb is opened, as the test expects the database to
        // live under it.
        new File(SDPath.APP_PATH).mkdirs();
        AlarmDb db = new AlarmDb(RuntimeEnvironment.getApplication());
        long later = System.currentTimeMillis() + 3600000L;
        assertTrue(db.insertInfoData("13700000001", "2025-01-05 10:00", "1000", "回访") > 0);
        assertTrue(db.insertInfoData("13700000002", "2025-01-05 11:00", String.valueOf(later), "带看") > 0);
        db.close();

        // A second instance reads the same data, which shows the rows outlived the earlier
        // close().
        db = new AlarmDb(RuntimeEnvironment.getApplication());
        assertTrue(db.isExist("13700000001"));
        // The check is "at least one" because earlier tests may have left other expired reminders
        // in the same database.
        assertTrue(db.deleteExpiredAlarm() >= 1);
        assertFalse(db.isExist("13700000001"));
        assertTrue(db.isExist("13700000002"));
        assertTrue(db.deleteData("13700000002"));
        assertEquals(0, db.fetchDataByPhone("13700000002").getCount());
        db.close();
    }
}

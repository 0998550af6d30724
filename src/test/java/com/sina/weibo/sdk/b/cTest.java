package com.sina.weibo.sdk.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The background task base class of the share SDK. */
@RunWith(RobolectricTestRunner.class)
public class cTest {

    private static class Task extends c<Void, Void, String> {
        final List<String> delivered = new ArrayList<>();
        final List<Boolean> onMain = new ArrayList<>();

        @Override
        protected String o() {
            return "done on " + Thread.currentThread().getName();
        }

        @Override
        protected void onPostExecute(String result) {
            delivered.add(result);
            onMain.add(Looper.myLooper() == Looper.getMainLooper());
        }
    }

    @Test
    public void resultReachesTheMainThreadUnlessCancelled() throws Exception {
        Task task = new Task();
        Thread worker = new Thread(task.S, "worker");
        worker.start();
        worker.join();
        assertEquals(c.b.Z, task.Q);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("done on worker"), task.delivered);
        assertEquals(List.of(true), task.onMain);
        assertEquals(c.b.ab, task.Q);

        Task cancelled = new Task();
        cancelled.S.cancel(true);
        cancelled.S.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled.delivered.isEmpty());
        assertEquals(c.b.Z, cancelled.Q);
    }
}

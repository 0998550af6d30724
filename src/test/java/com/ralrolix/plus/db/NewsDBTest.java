/*
 * Checks NewsDB's per-user message store: paging by getMsg, counting new messages with
 * getNewCount, and deleting by type or by one message. The test saves twelve messages for one
 * user, alternating between two types, each a millisecond later than the one before. Every query
 * after that depends on those times and types.
 */
package com.ralrolix.plus.db;

import static org.junit.Assert.assertEquals;

import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.NewsItem;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

/** The local message store that reminders are saved to. */
@RunWith(AppTestRunner.class)
public class NewsDBTest {

    private static List<String> messages(List<NewsItem> items) {
        List<String> texts = new ArrayList<>();
        for (NewsItem item : items) {
            texts.add(item.message);
        }
        return texts;
    }

    @Test
    public void messagesComePagedOldestFirstAndStayNewUntilRead() {
        NewsDB db = MyApplication.getInstance().getNewsDB();
        String user = "t8news";
        // Clearing the user first keeps rows from earlier runs out of the counts below.
        db.deleteData(user);
        for (int i = 1; i <= 12; i++) {
            // Even i gives a system message and odd i a deadline, so six of each. The last
            // argument marks every message as new.
            db.saveMsg(user, new NewsItem(i % 2 == 0 ? NewsItem.MESSAGE_TYPE_SYSTEM : NewsItem.MESSAGE_TYPE_DEADLINES,
                    "m" + i, "", 1700000000000L + i, 1));
        }
        // Page 0 holds the latest ten of the twelve, m3 to m12, listed oldest first.
        List<NewsItem> page = db.getMsg(user, 0);
        assertEquals(List.of("m3", "m4", "m5", "m6", "m7", "m8", "m9", "m10", "m11", "m12"), messages(page));
        assertEquals(1700000000012L, page.get(9).time);
        // Page 1 returns all twelve, so a higher page widens the window rather than skipping past
        // page 0.
        assertEquals(12, db.getMsg(user, 1).size());
        assertEquals(12, db.getNewCount(user));
        assertEquals(6, db.getNewCount(user, NewsItem.MESSAGE_TYPE_SYSTEM));

        // Marking the newest message (m12) as read takes the new count from 12 to 11.
        db.updateMessageItem(user, page.get(9), true);
        assertEquals(11, db.getNewCount(user));
        db.deleteData(user, NewsItem.MESSAGE_TYPE_SYSTEM);
        // This form removes one message, m1, by its type, text and time. With all system messages
        // deleted, only the odd ones from m3 to m11 are left.
        db.deleteData(user, NewsItem.MESSAGE_TYPE_DEADLINES, "m1", "1700000000001");
        assertEquals(List.of("m3", "m5", "m7", "m9", "m11"), messages(db.getMsg(user, 0)));
        db.clearNewCount(user);
        assertEquals(0, db.getNewCount(user));
    }
}

/*
 * Seeds bullet-chat records for a room made by ToolsJobsTest.liveRoom, then opens LivePushActivity
 * on that room's id and name and reads its mArrayListChatEntity. bullet(...) builds each record as
 * JSON whose bulletChatContent is itself an escaped JSON string carrying userAction 5, userId,
 * userName, msg and anchor.
 */
package com.ralrolix.plus.activity.live;

import static com.ralrolix.plus.AppFlows.*;
import static com.ralrolix.plus.jobs.ToolsJobsTest.liveRoom;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ralrolix.plus.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class LivePushActivityTest {

    static String bullet(int liveId, String user, String msg, int anchor) {
        return "{\"liveBroadcastId\":" + liveId + ",\"userName\":\"" + user + "\",\"bulletChatContent\":\"{\\\"userAction\\\":5,"
                + "\\\"userId\\\":\\\"u-" + user + "\\\",\\\"userName\\\":\\\"" + user + "\\\",\\\"msg\\\":\\\"" + msg + "\\\",\\\"anchor\\\":" + anchor + "}\"}";
    }

    /** Entering the room shows its earlier bullets, the audience's by name and the anchor's as 我. */
    @Test
    public void earlierBulletsShowWithTheAnchorsAsMe() {
        String room = "room-" + System.nanoTime();
        int id = liveRoom(room);
        // anchor 0 is an audience message shown under its sender's name. anchor 1 is the anchor's
        // own message, shown as 我 even though its userName is 李明.
        insert("bullet", bullet(id, "赵女士", "有车位吗", 0));
        insert("bullet", bullet(id, "李明", "有两个", 1));
        login(PHONE, PASSWORD);
        LivePushActivity live = Robolectric.buildActivity(LivePushActivity.class,
                new Intent().putExtra("Id", id).putExtra("liveId", room)).setup().get();
        // The two entries are checked in insertion order once at least two have arrived.
        waitFor(() -> live.mArrayListChatEntity.size() >= 2);
        assertEquals("赵女士", live.mArrayListChatEntity.get(0).getSenderName());
        assertEquals("有车位吗", live.mArrayListChatEntity.get(0).getContent());
        assertEquals("我", live.mArrayListChatEntity.get(1).getSenderName());
        assertEquals("有两个", live.mArrayListChatEntity.get(1).getContent());
    }
}

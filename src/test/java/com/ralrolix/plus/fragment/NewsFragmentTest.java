/*
 * Drives the 消息 tab. One test covers pulling the notice list down to refresh it, and the other
 * covers deleting an IM conversation by long press. Both log in, open the tab, and call layout so
 * the lists have real sizes. Only then do the touch events and child views used below exist.
 */
package com.ralrolix.plus.fragment;

import static com.ralrolix.plus.AppFlows.*;
import static com.ralrolix.plus.jobs.MessageJobsTest.customerSends;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.start.MainActivity;
import com.ralrolix.plus.view.xlistview.XListView;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class NewsFragmentTest {

    @Test
    public void pullingTheNoticesDownShowsOneThatCameSince() {
        MainActivity main = login(PHONE, PASSWORD);
        View news = tab(main, "news");
        // tv_tong switches the tab from conversations to the notice list.
        news.findViewById(R.id.tv_tong).performClick();
        XListView list = news.findViewById(R.id.message_list);
        waitFor(() -> list.getAdapter().getCount() > 3);
        // This unread type-40 notice reaches the server after the list has loaded, so only a
        // refresh can show it.
        insert("message", "{\"loginName\":\"A1001\",\"type\":\"40\",\"readFlag\":0,\"date\":\"2025-02-03 10:00\","
                + "\"content\":\"新的商机\",\"ext\":\"\",\"showType\":\"刷新后的商机\",\"concatPhone\":\"13711116666\",\"showContent\":\"求租临街商铺\"}");
        // Without a layout pass the list has no size, and the touch events below would not
        // register as a pull.
        layout(main);
        long t = SystemClock.uptimeMillis();
        // These events make a downward drag of 400 pixels over 150 ms, starting at the top of the
        // list, released at the end.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 500, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 500, 0));
        // The new notice's showType is expected in the first text field of row 1.
        waitFor(() -> "刷新后的商机".equals(text(list.getAdapter().getView(1, null, list), R.id.tv_content_1)));
    }

    @Test
    public void aLongPressedConversationIsDeletedOnceConfirmed() {
        MainActivity main = login(PHONE, PASSWORD);
        View news = tab(main, "news");
        // This message from a customer creates a conversation, so the list has at least one row to
        // long-press.
        customerSends("im-del", V2TIMManager.getInstance().createTextMessage("不用了，谢谢"));
        layout(main);
        RecyclerView conversations = ((ConversationLayout) news.findViewById(R.id.conversation_layout)).getConversationList();
        int before = conversations.getAdapter().getItemCount();
        conversations.getChildAt(0).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog's text view is read from the window's decor view.
        assertEquals("删除后无法恢复，确定删除?", text(confirm.getWindow().getDecorView(), R.id.tv_message_text));
        confirm.findViewById(R.id.tv_message_sure).performClick();
        // Deleting completes on the main looper, so it is idled before the list is laid out again
        // and counted.
        idle();
        layout(main);
        assertEquals(before - 1, conversations.getAdapter().getItemCount());
    }
}

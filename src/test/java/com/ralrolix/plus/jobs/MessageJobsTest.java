/*
 * Tests for the messages (消息) area under Robolectric: IM chat through V2TIMManager, reporting a
 * chat user, calling back a missed call through a virtual number, notice lists with their badges,
 * and Getui push notifications. Incoming chat messages are simulated by customerSends. history and
 * unreadChats read IM state through callbacks and call idle() before returning, because the
 * callbacks only fill their results after idle(). unreadNotices counts straight from the test
 * server's store. The badge tests compare the app's numbers against these helper results.
 */
package com.ralrolix.plus.jobs;

import static com.ralrolix.plus.AppFlows.*;
import static com.ralrolix.plus.AppTestRunner.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.igexin.sdk.message.GTTransmitMessage;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.BusinessMessageActivity;
import com.ralrolix.plus.activity.ConversationActivity;
import com.ralrolix.plus.activity.IMReportActivity;
import com.ralrolix.plus.activity.newyudengji.ForecastDetailActivity;
import com.ralrolix.plus.activity.start.MainActivity;
import com.ralrolix.plus.activity.tongzhi.WeituoTongzhiActivity;
import com.ralrolix.plus.getui.GetuiService;
import com.ralrolix.plus.view.xlistview.XListView;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Chat, report, calls through the virtual number, notices, push. */
@RunWith(AppTestRunner.class)
public class MessageJobsTest {
    /**
     * The logged-in agent's IM account; customerSends delivers to it.
     */
    private static final String AGENT_IM = "im1001";

    /** What the customer's app sends to the agent. */
    public static void customerSends(String imAccount, V2TIMMessage message) {
        // Delivers message as if sent from imAccount to the agent. idle() then lets the app's
        // listeners handle it before the caller checks anything.
        V2TIMManager.getInstance().receiveC2CMessage(message, imAccount, AGENT_IM);
        idle();
    }

    public static V2TIMMessage card(String type) {
        // The data is JSON of the form {"type":type}, with type placed in quotes as is.
        return V2TIMManager.getInstance().createCustomMessage(("{\"type\":\"" + type + "\"}").getBytes());
    }

    /** The agent's messages with imAccount, oldest first, as text or custom JSON. */
    public static List<String> history(String imAccount) {
        List<String> out = new ArrayList<>();
        // Results are gathered inside the callback, so out is only complete after idle(). An error
        // callback becomes a test failure.
        V2TIMManager.getInstance().getC2CHistoryMessageList(imAccount, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                for (V2TIMMessage m : messages) {
                    // Text messages give their text; any other message is read as custom data,
                    // decoded with the platform charset.
                    out.add(m.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT ? m.getTextElem().getText()
                            : new String(m.getCustomElem().getData()));
                }
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
        idle();
        return out;
    }

    /** The content of the chat's last message as drawn. */
    public static ViewGroup lastDrawn(ConversationActivity chat) {
        // Layout is needed so the message list has view holders; the holder at the last adapter
        // position is cast to MessageCustomHolder to reach its content frame.
        layout(chat);
        RecyclerView list = ((ChatLayout) chat.findViewById(R.id.chat_layout)).getMessageLayout();
        int last = list.getAdapter().getItemCount() - 1;
        return ((MessageCustomHolder) list.findViewHolderForAdapterPosition(last)).msgContentFrame;
    }

    /**
     * Opens the chat with imAccount as a row of the 消息 tab's conversation list does; answers it
     * once its lookups (customer, virtual number, lead state) have come back.
     */
    public static ConversationActivity openChat(Activity from, String imAccount, String name) {
        ConversationActivity.startConversation(from, imAccount, name);
        ConversationActivity chat = next(from);
        TextView call = ((ChatLayout) chat.findViewById(R.id.chat_layout)).getInputLayout().findViewById(R.id.tv_call);
        // The call button turning visible is taken as the sign that the chat's lookups have
        // returned; settle() then lets any remaining work finish.
        waitFor(() -> call.getVisibility() == View.VISIBLE);
        settle();
        return chat;
    }

    // ---------------------------------------------------------------- chat

    @Test
    public void chatWithACustomerFromTheMessagesTab() {
        MainActivity main = login(PHONE, PASSWORD);
        View news = tab(main, "news");
        customerSends("im2001", V2TIMManager.getInstance().createTextMessage("想看湖滨的临街商铺"));
        layout(main);
        RecyclerView conversations = ((ConversationLayout) news.findViewById(R.id.conversation_layout)).getConversationList();
        // The conversation that just received a message is expected as the first child of the
        // list.
        View newest = conversations.getChildAt(0);
        newest.performClick();

        ConversationActivity chat = next(main);
        ChatLayout chatLayout = chat.findViewById(R.id.chat_layout);
        TextView call = chatLayout.getInputLayout().findViewById(R.id.tv_call);
        waitFor(() -> call.getVisibility() == View.VISIBLE);
        assertEquals("拨打电话", call.getText().toString());
        assertEquals("想看湖滨的临街商铺", ((TextView) lastDrawn(chat).getChildAt(0)).getText().toString());

        // Reaches the text field and send button by position: child 1 of the input layout holds
        // the field at index 0 and the send button at index 1.
        EditText input = (EditText) ((ViewGroup) chatLayout.getInputLayout().getChildAt(1)).getChildAt(0);
        input.setText("您好，下午可以带您去看");
        ((ViewGroup) chatLayout.getInputLayout().getChildAt(1)).getChildAt(1).performClick();
        idle();
        List<String> sent = history("im2001");
        // The message just sent is the last entry in the history, which runs oldest first.
        assertEquals("您好，下午可以带您去看", sent.get(sent.size() - 1));
    }

    // ---------------------------------------------------------------- report

    @Test
    public void reportTheUserOfAChat() {
        MainActivity main = login(PHONE, PASSWORD);
        ConversationActivity chat = openChat(main, "im2001", "赵女士");
        ImageView report = ((ChatLayout) chat.findViewById(R.id.chat_layout)).getTitleBar().getRightIcon();
        assertEquals(View.VISIBLE, report.getVisibility());
        report.performClick();

        IMReportActivity screen = next(chat);
        Button confirm = screen.findViewById(R.id.con_btn);
        // Confirming with no reason chosen is refused with a toast and does not submit.
        confirm.performClick();
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        layout(screen);
        RecyclerView reasons = screen.findViewById(R.id.reason_rcv);
        ((CheckBox) reasons.getChildAt(1).findViewById(R.id.chk_btn)).performClick();
        confirm.performClick();
        // Gives the submission time to complete and show the success dialog.
        idle(600);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("举报提交成功，我们会尽快处理", shadowOf(done).getMessage().toString());
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Pressing the dialog's positive button closes the report screen.
        assertTrue(screen.isFinishing());
    }

    // ---------------------------------------------------------------- calls

    @Test
    public void callBackAMissedCallThroughTheVirtualNumber() {
        // A 呼入 record with duration 0 and callType 0 is expected to show as a missed call; calling
        // back should change callType to 1.
        JsonObject missed = insert("callRecord", "{\"agentId\":1001,\"duration\":0,\"callType\":0,\"userName\":\"回拨测试客户\","
                + "\"cusNo\":\"13711115555\",\"callInfo\":\"\",\"privateFlag\":\"0\",\"type\":\"呼入\",\"createTime\":\"2025-02-01 09:00:00\"}");
        MainActivity main = login(PHONE, PASSWORD);
        View news = tab(main, "news");
        news.findViewById(R.id.tv_call).performClick();
        XListView log = news.findViewById(R.id.lv_list);
        // Polls until the call log has loaded, then builds row 1, which is expected to be this
        // record.
        waitFor(() -> log.getAdapter().getCount() > 3);
        View row = log.getAdapter().getView(1, null, log);
        assertEquals("回拨测试客户", text(row, R.id.tv_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_misscall).getVisibility());

        log.performItemClick(row, 1, 1);
        waitFor(() -> popup() != null);
        View pop = popup().getContentView();
        // The popup offers the virtual number, not the customer's cusNo, and the dial intent uses
        // that same number.
        assertEquals("17000000001", text(pop, R.id.tv_phone));
        pop.findViewById(R.id.tv_ok).performClick();
        assertEquals("tel:17000000001", shadowOf(main).getNextStartedActivity().getDataString());
        waitFor(() -> missed.get("callType").getAsInt() == 1);
    }

    // ---------------------------------------------------------------- notices

    @Test
    public void openANoticeFromTheNotificationsTab() {
        // ext is a JSON string nested inside the record's JSON, hence the double escaping. Its
        // dbid of 1 is what the detail screen receives below.
        JsonObject notice = insert("message", "{\"loginName\":\"A1001\",\"type\":\"30\",\"readFlag\":0,\"date\":\"2025-02-02 09:00\","
                + "\"content\":\"报备已通过\",\"ext\":\"{\\\"khxm\\\":\\\"通知测试客户\\\",\\\"acdh\\\":\\\"13900000011\\\",\\\"shlp\\\":\\\"湖滨国际中心\\\","
                + "\\\"brknum\\\":\\\"A1001\\\",\\\"brkname\\\":\\\"李明\\\",\\\"yjdk\\\":\\\"\\\",\\\"khdh\\\":\\\"\\\",\\\"shwy\\\":\\\"商铺\\\","
                + "\\\"bbzt\\\":\\\"2\\\",\\\"dbid\\\":\\\"1\\\",\\\"bbbgsj\\\":\\\"\\\"}\"}");
        MainActivity main = login(PHONE, PASSWORD);
        View news = tab(main, "news");
        news.findViewById(R.id.tv_tong).performClick();
        XListView list = news.findViewById(R.id.message_list);
        waitFor(() -> list.getAdapter().getCount() > 3);
        // The notices badge shows unread notices alone; the main tab badge shows unread notices
        // plus unread chats.
        int unread = unreadNotices("A1001");
        assertEquals(String.valueOf(unread), text(news, R.id.tv_tongzhi_num));
        assertEquals(String.valueOf(unread + unreadChats()), text(main, R.id.tv_main_news_count));
        // Switching to the chat list and back must not load the notices a second time, so the row
        // count stays the same.
        int shown = list.getAdapter().getCount();
        news.findViewById(R.id.tv_news).performClick();
        news.findViewById(R.id.tv_tong).performClick();
        settle();
        assertEquals(shown, list.getAdapter().getCount());

        View row = list.getAdapter().getView(1, null, list);
        assertEquals("报备通知", text(row, R.id.tv_type));
        assertEquals("通知测试客户", text(row, R.id.tv_content_1));
        row.findViewById(R.id.tv_ok).performClick();
        // A 报备 notice opens ForecastDetailActivity with from set to baobei and the dbid taken from
        // the notice's ext.
        Intent detail = started(main, ForecastDetailActivity.class);
        assertEquals("baobei", detail.getStringExtra("from"));
        assertEquals("1", detail.getStringExtra("dbid"));
        // Opening the notice marks it read in the store.
        waitFor(() -> notice.get("readFlag").getAsInt() == 1);
    }

    @Test
    public void scrollingToTheFootOfANoticeListLoadsTheOlderNotices() {
        // Eleven already-read commission notices (type 50), so the list's unread counts stay
        // unchanged.
        for (int i = 1; i <= 11; i++) {
            insert("message", "{\"loginName\":\"A1001\",\"type\":\"50\",\"readFlag\":1,\"date\":\"2025-02-" + (10 + i)
                    + " 09:00\",\"content\":\"委托通知" + i + "\",\"ext\":\"\"}");
        }
        MainActivity main = login(PHONE, PASSWORD);
        View news = tab(main, "news");
        news.findViewById(R.id.tv_tong).performClick();
        // ll_4 opens the list of commission notices.
        WeituoTongzhiActivity screen = open(main, news.findViewById(R.id.ll_4));
        XListView list = screen.findViewById(R.id.lv_list);
        settle();
        layout(screen);
        long t = SystemClock.uptimeMillis();
        // A drag of 300 px upward from y 1500 to 1200 pulls the list past its foot, which is meant
        // to trigger loading the older notices.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 1500, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, 1200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 500, 1200, 0));
        idle(1000);
        settle();
        // all of the agent's commission notices, oldest at the top, as they were stored
        List<JsonObject> stored = new ArrayList<>();
        for (JsonObject notice : records("message", "type", "50")) {
            if ("A1001".equals(notice.get("loginName").getAsString())) {
                stored.add(notice);
            }
        }
        // After loading, the screen must hold all of agent A1001's type-50 notices, in the order
        // the store returns them.
        assertEquals(stored.size(), adapter(list).getCount());
        for (int i = 0; i < stored.size(); i++) {
            assertEquals(stored.get(i).get("content").getAsString(), text(adapter(list).getView(i, null, list), R.id.tv_content_1));
        }
    }

    @Test
    public void aChatMessageRaisesTheMessagesBadgeWithNoResume() {
        MainActivity main = login(PHONE, PASSWORD);
        settle();
        customerSends("im2001", V2TIMManager.getInstance().createTextMessage("商铺还在吗"));
        // Both counts are read after the message has arrived, so the total includes it.
        String total = String.valueOf(unreadNotices("A1001") + unreadChats());
        // The badge must update while MainActivity stays in front, with no pause and resume.
        waitFor(() -> total.equals(text(main, R.id.tv_main_news_count)));
        View news = main.getSupportFragmentManager().findFragmentByTag("news").getView();
        assertEquals(String.valueOf(unreadChats()), text(news, R.id.tv_fnews_num));
    }

    /** Unread notices of the five kinds the 消息 tab counts. */
    public static int unreadNotices(String loginName) {
        int n = 0;
        for (JsonObject m : SERVER.store().all("message")) {
            // Counts A1001's unread notices whose type string appears in the list, read from the
            // test server's store rather than through the app.
            if (loginName.equals(m.get("loginName").getAsString()) && m.get("readFlag").getAsInt() == 0
                    && "10,20,30,40,50,60".contains(m.get("type").getAsString())) {
                n++;
            }
        }
        return n;
    }

    /** The agent's chat messages not yet read. */
    public static int unreadChats() {
        // A one-element array lets the anonymous callback add to the count; the count is final
        // only after idle().
        int[] n = {0};
        V2TIMManager.getInstance().getConversationList(new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> conversations) {
                for (V2TIMConversation c : conversations) {
                    n[0] += c.getUnreadCount();
                }
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
        idle();
        return n[0];
    }

    // ---------------------------------------------------------------- push

    @Test
    public void aPushBecomesANotificationThatOpensTheNotices() {
        MainActivity main = login(PHONE, PASSWORD);
        GetuiService push = Robolectric.setupService(GetuiService.class);
        // Reporting a client id makes the app send it to the server, where it is stored as the
        // account's cid.
        push.onReceiveClientId(push, "cid-1");
        JsonObject account = find("account", "loginName", "A1001");
        waitFor(() -> account.has("cid") && "cid-1".equals(account.get("cid").getAsString()));

        // The first push is expected under NOTICEID and the next under NOTICEID + 1, so each push
        // gets its own notification and the earlier one stays.
        int id = GetuiService.NOTICEID;
        push.onReceiveMessageData(push, transmit("{\"title\":\"带看审核\",\"content\":\"孙女士的带看已确认\",\"type\":\"10\"}"));
        Notification shown = shadowOf((NotificationManager) push.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
        assertEquals("带看审核", shown.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        // Starting MainActivity with the notification's intent must show the news tab with the
        // notices list shown and the chat list hidden.
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        View news = opened.getSupportFragmentManager().findFragmentByTag("news").getView();
        assertTrue(news.isShown());
        assertEquals(View.VISIBLE, news.findViewById(R.id.message_list).getVisibility());
        assertEquals(View.GONE, news.findViewById(R.id.conversation_layout).getVisibility());

        push.onReceiveMessageData(push, transmit("{\"title\":\"商机提醒\",\"content\":\"新的商机\",\"type\":\"40\"}"));
        shown = shadowOf((NotificationManager) push.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id + 1);
        // A type 40 push opens BusinessMessageActivity instead of the notices.
        assertEquals(BusinessMessageActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        // the first push is still shown beside it, and still opens the notices
        shown = shadowOf((NotificationManager) push.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
        assertEquals("getui", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("from"));
    }

    public static GTTransmitMessage transmit(String payload) {
        // Wraps payload as a transmitted message for this app's package, addressed to cid-1, the
        // client id registered in the push test.
        return new GTTransmitMessage("app", "task", "msg", "com.ralrolix.plus", "cid-1", payload.getBytes());
    }

}

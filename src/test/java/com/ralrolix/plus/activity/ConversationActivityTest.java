/*
 * Robolectric tests of the chat screen, logged in as the agent and driven through MessageJobsTest
 * helpers. history reads the message list kept for an IM account, customerSends delivers a message
 * from the customer, and lastDrawn returns the newest message view. The imUser, appUser and
 * opportunity records inserted into the test store decide how the input bar's call button behaves.
 * The assertions follow from its label, the messages sent, popups, toasts and started intents.
 */
package com.ralrolix.plus.activity;

import static com.ralrolix.plus.AppFlows.*;
import static com.ralrolix.plus.jobs.MessageJobsTest.card;
import static com.ralrolix.plus.jobs.MessageJobsTest.customerSends;
import static com.ralrolix.plus.jobs.MessageJobsTest.history;
import static com.ralrolix.plus.jobs.MessageJobsTest.lastDrawn;
import static com.ralrolix.plus.jobs.MessageJobsTest.openChat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.kehu.KehuAddActivity;
import com.ralrolix.plus.activity.start.MainActivity;
import com.ralrolix.plus.been.NewEstateModel;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A chat: the house card a project sends, and calling the customer through the virtual number. */
@RunWith(AppTestRunner.class)
public class ConversationActivityTest {

    @Test
    public void aChatOpenedFromAProjectSendsItsHouseCardOnce() {
        MainActivity main = login(PHONE, PASSWORD);
        int before = history("im1102").size();
        NewEstateModel estate = new NewEstateModel();
        estate.setId("6002");
        estate.setTitle("新城天地");
        estate.setPropertyType("写字楼");
        estate.setPropertyTypeId(40);
        estate.setLocation("东湖区新城大道");
        estate.setTotalPrice("300万");
        estate.setUrl("/img/premises6002.jpg");
        ConversationActivity.startConversationWithEstate(main, "im1102", "刘洋", estate);
        ConversationActivity chat = next(main);
        idle();
        // Resuming the chat again after it has settled must not send the card a second time, so
        // the history grows by exactly one.
        resume(chat);
        idle();
        assertEquals(before + 1, history("im1102").size());

        ViewGroup houseCard = lastDrawn(chat);
        assertEquals("新城天地", text(houseCard, R.id.tv_name));
        houseCard.getChildAt(0).performClick();
        // The details screen's start is read from the application's shadow, and it carries the
        // estate id set above.
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewhouseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("6002", details.getStringExtra("propertyId"));
    }

    @Test
    public void askForThePhoneThenCallOrAddTheCustomerOnceTheyAgree() {
        // publicCustomerState 0 here, against 1 in the last test, decides whether calling is
        // allowed.
        insert("imUser", "{\"imAccount\":\"im-ask\",\"businessState\":\"0\",\"publicCustomerState\":\"0\",\"userSource\":\"3\"}");
        insert("appUser", "{\"imAccount\":\"im-ask\",\"name\":\"问号码客户\",\"phone\":\"13711113333\"}");
        JsonObject lead = insert("opportunity", "{\"agentId\":1001,\"nickName\":\"问号码客户\",\"imCount\":\"im-ask\","
                + "\"operateState\":0,\"phone\":\"13711113333\"}");
        MainActivity main = login(PHONE, PASSWORD);
        ConversationActivity chat = openChat(main, "im-ask", "问号码客户");
        TextView call = ((ChatLayout) chat.findViewById(R.id.chat_layout)).getInputLayout().findViewById(R.id.tv_call);
        // With no agreement yet, the button asks for the phone number instead of calling.
        assertEquals("索要电话", call.getText().toString());

        call.performClick();
        idle();
        List<String> sent = history("im-ask");
        // The request goes out as a message whose JSON begins with type "2".
        assertTrue(sent.get(sent.size() - 1).startsWith("{\"type\":\"2\""));

        // A card of type 3 from the customer flips the button label to calling.
        customerSends("im-ask", card("3"));
        assertEquals("拨打电话", call.getText().toString());
        ViewGroup agreed = lastDrawn(chat);
        agreed.findViewById(R.id.tv_call).performClick();
        idle();
        View pop = popup().getContentView();
        assertEquals("问号码客户", text(pop, R.id.tv_name));
        // The popup offers 17000000001, not the customer's stored 13711113333, and confirming
        // dials that number.
        assertEquals("17000000001", text(pop, R.id.tv_phone));
        pop.findViewById(R.id.tv_ok).performClick();
        assertEquals("tel:17000000001", shadowOf(chat).getNextStartedActivity().getDataString());

        agreed.findViewById(R.id.tv_add_private_guest).performClick();
        // Adding the customer passes the lead's id to the customer form as businessid.
        assertEquals(lead.get("id").getAsString(), started(chat, KehuAddActivity.class).getStringExtra("businessid"));
    }

    @Test
    public void aCustomerBackInThePublicPoolCannotBeCalled() {
        insert("imUser", "{\"imAccount\":\"im-pub\",\"businessState\":\"1\",\"publicCustomerState\":\"1\",\"userSource\":\"3\"}");
        insert("appUser", "{\"imAccount\":\"im-pub\",\"name\":\"掉公客户\",\"phone\":\"13711114444\"}");
        MainActivity main = login(PHONE, PASSWORD);
        ConversationActivity chat = openChat(main, "im-pub", "掉公客户");
        TextView call = ((ChatLayout) chat.findViewById(R.id.chat_layout)).getInputLayout().findViewById(R.id.tv_call);
        assertEquals("拨打电话", call.getText().toString());
        // The label already reads as a call, yet the click is refused with a toast and starts
        // nothing.
        call.performClick();
        idle();
        assertEquals("客户已掉公，不能拨打电话", toast());
        assertNull(shadowOf(chat).getNextStartedActivity());
    }
}

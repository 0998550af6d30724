/*
 * Feeds TongzhiAdapter three notices of types 10, 20 and 40 and checks each row it builds. For
 * each type the test reads a field shown in the row, taps the row's detail button, and inspects
 * the Intent that the tap starts. One plain Activity hosts the adapter. Robolectric's shadow of
 * that Activity records every screen the adapter starts, and the click helper reads those back in
 * order.
 */
package com.ralrolix.plus.adapter;

import static com.ralrolix.plus.AppFlows.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.BusinessMessageActivity;
import com.ralrolix.plus.activity.erdaikan.ErsDaikanDeatilActivity;
import com.ralrolix.plus.activity.newyudengji.ForecastDetailActivity;
import com.ralrolix.plus.been.DiakanjilluBeen;
import com.ralrolix.plus.been.GeTuiBeen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class TongzhiAdapterTest {

    @Test
    public void eachKindOfNoticeShowsItsFieldsAndOpensItsScreen() {
        // The notices are parsed with Gson from one JSON array. Each notice's ext is itself a JSON
        // string inside that JSON, which is why its quotes are escaped twice. Type 10 carries
        // everything in ext, type 20 adds an oldLookRecord object, and type 40 has no ext at all.
        List<GeTuiBeen.ResultBean> notices = Arrays.asList(new Gson().fromJson("["
                + "{\"id\":1,\"type\":\"10\",\"readFlag\":1,\"content\":\"带看待审核\",\"ext\":\"{\\\"dkzt\\\":\\\"4\\\",\\\"dbid\\\":\\\"9\\\","
                + "\\\"khxm\\\":\\\"孙女士\\\",\\\"shlp\\\":\\\"湖滨国际中心\\\",\\\"shwy\\\":\\\"商铺\\\",\\\"brknum\\\":\\\"A1001\\\",\\\"brkname\\\":\\\"李明\\\","
                + "\\\"yjdk\\\":\\\"\\\",\\\"bbbgsj\\\":\\\"\\\",\\\"acdh\\\":\\\"\\\",\\\"khdh\\\":\\\"\\\",\\\"hisid\\\":\\\"31\\\"}\"},"
                + "{\"id\":2,\"type\":\"20\",\"readFlag\":1,\"content\":\"二手带看已确认\",\"ext\":\"{\\\"id\\\":77}\","
                + "\"oldLookRecord\":{\"customerName\":\"钱先生\",\"houseName\":\"湖滨商业街1号铺\",\"consultDate\":\"2025-01-05 14:00\"}},"
                + "{\"id\":3,\"type\":\"40\",\"readFlag\":1,\"showType\":\"商铺估价\",\"concatPhone\":\"13700000005\",\"showContent\":\"估价\"}]",
                GeTuiBeen.ResultBean[].class));
        // A real, set-up Activity is needed so the adapter can inflate rows and start screens, and
        // so shadowOf can report what was started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TongzhiAdapter adapter = new TongzhiAdapter(host, notices);
        ListView parent = new ListView(host);

        // Passing null as the convertView makes the adapter build a fresh row rather than reuse
        // one.
        View viewing = adapter.getView(0, null, parent);
        assertEquals("孙女士", text(viewing, R.id.tv_content_1));
        // A type-10 notice opens the forecast detail screen. That screen gets from=daikan, the
        // dbid from ext, and a DiakanjilluBeen.ResultBean as the serializable entity.
        Intent forecast = click(host, viewing);
        assertEquals(ForecastDetailActivity.class.getName(), forecast.getComponent().getClassName());
        assertEquals("daikan", forecast.getStringExtra("from"));
        assertEquals("9", forecast.getStringExtra("dbid"));
        DiakanjilluBeen.ResultBean entity = (DiakanjilluBeen.ResultBean) forecast.getSerializableExtra("entity");
        // The entity's dklp is expected to be ext's shlp and shwy joined by a hyphen, and its
        // hisid is copied from ext.
        assertEquals("湖滨国际中心-商铺", entity.getDklp());
        assertEquals("31", entity.getHisid());

        // A type-20 notice takes its row text from oldLookRecord rather than from ext.
        View secondHand = adapter.getView(1, null, parent);
        assertEquals("钱先生", text(secondHand, R.id.tv_content_1));
        Intent consult = click(host, secondHand);
        assertEquals(ErsDaikanDeatilActivity.class.getName(), consult.getComponent().getClassName());
        // Its id comes from the ext JSON and is passed as an int extra; the -1 default shows up
        // only if the extra is missing.
        assertEquals(77, consult.getIntExtra("id", -1));

        View lead = adapter.getView(2, null, parent);
        // For type 40 the row title is a fixed label, not the notice's showType, while the contact
        // phone goes into the second text field.
        assertEquals("商机处理提醒", text(lead, R.id.tv_type));
        assertEquals("13700000005", text(lead, R.id.tv_content_2));
        assertEquals(BusinessMessageActivity.class.getName(), click(host, lead).getComponent().getClassName());
    }

    /** Taps the row's 查看详情 and answers the screen it opens; taps closer than 1 s apart are dropped. */
    private static Intent click(Activity host, View row) {
        // This runs before every tap so that successive taps within the test are not dropped as
        // too close together.
        later();
        row.findViewById(R.id.tv_ok).performClick();
        // getNextStartedActivity removes and returns the oldest Intent not yet read, so each call
        // answers only the screen that this tap started.
        return shadowOf(host).getNextStartedActivity();
    }
}

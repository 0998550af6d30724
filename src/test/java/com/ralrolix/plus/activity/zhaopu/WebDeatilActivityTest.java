/*
 * Checks the share button of an ad opened from the banner in WebDeatilActivity. The ad is built in
 * code and passed as the entity extra. With both flags at 1, the copied share link must end with
 * the sharing parameters. With both at 0, the share button is gone.
 */
package com.ralrolix.plus.activity.zhaopu;

import static com.ralrolix.plus.AppFlows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.been.LunboBeen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class WebDeatilActivityTest {

    /** An ad's share link names the sharing agent only when the ad asks for it; shareFlag 0 hides sharing. */
    @Test
    public void bannerShareFollowsTheAdsFlags() {
        login(PHONE, PASSWORD);
        LunboBeen.ResultBean ad = new LunboBeen.ResultBean();
        ad.setTitle("广告");
        ad.setAdContentUrl("https://share.example/content/detail?contentId=9");
        ad.setShareFlag(1);
        ad.setSharePersonFlag(1);
        WebDeatilActivity web = Robolectric.buildActivity(WebDeatilActivity.class,
                new Intent().putExtra("from", "banner").putExtra("entity", ad)).setup().get();
        // The right icon opens the share popup; its copy entry puts the link on the clipboard,
        // which is read back below.
        web.findViewById(R.id.iv_right).performClick();
        popup().getContentView().findViewById(R.id.ll_copy).performClick();
        String link = ((ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        // The gh parameter is present because sharePersonFlag is 1, and the link is the assertion
        // message so a failure shows it.
        assertTrue(link, link.endsWith("&source=1&type=1&gh=A1001&typeV=shj"));

        // The same ad object is reused with both flags cleared and passed to a second activity.
        ad.setShareFlag(0);
        ad.setSharePersonFlag(0);
        WebDeatilActivity noShare = Robolectric.buildActivity(WebDeatilActivity.class,
                new Intent().putExtra("from", "banner").putExtra("entity", ad)).setup().get();
        assertEquals(View.GONE, noShare.findViewById(R.id.iv_right).getVisibility());
    }
}

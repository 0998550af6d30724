/*
 * Checks the openCamera call that a page in ZhaopubaActivity's WebView makes through the Android
 * JavaScript interface. The test grants camera permission and calls openCamera with num 2. It
 * answers the picker that call starts with one test picture. It then waits for the activity to
 * evaluate getAndroidImg with the uploaded file's address.
 */
package com.ralrolix.plus.activity.zhaopu;

import static com.ralrolix.plus.AppFlows.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.api.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(AppTestRunner.class)
public class ZhaopubaActivityTest {

    /** The page's openCamera: the picked photos are uploaded and their address handed to the page. */
    @Test
    public void photosThePageAsksForAreUploaded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        login(PHONE, PASSWORD);
        ZhaopubaActivity zhaopu = Robolectric.buildActivity(ZhaopubaActivity.class,
                new Intent().putExtra("from", "zhaopu")).setup().get();
        WebView web = zhaopu.findViewById(R.id.web);
        ((ZhaopubaActivity) shadowOf(web).getJavascriptInterface("Android")).openCamera("{\"num\":2}");
        Intent pick = shadowOf(zhaopu).getNextStartedActivityForResult().intent;
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture("shop.png").getPath());
        // The picker's result carries the chosen paths under select_result; one picture is
        // returned although num was 2.
        shadowOf(zhaopu).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        waitFor(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The address handed back starts with the server's files path and keeps the png extension.
        assertTrue(js, js.startsWith("javascript:getAndroidImg('" + Api.EswebPath + "/files/"));
        assertTrue(js, js.endsWith(".png')"));
    }
}

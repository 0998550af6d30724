/*
 * Robolectric tests of the new-house viewing form. form() reaches it from a report row in 新盘报备,
 * and pickVideo feeds it a video as the gallery would. The tests check the order in which missing
 * inputs are refused, the 15-second video limit, and a rejected viewing's resubmission, reading
 * the results from the test server's look records.
 */
package com.ralrolix.plus.activity;

import static com.ralrolix.plus.AppFlows.*;
import static com.ralrolix.plus.AppTestRunner.SERVER;
import static com.ralrolix.plus.jobs.ViewingJobsTest.customer;
import static com.ralrolix.plus.jobs.ViewingJobsTest.field;
import static com.ralrolix.plus.jobs.ViewingJobsTest.look;
import static com.ralrolix.plus.jobs.ViewingJobsTest.report;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.start.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The new-house viewing form's rules: what a submit needs, and the accompanying manager's video. */
@RunWith(AppTestRunner.class)
public class DaikanSubmitActivityTest {

    /** The form as a valid report's 带看 in 新盘报备 opens it. */
    static DaikanSubmitActivity form(String customer) throws Exception {
        MainActivity main = login(PHONE, PASSWORD);
        NewhouseBaobeiActivity reports = open(main, R.id.rl_jj_1);
        row(reports.findViewById(R.id.listview), customer).findViewById(R.id.tv_daikan).performClick();
        return next(reports);
    }

    /** Picks a video of the given length through 陪看视频 → 选择视频, as the gallery would answer. */
    public static void pickVideo(Activity form, int seconds) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // A file per length, such as v20.mp4 or v12.mp4, gives each pick its own path; the
        // duration the form reads comes only from the metadata registered for that path, in
        // milliseconds, so 20 seconds is "20000".
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "v" + seconds + ".mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
        // 陪看视频 opens a popup whose 选择视频 starts the gallery for a result; the test answers that
        // same intent with RESULT_OK and the file's Uri.
        form.findViewById(R.id.rl_video).performClick();
        popup().getContentView().findViewById(R.id.tv_xuan).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(video)));
    }

    @Test
    public void aSubmitNeedsARemarkTheVideoOrAReasonAndAPhoto() throws Exception {
        report(customer("提交规则甲", "13733330001"), "2");
        DaikanSubmitActivity form = form("提交规则甲");
        // Counted before any submit, so the end can show that no look was stored.
        int looks = SERVER.store().all("look").size();
        form.findViewById(R.id.tv_ok).performClick();
        assertEquals("请填写备注", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_remark, "客户满意");
        form.findViewById(R.id.tv_ok).performClick();
        assertEquals("请录入视频", ShadowToast.getTextOfLatestToast());
        // Choosing not to be accompanied drops the video check and asks for a reason instead.
        form.findViewById(R.id.ll_no).performClick();
        form.findViewById(R.id.tv_ok).performClick();
        assertEquals("请填写不陪看理由", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_reson, "经理开会");
        form.findViewById(R.id.tv_ok).performClick();
        // The photo is checked last, so even with the remark and reason filled the submit is still
        // refused.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        // An always-true wait only lets pending work run before the look count is compared.
        waitFor(() -> true);
        assertEquals(looks, SERVER.store().all("look").size());
    }

    @Test
    public void anAccompaniedViewingTakesAVideoOfAtMostFifteenSeconds() throws Exception {
        JsonObject rep = report(customer("提交规则乙", "13733330002"), "2");
        DaikanSubmitActivity form = form("提交规则乙");
        // 20 seconds is over the limit: the pick is refused with a toast and the counter stays at
        // 0/1, while the 12-second pick is taken.
        pickVideo(form, 20);
        assertEquals("视频时长已超过15秒，请重新选择", ShadowToast.getTextOfLatestToast());
        assertEquals("陪看视频(0/1)", text(form, R.id.tv_videonum));
        pickVideo(form, 12);
        waitFor(() -> "陪看视频(1/1)".equals(text(form, R.id.tv_videonum)));
        pickPhotos(form, "accompanied.jpg");
        type(form, R.id.et_remark, "经理陪同带看");
        form.findViewById(R.id.tv_ok).performClick();

        waitFor(form::isFinishing);
        // The saved look is found by the report's dbid; sfpk is "1" for an accompanied viewing,
        // and the video is stored under /files/ with a numeric name.
        JsonObject saved = find("look", "dbid", field(rep, "dbid"));
        assertEquals("1", field(saved, "sfpk"));
        assertTrue(field(saved, "videourl").matches("/files/\\d+\\.mp4"));
    }

    /** A rejected viewing is resubmitted with its saved photos and texts; 编辑 edits its customer. */
    @Test
    public void resubmitARejectedViewing() throws Exception {
        JsonObject rep = report(customer("驳回己", "13711110006"), "4");
        // The rejected look carries a rejection reason, which the list row shows and the resubmit
        // button answers.
        JsonObject rejected = look(rep, "2", ",'bhyy':'照片不清','ispk':0,'sfpk':0,'pknr':'经理不在','bz':'原备注'");
        MainActivity main = login(PHONE, PASSWORD);
        NewhouseDikanlistActivity looks = open(main, R.id.rl_jj_2);
        View r = row(looks.findViewById(R.id.lv_list), "驳回己");
        assertEquals("照片不清", text(r, R.id.tv_content));
        TextView again = r.findViewById(R.id.tv_tijiao);
        assertEquals("重新提交", again.getText().toString());
        again.performClick();
        DaikanSubmitActivity form = next(looks);
        GridView photos = form.findViewById(R.id.gv_list);
        // The saved photos load into the grid asynchronously, and the grid holds two entries once
        // they are done.
        waitFor(() -> photos.getAdapter().getCount() == 2);
        assertEquals("经理不在", text(form, R.id.et_reson));
        form.findViewById(R.id.iv_bianji).performClick();
        Intent edit = shadowOf(form).getNextStartedActivityForResult().intent;
        // A start for a result is also recorded as a plain start; taking it here leaves the final
        // assertNull to see only starts that come after the submit.
        shadowOf(form).getNextStartedActivity();
        assertEquals(field(rejected, "shkhid"), edit.getStringExtra("id"));
        // Result code 100 with a name extra is what the form takes back from the customer editor.
        shadowOf(form).receiveResult(edit, 100, new Intent().putExtra("name", "驳回己先生"));
        assertEquals("驳回己先生", text(form, R.id.tv_name));
        type(form, R.id.et_remark, "补了清晰照片");
        form.findViewById(R.id.tv_ok).performClick();

        waitFor(form::isFinishing);
        JsonObject saved = SERVER.store().get("look", field(rejected, "hisid"));
        // The resubmitted look, stored under the rejected one's hisid, has dkzt "4", the new
        // remark and one photo.
        assertEquals("4", field(saved, "dkzt"));
        assertEquals("补了清晰照片", field(saved, "bz"));
        assertEquals(1, saved.getAsJsonArray("tpurl").size());
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}

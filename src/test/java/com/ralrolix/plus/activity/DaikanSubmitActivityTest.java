package com.ralrolix.plus.activity;

import static com.ralrolix.plus.AppFlows.waitFor;
import static com.ralrolix.plus.AppTestRunner.SERVER;
import static com.ralrolix.plus.jobs.ViewingJobsTest.customer;
import static com.ralrolix.plus.jobs.ViewingJobsTest.field;
import static com.ralrolix.plus.jobs.ViewingJobsTest.login;
import static com.ralrolix.plus.jobs.ViewingJobsTest.pickPhotos;
import static com.ralrolix.plus.jobs.ViewingJobsTest.popup;
import static com.ralrolix.plus.jobs.ViewingJobsTest.report;
import static com.ralrolix.plus.jobs.ViewingJobsTest.row;
import static com.ralrolix.plus.jobs.ViewingJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralrolix.plus.AppFlows;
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
        MainActivity main = login(AppFlows.PHONE);
        main.findViewById(R.id.rl_jj_1).performClick();
        NewhouseBaobeiActivity reports = AppFlows.next(main);
        row(reports.findViewById(R.id.listview), customer).findViewById(R.id.tv_daikan).performClick();
        return AppFlows.next(reports);
    }

    /** Picks a video of the given length through 陪看视频 → 选择视频, as the gallery would answer. */
    public static void pickVideo(Activity form, int seconds) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "v" + seconds + ".mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
        form.findViewById(R.id.rl_video).performClick();
        popup().getContentView().findViewById(R.id.tv_xuan).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(video)));
    }

    @Test
    public void aSubmitNeedsARemarkTheVideoOrAReasonAndAPhoto() throws Exception {
        report(customer("提交规则甲", "13733330001"), "2");
        DaikanSubmitActivity form = form("提交规则甲");
        int looks = SERVER.store().all("look").size();
        form.findViewById(R.id.tv_ok).performClick();
        assertEquals("请填写备注", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_remark)).setText("客户满意");
        form.findViewById(R.id.tv_ok).performClick();
        assertEquals("请录入视频", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.ll_no).performClick();
        form.findViewById(R.id.tv_ok).performClick();
        assertEquals("请填写不陪看理由", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_reson)).setText("经理开会");
        form.findViewById(R.id.tv_ok).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        assertEquals(looks, SERVER.store().all("look").size());
    }

    @Test
    public void anAccompaniedViewingTakesAVideoOfAtMostFifteenSeconds() throws Exception {
        JsonObject rep = report(customer("提交规则乙", "13733330002"), "2");
        DaikanSubmitActivity form = form("提交规则乙");
        new File(com.ralrolix.plus.util.FileTool.getRootPath(), "DCIM/Camera").mkdirs();
        pickVideo(form, 20);
        assertEquals("视频时长已超过15秒，请重新选择", ShadowToast.getTextOfLatestToast());
        assertEquals("陪看视频(0/1)", text(form, R.id.tv_videonum));
        pickVideo(form, 12);
        waitFor(() -> "陪看视频(1/1)".equals(text(form, R.id.tv_videonum)));
        pickPhotos(form, "accompanied.jpg");
        ((EditText) form.findViewById(R.id.et_remark)).setText("经理陪同带看");
        form.findViewById(R.id.tv_ok).performClick();

        waitFor(form::isFinishing);
        JsonObject saved = SERVER.store().find("look", "dbid", field(rep, "dbid"));
        assertEquals("1", field(saved, "sfpk"));
        assertTrue(field(saved, "videourl").matches("/files/\\d+\\.mp4"));
    }
}

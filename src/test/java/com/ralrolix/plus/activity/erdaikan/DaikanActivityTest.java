package com.ralrolix.plus.activity.erdaikan;

import static com.ralrolix.plus.AppFlows.waitFor;
import static com.ralrolix.plus.AppTestRunner.SERVER;
import static com.ralrolix.plus.activity.DaikanSubmitActivityTest.pickVideo;
import static com.ralrolix.plus.jobs.ViewingJobsTest.back;
import static com.ralrolix.plus.jobs.ViewingJobsTest.click;
import static com.ralrolix.plus.jobs.ViewingJobsTest.customer;
import static com.ralrolix.plus.jobs.ViewingJobsTest.field;
import static com.ralrolix.plus.jobs.ViewingJobsTest.index;
import static com.ralrolix.plus.jobs.ViewingJobsTest.login;
import static com.ralrolix.plus.jobs.ViewingJobsTest.pickPhotos;
import static com.ralrolix.plus.jobs.ViewingJobsTest.tap;
import static com.ralrolix.plus.jobs.ViewingJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ralrolix.plus.AppFlows;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.start.MainActivity;
import com.ralrolix.plus.util.FileTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The second-hand viewing form's rules: what a submit needs, and the accompanying manager's video. */
@RunWith(AppTestRunner.class)
public class DaikanActivityTest {

    /** The form as 二手带看's 带看 opens it. */
    private static DaikanActivity form() throws Exception {
        MainActivity main = login(AppFlows.PHONE);
        main.findViewById(R.id.rl_jj_3).performClick();
        ErshouDaiakanlistActivity list = AppFlows.next(main);
        list.findViewById(R.id.tv_daikan).performClick();
        return AppFlows.next(list);
    }

    private static void pick(DaikanActivity form, int button, String name) {
        form.findViewById(button).performClick();
        Activity picker = AppFlows.next(form);
        ListView list = picker.findViewById(R.id.lv_list);
        waitFor(() -> index(list, name) >= 0);
        click(list, name);
        back(form, picker);
    }

    @Test
    public void aSubmitNeedsACustomerAHouseTheVideoOrAReasonAndAPhoto() throws Exception {
        customer("二手规则甲", "13744440001");
        DaikanActivity form = form();
        int consults = SERVER.store().all("consult").size();
        tap(form.findViewById(R.id.bt_ok));
        assertEquals("请选择客户", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.ll_addkehu, "二手规则甲");
        tap(form.findViewById(R.id.bt_ok));
        assertEquals("请选择房源", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.ll_addhouse, "湖滨商业街1号铺");
        tap(form.findViewById(R.id.bt_ok));
        assertEquals("请录入视频", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.ll_no).performClick();
        tap(form.findViewById(R.id.bt_ok));
        assertEquals("请填写不陪看理由", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_reson)).setText("经理开会");
        tap(form.findViewById(R.id.bt_ok));
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        assertEquals(consults, SERVER.store().all("consult").size());
    }

    @Test
    public void anAccompaniedViewingUploadsItsVideoFirst() throws Exception {
        customer("二手规则乙", "13744440002");
        DaikanActivity form = form();
        new File(FileTool.getRootPath(), "DCIM/Camera").mkdirs();
        pick(form, R.id.ll_addkehu, "二手规则乙");
        pick(form, R.id.ll_addhouse, "湖滨商业街1号铺");
        pickVideo(form, 20);
        assertEquals("视频时长已超过15秒，请重新选择", ShadowToast.getTextOfLatestToast());
        pickVideo(form, 10);
        waitFor(() -> "陪看视频(1/1)".equals(text(form, R.id.tv_videonum)));
        pickPhotos(form, "er-accompanied.jpg");
        tap(form.findViewById(R.id.bt_ok));

        waitFor(form::isFinishing);
        JsonObject saved = SERVER.store().find("consult", "customerName", "二手规则乙");
        assertEquals("1", field(saved, "managerAssistFlag"));
        assertTrue(field(saved, "videoUrl").matches("/files/\\d+\\.mp4"));
        assertTrue(field(saved, "attachment").matches("/files/\\d+\\.jpg"));
    }
}

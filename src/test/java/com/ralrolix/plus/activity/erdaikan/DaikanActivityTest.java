/*
 * Drives the second-hand viewing form (DaikanActivity) after a fresh login, with customers and
 * consults seeded through the ViewingJobsTest helpers so the pickers can find them by name. A
 * refused submit is told apart from a saved one by counting or looking up the store's consult
 * records around each tap of bt_ok.
 */
package com.ralrolix.plus.activity.erdaikan;

import static com.ralrolix.plus.AppFlows.*;
import static com.ralrolix.plus.AppTestRunner.SERVER;
import static com.ralrolix.plus.activity.DaikanSubmitActivityTest.pickVideo;
import static com.ralrolix.plus.jobs.ViewingJobsTest.consult;
import static com.ralrolix.plus.jobs.ViewingJobsTest.customer;
import static com.ralrolix.plus.jobs.ViewingJobsTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.start.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The second-hand viewing form's rules: what a submit needs, and the accompanying manager's video. */
@RunWith(AppTestRunner.class)
public class DaikanActivityTest {

    /** The form as 二手带看's 带看 opens it. */
    private static DaikanActivity form() throws Exception {
        // Each call logs in anew and reaches the form through the list behind rl_jj_3 and then its
        // tv_daikan.
        MainActivity main = login(PHONE, PASSWORD);
        ErshouDaiakanlistActivity list = open(main, R.id.rl_jj_3);
        return open(list, R.id.tv_daikan);
    }

    @Test
    public void aSubmitNeedsACustomerAHouseTheVideoOrAReasonAndAPhoto() throws Exception {
        customer("二手规则甲", "13744440001");
        DaikanActivity form = form();
        int consults = SERVER.store().all("consult").size();
        tap(form.findViewById(R.id.bt_ok));
        assertEquals("请选择客户", ShadowToast.getTextOfLatestToast());
        choose(form, R.id.ll_addkehu, "二手规则甲");
        tap(form.findViewById(R.id.bt_ok));
        assertEquals("请选择房源", ShadowToast.getTextOfLatestToast());
        choose(form, R.id.ll_addhouse, "湖滨商业街1号铺");
        tap(form.findViewById(R.id.bt_ok));
        assertEquals("请录入视频", ShadowToast.getTextOfLatestToast());
        // ll_no switches to the unaccompanied case, so the video is no longer asked for. The
        // refusal then moves on to the missing reason, and after that to the missing photo.
        form.findViewById(R.id.ll_no).performClick();
        tap(form.findViewById(R.id.bt_ok));
        assertEquals("请填写不陪看理由", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_reson, "经理开会");
        tap(form.findViewById(R.id.bt_ok));
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        // the house taken off after that refusal is not sent with the next submit
        click(form.findViewById(R.id.lv_loupan_hasselect), "湖滨商业街1号铺");
        // With the house taken off and a photo added, the house is the only gap left. The refusal
        // returns to 请选择房源 and the consult count stays unchanged.
        pickPhotos(form, "er-house-off.jpg");
        tap(form.findViewById(R.id.bt_ok));
        assertEquals("请选择房源", toast());
        settle();
        assertEquals(consults, SERVER.store().all("consult").size());
    }

    @Test
    public void anAccompaniedViewingUploadsItsVideoFirst() throws Exception {
        customer("二手规则乙", "13744440002");
        DaikanActivity form = form();
        choose(form, R.id.ll_addkehu, "二手规则乙");
        choose(form, R.id.ll_addhouse, "湖滨商业街1号铺");
        // The 20-second clip is over the 15-second limit the toast names and is refused; the
        // 10-second clip is accepted.
        pickVideo(form, 20);
        assertEquals("视频时长已超过15秒，请重新选择", ShadowToast.getTextOfLatestToast());
        pickVideo(form, 10);
        waitFor(() -> "陪看视频(1/1)".equals(text(form, R.id.tv_videonum)));
        pickPhotos(form, "er-accompanied.jpg");
        tap(form.findViewById(R.id.bt_ok));

        waitFor(form::isFinishing);
        JsonObject saved = SERVER.store().find("consult", "customerName", "二手规则乙");
        // managerAssistFlag "1" marks the accompanied case. videoUrl and attachment must both be
        // /files/ paths, so the video and photo were stored on the server along with the consult.
        assertEquals("1", field(saved, "managerAssistFlag"));
        assertTrue(field(saved, "videoUrl").matches("/files/\\d+\\.mp4"));
        assertTrue(field(saved, "attachment").matches("/files/\\d+\\.jpg"));
    }

    /** A pending second-hand viewing is edited from its detail (重新带看) and saved in place. */
    @Test
    public void editAPendingSecondHandViewing() throws Exception {
        JsonObject pending = consult(customer("修改卯", "13711110014"), 0);
        MainActivity main = login(PHONE, PASSWORD);
        ErshouDaiakanlistActivity list = open(main, R.id.rl_jj_3);
        ListView l = list.findViewById(R.id.lv_list);
        click(l, "修改卯");
        ErsDaikanDeatilActivity detail = next(list);
        waitFor(() -> "待确认".equals(text(detail, R.id.tv_status)));
        // tv_agein opens the same form filled from the pending consult. The test waits for two
        // grid entries and the saved remark before it changes the remark.
        DaikanActivity form = open(detail, R.id.tv_agein);
        waitFor(() -> ((GridView) form.findViewById(R.id.gv_list)).getAdapter().getCount() == 2);
        assertEquals("看了临街铺", text(form, R.id.et_remark));
        type(form, R.id.et_remark, "看了临街铺，想谈价格");
        // An unchanged count, with the new remark on the same id, shows the edit was saved in
        // place rather than added.
        int count = SERVER.store().all("consult").size();
        tap(form.findViewById(R.id.bt_ok));

        waitFor(form::isFinishing);
        assertEquals(count, SERVER.store().all("consult").size());
        assertEquals("看了临街铺，想谈价格", field(SERVER.store().get("consult", field(pending, "id")), "remark"));
    }
}

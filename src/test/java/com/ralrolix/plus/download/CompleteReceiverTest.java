/*
 * Checks that CompleteReceiver, on a finished download, unpacks the zip registered under that
 * download id and puts its pictures in place. It also checks that SDPath can then read the pack's
 * data.json. The zip is written into SDPath.DOWNLOAD_PATH, and SharePreferenceUtil maps download
 * id 77 to its file name. The receiver returns at once and reports the end of unpacking by a toast
 * later.
 */
package com.ralrolix.plus.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import com.ralrolix.plus.AppFlows;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.util.SDPath;
import com.ralrolix.plus.util.SharePreferenceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A finished download of a project's resource pack. */
@RunWith(AppTestRunner.class)
public class CompleteReceiverTest {

    @Test
    public void resourcePackIsUnpackedAndItsDataCanBeRead() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        new File(SDPath.DOWNLOAD_PATH).mkdirs();
        // The pack has a folder entry, a data.json keyed by property id and then by section, and
        // one three-byte picture.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(SDPath.DOWNLOAD_PATH + "t8pack.zip"))) {
            zip.putNextEntry(new ZipEntry("t8pack/"));
            zip.putNextEntry(new ZipEntry("t8pack/data.json"));
            zip.write("{\"property\":{\"5001\":{\"premisesInfo_android\":{\"info\":{\"name\":\"湖滨商业街\"}}}}}"
                    .getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("t8pack/pic/t8cover.jpg"));
            zip.write(new byte[]{1, 2, 3});
        }
        // This records which file download id 77 belongs to; the receiver looks it up by the id in
        // the broadcast.
        new SharePreferenceUtil(app, SharePreferenceUtil.DOWNLOAD_ID_FILE).addBuildingListZipId(77, "t8pack.zip");

        new CompleteReceiver().onReceive(app, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 77L));
        // the receiver is back at once; the unpacking reports its end to the main thread later
        assertNull(ShadowToast.getTextOfLatestToast());
        AppFlows.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("楼盘资源包解压完成", ShadowToast.getTextOfLatestToast());
        // The three-byte picture is expected in the shared building-picture folder, outside the
        // pack's own folder.
        assertEquals(3, new File(SDPath.BUILDING_PIC_PATH + "t8cover.jpg").length());

        // The pack is found by the file name at the end of the URL (t8pack.zip), and then by
        // property "5001" and section "info".
        JSONObject data = SDPath.getNativeJsonBuildingData("http://img.example/pack/t8pack.zip", "5001", "info", true);
        JSONObject result = data.getJSONObject("result");
        // On success the answer is wrapped as result with fsuccess 1 and the section's JSON as a
        // string in datas, with no fmessage.
        assertEquals(1, result.getInt("fsuccess"));
        assertEquals("湖滨商业街", new JSONObject(result.getString("datas")).getString("name"));
        assertFalse(result.has("fmessage"));
    }
}

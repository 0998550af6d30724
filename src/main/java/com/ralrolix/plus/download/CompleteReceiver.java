/*
 * Handles a finished-download broadcast by looking up the completed download id in the
 * "download_id_sp" preferences to decide what was downloaded. If a zip name is stored for that id,
 * the named zip in the download folder is extracted into the building-picture folder on a
 * background thread, and a toast reports success. Otherwise the download is treated as the app
 * installer, and the package installer is opened for a fixed APK file in the download folder if
 * that file exists.
 */
package com.ralrolix.plus.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralrolix.plus.util.SDPath;
import com.ralrolix.plus.util.SharePreferenceUtil;
import com.ralrolix.plus.util.ToastTool;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

/**
 * 下载完成后逻辑处理类：解压楼盘资源包或安装下载的安装包
 *
 */
public class CompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // get complete download id
        long completeDownloadId = intent.getLongExtra(
                DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // The id is -1 when the intent lacks the extra. The stored value is the zip's file name
        // relative to SDPath.DOWNLOAD_PATH.
        SharePreferenceUtil sp = new SharePreferenceUtil(context, "download_id_sp");
        String downLoadZip = sp.getBuildingListZipId(completeDownloadId);

        // Null or empty means no zip was registered for this id, so every other completed download
        // takes the installer path.
        if (downLoadZip == null || "".equals(downLoadZip)) {
                try {
                    //下载的安装包文件
                    File apkFile = new File(SDPath.DOWNLOAD_PATH + "shehejia.apk");
                    //文件存在则启动安装
                    if(apkFile.exists()){
                        Intent mIntent = new Intent();
                        // The receiver's context is not an activity, so starting an activity from
                        // it needs NEW_TASK.
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mIntent.setAction(Intent.ACTION_VIEW);
                        mIntent.setDataAndType(Uri.fromFile(apkFile),
                                "application/vnd.android.package-archive");
                        context.startActivity(mIntent);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
        } else {
            // Extraction runs off the broadcast thread. Every failure is only printed, so no toast
            // appears when unzipping fails.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        SDPath.upZipFile(new File(SDPath.DOWNLOAD_PATH + downLoadZip), SDPath.BUILDING_PIC_PATH_NoX);
                        ToastTool.showToast("楼盘资源包解压完成");
                    } catch (ZipException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();

                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }).start();
        }
    }
}

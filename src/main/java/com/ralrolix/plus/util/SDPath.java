/*
 * Builds paths under one app folder tree and moves files through it. Bitmaps and downloads are
 * written to disk, zip packages are extracted, and building JSON and images are read back. During
 * extraction every file is named by its last path segment and placed through getRealFileName. A
 * data.json entry is saved under the zip's own name with "zip" swapped for "json", which is the
 * name getNativeJsonBuildingData later opens in the Building/Pic folder. Except upZipFile, which
 * throws, the methods catch their errors and report failure through a false, empty or null result,
 * or by leaving the view unchanged.
 */
package com.ralrolix.plus.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.ralrolix.plus.api.MyApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class SDPath {
    public static final int ICON_WIDTH = 100; // 以预定好编码大小保存图片，单位：像素
    public static final int ICON_HEIGHT = 100;

    public static final int CARD_WIDTH = 320; // 以预定好编码大小保存图片，单位：像素
    public static final int CARD_HEIGHT = 200;

    public static final String TAG = "SDPath";
    /**
     * Each folder constant built from APP_PATH ends in "/", so callers append a bare file name.
     * BUILDING_PIC_PATH_NoX is the same folder as BUILDING_PIC_PATH without the trailing slash.
     * All of them are computed once, when SDPath is first loaded.
     */
    public static final String APP_PATH = FileTool.getRootPath() + "/ShJia/";
    public static final String RECORD_PATH = APP_PATH + "Record/";
    public static final String CAMERA_PATH = APP_PATH + "Camera/";
    public static final String CARD_PATH = APP_PATH + "Card/";
    public static final String BUILDING_PIC_PATH = APP_PATH + "Building/Pic/";
    public static final String COMMIS_PIC_PATH = APP_PATH + "Commis/Pic/";
    public static final String BUILDING_PIC_PATH_NoX = APP_PATH + "Building/Pic";
    public static final String BROKER_HEAD_PIC_PATH = APP_PATH + "Broker/Pic/";
    public static final String DMMAKE_PIC_PATH = APP_PATH + "DmMake/Pic/";//DM文件夹存放在DmMake
    public static final String DZPZ_PIC_PATH = APP_PATH + "DzPz/Pic/";//电子凭证图片路径
    public static final String DMMAKE_FODDER_PIC_PATH = APP_PATH + "DmMake/FodderPic/";//DM素材
    public static final String DMMAKE_BUILDCARD_PIC_PATH = APP_PATH + "DmMake/BuildCard/";//DM楼盘图片
    public static final String DMMAKE_VIDEO_PATH = APP_PATH + "DmMake/Video/";//DM视频
    public static final String DM_PIC_PATH = APP_PATH + "DM/Pic/";//DM图片
    /**
     * Computed at class load, so MyApplication and its SpUtil must be ready by then, and getId()
     * must not return null. A user id set later has no effect unless this non-final field is
     * reassigned. An id such as "42" gives APP_PATH + "db/42/".
     */
    public static String DB_PATH = APP_PATH + "db/" + (MyApplication.getInstance().getSpUtil().getId().isEmpty() ? "" : MyApplication.getInstance().getSpUtil().getId() + "/");//按用户ID区分的数据库目录
    public static final String CACHE_PATH = APP_PATH + "Cache/";
    public static final String DOWNLOAD_PATH = APP_PATH + "Download/";//下载路径
    public static final String FEEDBACK_ICON_FILE = "feedback.jpg";
    public static final String IDCARD_FILE = "shenfenzheng.jpg";
    public static final String COMMIS_ICON_FILE = "commis.jpg";
    public static final String AUTH_FAIL_ICON_FILE = "authfail.jpg";
    public static final String ICON_FILE = "touxiang.jpg";
    public static final String ICON_DAIKAN_FILE = "icon_daikan_file.jpg";
    public static final String CARD_FILE = "mingpian.jpg";
    public static final String CARD_CODE_FILE = "cardcode.jpg";
    public static final String QRCODE_FILE = "qrcode.jpg";
    /**
     * This constant is relative and has no APP_PATH prefix, so callers must join it to a base
     * folder.
     */
    public static final String SIGN_RECORD_PIC_PATH = "SignRecord/Pic/";//记录签字图片路径
    public static final String BLANK_STRING = "";



    /**
     * Joins the two parts with no separator, so destFilePath must end in "/". The folder must
     * already exist, because createNewFile makes no parents and its IOException turns into false.
     * The bitmap is written as JPEG at quality 100 and replaces any earlier contents.
     */
    public static boolean SaveToFile(String destFilePath, String destFileFullName, Bitmap bitmap) {
        try {
            File file = null;
            file = new File(destFilePath + destFileFullName);
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the part after the last "/", e.g. "a/b/c.jpg" gives "c.jpg". A name without "/"
     * comes back unchanged, and null or empty gives BLANK_STRING.
     */
    public static String ConvertNetFileNameToNativeFileName(String fileName) {
        String nativeFileName = BLANK_STRING;
        try {
            if (fileName != null) {
                if (fileName.length() > 0) {
                    int start = fileName.lastIndexOf("/");
                    if (start >= 0) {
                        start++;
                        fileName = fileName.substring(start);
                        nativeFileName = fileName;
                    } else {
                        nativeFileName = fileName;
                    }
                }
            }
        } catch (Exception e) {
            LogTool.e(TAG, "网络文件名转本地文件名失败！");
        }
        return nativeFileName;
    }

    public static String AddMiddleSizeSuffix(String fileName) {
        return AddSuffix(fileName, "m");
    }

    public static String AddSmallSizeSuffix(String fileName) {
        return AddSuffix(fileName, "s");
    }

    /**
     * Inserts "_" and the suffix before the last dot, so "pic.jpg" with "m" gives "pic_m.jpg" and
     * "a.b.png" with "s" gives "a.b_s.png". A dot at index 0 does not count as an extension start.
     * fileName must not be null.
     */
    public static String AddSuffix(String fileName, String suffix) {
        if (fileName.length() > 0) {
            int subIndex = fileName.lastIndexOf(".");
            if (subIndex > 0) {
                suffix = fileName.substring(0, subIndex) + "_" + suffix + fileName.substring(subIndex);
            }
        }
        return suffix;
    }

    /**
     * 解压缩zip包
     *
     * @param zipFile      zip包路径
     * @param folderPath   解压出来的文件夹
     * @throws ZipException
     * @throws IOException
     */
    public static int upZipFile(File zipFile, String folderPath)
            throws ZipException, IOException {
        // Entries are handled in the zip's own order with one shared 1024-byte buffer. A directory
        // entry is created only when isRelativeEntryName accepts it. Each file entry is written
        // straight into folderPath under its last name segment, so sub-folders are flattened, and
        // two entries whose last segment is the same overwrite each other.
        ZipFile zfile = new ZipFile(zipFile);
        Enumeration<?> zList = zfile.entries();
        ZipEntry ze;
        byte[] buf = new byte[1024];
        int readLen = 0;
        while (zList.hasMoreElements()) {
            ze = (ZipEntry) zList.nextElement();
            if (ze.isDirectory()) {
                LogTool.d("upZipFile", "ze.getName() = " + ze.getName());
                if (!isRelativeEntryName(ze.getName())) {
                    continue;
                }
                String dirstr = folderPath + ze.getName();
                // Takes the name's ISO-8859-1 bytes and decodes them again as GB2312. A single
                // mkdir needs the parent folder to exist already.
                String str = new String(dirstr.getBytes("8859_1"), "GB2312");
                LogTool.d("upZipFile", "str = " + str);
                File f = new File(str);
                f.mkdir();
                continue;
            }
            LogTool.d("upZipFile", "ze.getName() = " + ze.getName());
            String fileName = ConvertNetFileNameToNativeFileName(ze.getName());
            // An entry whose path contains data.json is renamed after the zip, with every "zip" in
            // that name turned into "json". p1.zip gives p1.json, and zipa.zip gives jsona.json.
            if (ze.getName().contains("data.json")) {
                LogTool.d(ze.getName());
                fileName =ConvertNetFileNameToNativeFileName(zipFile.getName()).replace("zip","json");
            }
            OutputStream os = new BufferedOutputStream(new FileOutputStream(getRealFileName(folderPath, fileName)));
            InputStream is = new BufferedInputStream(zfile.getInputStream(ze));
            // Copies until read returns -1, writing only the readLen bytes filled on each pass.
            while ((readLen = is.read(buf, 0, 1024)) != -1) {
                os.write(buf, 0, readLen);
            }
            is.close();
            os.close();
        }
        zfile.close();
        LogTool.d("upZipFile", "finishssssssssssssssssssss");
        return 0;
    }

    /**
     * Rejects names that start with "/" or "\", and names that have a ".." segment between either
     * kind of slash. For example, "a/../b/" fails and "a/b/" passes. In upZipFile only directory
     * entries go through this check.
     */
    private static boolean isRelativeEntryName(String name) {
        if (name.startsWith("/") || name.startsWith("\\")) {
            return false;
        }
        for (String part : name.split("[/\\\\]")) {
            if (part.equals("..")) {
                return false;
            }
        }
        return true;
    }

    /**
     * 给定根目录，返回一个相对路径所对应的实际文件名.							 *
     * @param baseDir 指定根目录
     * @param absFileName 相对路径名，来自于ZipEntry中的name
     * @return java.io.File 实际的文件
     */
    public static File getRealFileName(String baseDir, String absFileName){
        // Only "/" splits the name. Every segment except the last is re-decoded from ISO-8859-1
        // bytes as GB2312 and becomes a folder, created with mkdirs; the last segment is the file
        // name. For baseDir "/x" and "a/b/c.jpg" the result is /x/a/b/c.jpg, after /x/a/b has been
        // made. A segment whose decoding throws is used as it was.
        String[] dirs=absFileName.split("/");
        File ret = new File(baseDir);
        String substr = null;
        if(dirs.length>=1){
            for (int i = 0; i < dirs.length-1;i++) {
                substr = dirs[i];
                try {
                    substr = new String(substr.getBytes("8859_1"), "GB2312");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                ret = new File(ret, substr);

            }
            LogTool.d("upZipFile", "1ret = " + ret);
            if(!ret.exists())
                ret.mkdirs();
            substr = dirs[dirs.length-1];
            try {
                substr = new String(substr.getBytes("8859_1"), "GB2312");
                LogTool.d("upZipFile", "substr = " + substr);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                }
            ret = new File(ret, substr);
                LogTool.d("upZipFile", "2ret = " + ret);
                return ret;
                }return ret;
    }

    /**
     * @return 返回下载的文件，并保存到@fileName文件路径下
     */
    public static File downLoadFile(String url, String fileName) {

        URL mUrl;
        // Any earlier file at fileName is deleted first, so old content never survives under that
        // name.
        File file = new File(fileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            mUrl = new URL(url);
            try {
                HttpURLConnection connection = (HttpURLConnection) mUrl
                        .openConnection();
                InputStream in = connection
                        .getInputStream();
                FileOutputStream out = new FileOutputStream(file);
                // A status of 400 or above is only logged and nothing is copied. Otherwise bytes
                // move in 256-byte chunks until read returns 0 or less.
                byte buf[] = new byte[256];
                connection.connect();
                if (connection.getResponseCode() >= 400) {
                    LogTool.i("time", "连接超时");
                } else {
                    while (true) {
                        if (in != null) {
                            int numRead = in.read(buf);
                            if (numRead <= 0) {
                                break;
                            } else {
                                out.write(buf, 0, numRead);
                            }
                        } else {
                            break;
                        }
                    }
                }
                connection.disconnect();
                out.close();
                in.close();
            } catch (IOException e) {
                LogTool.e(e.toString());
                file.delete();
            }
        } catch (MalformedURLException e) {
            // A malformed URL is only logged; because the file was already deleted, it will not
            // exist.
            LogTool.e(e.toString());
        }
        // The File is returned whether or not the download succeeded; a transfer that broke off
        // leaves no file. Callers need to check its existence or length.
        return file;
    }

    /**
     * Walks property, then keyId, in the extracted building JSON. With fromPremisesInfo it goes on
     * through premisesInfo_android to oprType and returns {"result":{"datas":that value as a
     * string,"fsuccess":1}}. Otherwise it parses oprType's value as an object and returns it under
     * "result" with fsuccess 1 added. org.json's put with null removes the key, so fmessage never
     * appears. A missing key, an unreadable file or bad JSON gives null.
     */
    public static JSONObject getNativeJsonBuildingData(String fileUrl, String keyId, String oprType, boolean fromPremisesInfo) {
        String path = BUILDING_PIC_PATH_NoX + "/" + ConvertNetFileNameToNativeFileName(fileUrl);
        JSONObject jsonObject = null;
        try {
            // Every "zip" in the whole path is replaced, not only the extension, matching the name
            // upZipFile gave the data.json entry; for example, Building/Pic/p1.zip becomes
            // Building/Pic/p1.json.
            path = path.replace("zip","json");
            File urlFile = new File(path);
            FileInputStream in = new FileInputStream(urlFile);
            // The buffer is sized with available() and filled by one read, so the whole file is
            // expected to arrive in a single call.
            byte[] info = new byte[in.available()];
            in.read(info);
            String temp = new String(info, "UTF-8");
            LogTool.d(temp);
            JSONObject jsonObject2 = new JSONObject(temp);
            if (jsonObject2.has("property")) {
                // Each level is read with getString and parsed again, so the values under property
                // and keyId must be JSON objects or strings that hold one.
                jsonObject2 = new JSONObject(jsonObject2.getString("property"));
                if (jsonObject2.has(keyId)) {
                    jsonObject2 = new JSONObject(jsonObject2.getString(keyId));
                    if (fromPremisesInfo) {
                        if (jsonObject2.has("premisesInfo_android")) {
                            jsonObject2 = new JSONObject(jsonObject2.getString("premisesInfo_android"));
                            if (jsonObject2.has(oprType)) {
                                String json = jsonObject2.getString(oprType);
                                jsonObject=new JSONObject();
                                jsonObject.put("datas", json);
                                jsonObject.put("fsuccess", 1);
                                jsonObject.put("fmessage", null);
                                jsonObject2=new JSONObject();
                                jsonObject2.put("result",jsonObject);
                                jsonObject=jsonObject2;
                            }
                        }
                    } else {
                        if (jsonObject2.has(oprType)) {
                            String json = jsonObject2.getString(oprType);
                            jsonObject = new JSONObject(json);
                            jsonObject.put("fsuccess", 1);
                            jsonObject.put("fmessage", null);
                            jsonObject2=new JSONObject();
                            jsonObject2.put("result",jsonObject);
                            jsonObject=jsonObject2;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 在SD卡上读取图片并显示到ImageView
     *
     * @param originalFileName
     * @param filePath
     */
    public static void setImageViewFromBuildingPicDir(String originalFileName, String filePath, ImageView imageView) {
        Bitmap nativeImage = null;
        // Only the last segment of originalFileName is appended to filePath, which must end in
        // "/". The image is decoded at full size (inSampleSize 1). A missing file, a failed decode
        // or an OutOfMemoryError leaves imageView unchanged.
        originalFileName = ConvertNetFileNameToNativeFileName(originalFileName);
        try {
            filePath += originalFileName;
            File file = new File(filePath);
            if (file.exists()) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = 1;
                opts.inPurgeable = true;
                nativeImage = BitmapFactory.decodeFile(filePath, opts);
                if (nativeImage != null) {
                    imageView.setImageBitmap(nativeImage);
                }
            }
        } catch (OutOfMemoryError e) {
            LogTool.e("加载内存出错OutOfMemoryError:" + e.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Turns null into BLANK_STRING and returns any other string as it is.
     */
    public static String getValidString(String source) {
        if (source == null) {
            source = BLANK_STRING;
        }
        return source;
    }
}

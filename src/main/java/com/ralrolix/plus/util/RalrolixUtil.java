/*
 * Static helpers for an Android property app, grouped by task: text formatting and validation,
 * preference storage, views and popups, map navigation, polygon hit tests, environment URLs and
 * WeChat sharing. Most methods stand alone. The map launchers go through isNavigationApk before
 * building an intent, and showActionSheetDialog relies on makeDropDownMeasureSpec to measure its
 * popup. One piece of state is shared: the static lastTime that viewDebounceClick reads and
 * overwrites on every call. getResult reads the environment choice stored under E_KEY in the
 * default preferences.
 */
package com.ralrolix.plus.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.ralrolix.plus.R;
import com.ralrolix.plus.adapter.ConnectInnerStuffAdapter;
import com.ralrolix.plus.been.ConnectBeen;
import com.ralrolix.plus.interfaces.IEstate;
import com.ralrolix.plus.view.LineDividerItemDecoration;
import com.ralrolix.plus.view.PopupWindows;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import kotlin.text.Regex;

public class RalrolixUtil {
    /**
     * Preference key that saveHouseType writes under in the default SPUtils store.
     */
    public static final String HOUSE_TYPE = "house_type";
    public static final String HOT_TYPE = "hot_type";
    /**
     * Key of the stored environment int that getResult reads; the value is expected to be one of
     * the three ENV_ constants below.
     */
    public static final String E_KEY = "my_env";
    public static final int ENV_PRE = 0;
    public static final int ENV_DEV = 1;
    public static final int ENV_ONLINE = 2;

    /**
     * 用于隐藏手机号中间四位
     */
    public static String getFormatPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        // Only the first run of exactly 3+4+4 digits is masked per match, e.g. "12345678901"
        // becomes "123****8901"; input with fewer than 11 consecutive digits comes back unchanged.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * Collapses the whitespace of a trimmed address so that only the first whitespace position
     * becomes replaceStr and all later whitespace is dropped, e.g. "  A  B C " with "-" gives
     * "A-BC".
     */
    public static String getFormatLocation(String address, String replaceStr) {
        if (TextUtils.isEmpty(address)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        char[] chars = address.trim().toCharArray();
        // Flips to false at the first whitespace, so a run of spaces inserts replaceStr once and
        // any later gap inserts nothing.
        boolean isFirstOccur = true;
        for (int i = 0; i < chars.length; i++) {
            if (Character.isWhitespace(chars[i])) {
                if (isFirstOccur) {
                    sb.append(replaceStr);
                    isFirstOccur = false;
                }
            } else {
                sb.append(chars[i]);
            }
        }
        return sb.toString();
    }


    /**
     * 字符串为空时返回空字符串，否则原样返回。
     */
    public static String emptyExclude(String o) {
        return TextUtils.isEmpty(o) ? "" : o;
    }

    public static void saveAgentTel(String houseCode, int companyType, String utel) {
        // Stored as "companyType,phone" in the "agent" preference file keyed by houseCode, e.g.
        // (2, "abc") is stored as "2,abc"; getAgentTel returns this joined string as is.
        String value = companyType + "," + utel;
        SPUtils.getInstance("agent").put(houseCode, value);
    }

    public static String getAgentTel(String houseCode) {
        return SPUtils.getInstance("agent").getString(houseCode);
    }

    public static void saveHouseType(String houseType) {
        SPUtils.getInstance().put(HOUSE_TYPE, houseType);
    }

    /**
     * 计算字符的平均宽度
     */
    public static float getCharacterWidth(String price, float fontSize) {
        // Returning early avoids dividing by a zero length below.
        if (price == null || "".equals(price)) {
            return 0;
        }
        float width = 0;
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        width = paint.measureText(price);// 得到总体长度
        // Average of the whole string's measured width over its char count; with a total of 60 px
        // for "1234" the result is 15 px per char.
        width = width / price.length();// 每一个字符的长度
        return width;
    }

    public static List<String> matchesNumberInString(String text) {
        // Each match is an integer or decimal run, e.g. "3room2hall89.5sqm" yields ["3", "2",
        // "89.5"]; a lone trailing dot such as "5." is also kept as a match.
        List<String> numbers = RegexUtils.getMatches("\\d+\\.?\\d*", text);
        if (numbers.isEmpty()) {
            // Callers get null rather than an empty list when the text has no digits.
            return null;
        } else {
            return numbers;
        }
    }

    public interface CallBack {
        void onCall(View view);
    }

    /**
     * Shared by every view that goes through viewDebounceClick, so a click on one view can swallow
     * a click on another within the window.
     */
    static long lastTime;

    public static void viewDebounceClick(View view, CallBack callBack) {
        // lastTime is overwritten even when the click is dropped, so taps that keep coming less
        // than 500 ms apart are all ignored until a 500 ms gap occurs.
        long curTime = System.currentTimeMillis();
        long period = curTime - lastTime;
        lastTime = curTime;
        if (period < 500) {
            return;
        }
        if (callBack != null) {
            callBack.onCall(view);
        }
    }

    /**
     * Converts a popup's layout width or height into a measure spec: WRAP_CONTENT becomes
     * UNSPECIFIED so the content picks its own size, and any other value becomes EXACTLY with the
     * size bits of the input.
     */
    public static int makeDropDownMeasureSpec(int measureSpec) {
        int mode;
        if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec),
                mode);
    }

    public static List<String> splitNumberInString(String address) {
        // Splits the address around the same number pattern as matchesNumberInString, leaving only
        // the text between numbers, e.g. "A12B3.5C" gives "A", "B", "C".
        String[] splits = RegexUtils.getSplits(address, "\\d+\\.?\\d*");
        if (splits.length == 0) {
            return null;
        }
        // Empty pieces that appear when numbers sit next to each other or at the ends are removed;
        // if nothing is left, null is returned, as for an empty split.
        List<String> strings = Arrays.asList(splits).stream().filter(s -> !TextUtils.isEmpty(s)).collect(Collectors.toList());
        if (strings.isEmpty()) {
            return null;
        }
        return strings;
    }

    public static void callPhone(Activity activity, String phone) {
        // Without CALL_PHONE, the permission is requested and the outcome is handled
        // asynchronously in the callback; the return below keeps the direct path from also
        // running.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.permission("PHONE").callback(new PermissionUtils.SimpleCallback() {
                @SuppressLint("MissingPermission")
                @Override
                public void onGranted() {
                    PhoneUtils.call(phone);
                }

                @Override
                public void onDenied() {
                    // On denial it falls back to ACTION_DIAL, which opens the dialer prefilled
                    // with the number and needs no call permission; an empty number only shows a
                    // toast.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showShort("暂无电话号码");
                    } else {
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        activity.startActivity(intent);
                    }
                }
            }).request();
            return;
        }
        // Reached only when the Activity check already found the permission granted; the else
        // branch repeats the dial fallback for the case where the PermissionUtils check disagrees.
        if (PermissionUtils.isGranted(Manifest.permission.CALL_PHONE)) {
            PhoneUtils.call(phone);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort("暂无电话号码");
            } else {
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                activity.startActivity(intent);
            }
        }
    }


    /**
     * 根据宽度设置高度
     *
     * @param view
     * @param w
     * @param heightRatio
     */
    public static void setWidthHeightWithRatio(View view, int w, int heightRatio) {
        // A non-positive width falls back to the view's current width, which is 0 before the first
        // layout pass and then gives a 0 height as well.
        if (w <= 0) {
            w = view.getWidth();
        }

        // The ratio is an integer multiplier of the width, e.g. w = 300 and heightRatio = 2 gives
        // a 300 x 600 layout.
        int h = w * heightRatio;

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Views not yet attached to a parent may have no layout params, in which case nothing is
        // changed.
        if (lp != null) {
            lp.height = h;
            lp.width = w;
            view.setLayoutParams(lp);
        }
    }

    public static void jump2MapApp(Activity activity, String endLat, String endLng, String endName) {
        // Baidu Map is preferred; Amap is only tried when Baidu is not installed, and a toast
        // covers the case where neither is installed.
        if (isNavigationApk(activity, "com.baidu.BaiduMap")) {
            goBaiduMapPlan(activity, endLat, endLng, endName);
        } else if (isNavigationApk(activity, "com.autonavi.minimap")) {
            goGaodeMapPlan(activity, endLat, endLng, endName);
        } else {
            ToastUtils.showShort("您尚未安装百度/高德地图应用");
        }
    }

    /**
     * 判断是否安装目标应用
     *
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    public static boolean isNavigationApk(Activity activity, String packageName) {
        // Scans every installed package for an exact package-name match; flag 0 asks the package
        // manager for no extra package details.
        List<PackageInfo> packageInfos = activity.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            if (packageInfos.get(i).packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 跳转到百度地图规划路径页面
     */
    private static void goBaiduMapPlan(Activity activity, String endLat, String endLng, String endName) {
        // Repeats the installation check so the method also works when called without jump2MapApp.
        if (isNavigationApk(activity, "com.baidu.BaiduMap")) {
            try {
                // coord_type=bd09ll makes Baidu read the destination as BD-09 latitude/longitude.
                // The name is URL encoded before it is inserted.
                Intent intent = Intent.getIntent("baidumap://map/direction?destination=latlng:"
                        + endLat + "," + endLng + "|name=" + Uri.encode(endName) + "&coord_type=bd09ll" + "&mode=driving" + "&&src=#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                activity.startActivity(intent);
            } catch (URISyntaxException e) {
                // A malformed intent URI is only logged, so the user gets no navigation and no
                // message.
                Log.e("sss", e.getMessage());
            }
        } else {
            ToastUtils.showShort("您尚未安装百度地图");
        }
    }

    /**
     * 跳转到高德地图规划路径页面
     */
    private static void goGaodeMapPlan(Activity activity, String lat, String lon, String name) {
        if (isNavigationApk(activity, "com.autonavi.minimap")) {
            try {
                // Builds an Amap route-plan URI with the destination name URL encoded and the
                // coordinates inserted as given; the dev and t values are passed unchanged.
                Intent intent = Intent.getIntent("androidamap://route/plan/?sourceApplication=" + "&dname=" + Uri.encode(name)
                        + "&dlat=" + lat + "&dlon=" + lon + "&dev=0" + "&t=0");
                activity.startActivity(intent);
            } catch (URISyntaxException e) {
                Log.e("goError", e.getMessage());
            }
        } else {
            ToastUtils.showShort("您尚未安装高德地图");
        }
    }

    /**
     * 跳转到百度地图Navi页面
     */
    private static void goBaiduMapNavi(Activity activity, String endLat, String endLng, String endName) {
        if (isNavigationApk(activity, "com.baidu.BaiduMap")) {
            try {
                // Builds a Baidu intent URI for a driving route to the given point; the
                // #Intent;...;end suffix tells Intent.getIntent which scheme and package to
                // target.
                Intent intent = Intent.getIntent("intent://map/direction?" +
                        "destination=latlng:" + endLat + "," + endLng + "|name:" + endName + "&mode=driving&" +
                        "region=&" +
                        "src=#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                activity.startActivity(intent);
            } catch (URISyntaxException e) {
                Log.e("sss", e.getMessage());
            }
        } else {
            ToastUtils.showShort("您尚未安装百度地图");
        }
    }

    /**
     * 跳转到高德地图Navi页面
     */
    private static void goGaodeMapNavi(Activity activity, String lat, String lon, String name) {
        if (isNavigationApk(activity, "com.autonavi.minimap")) {
            try {
                // Builds an Amap navigation URI from the point name and coordinates, which are
                // concatenated into the query without encoding.
                Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=" +
                        "&poiname=" + name + "&lat=" + lat + "&lon=" + lon + "&dev=0");
                activity.startActivity(intent);
            } catch (URISyntaxException e) {
                Log.e("goError", e.getMessage());
            }
        } else {
            ToastUtils.showShort("您尚未安装高德地图");
        }
    }

    public static InputFilter getInputFilter() {
        return new InputFilter() {

            // The pattern matches characters whose high surrogate is D83C or D83D, plus BMP
            // characters in 2600-27FF, and is compiled once per filter instance.
            Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence charSequence, int sour, int sourceLength, Spanned dest, int dstart, int dend) {
                // 输入内容含有表情符号时整段丢弃
                if (emoji.matcher(charSequence).find()) {
                    // Returning an empty string replaces the whole inserted text, while null keeps
                    // it unchanged; only the incoming text is checked, not what is already in the
                    // field.
                    return "";
                }
                return null;
            }
        };
    }

    public static void showMapEmptyDataNotice(View llMapEmpty) {
        // The first call builds and attaches the animation; later calls find it still attached and
        // restart it instead of allocating a new one.
        if (llMapEmpty.getAnimation() == null) {
            //Y轴移动
            TranslateAnimation y = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_SELF, -1f,
                    Animation.RELATIVE_TO_SELF, 0f);
            //透明度变化
            AlphaAnimation a = new AlphaAnimation(0f, 1f);
            //加入到动画集合中
            AnimationSet as = new AnimationSet(true);
            //控制动画
            as.addAnimation(y);//先平移
            as.addAnimation(a);//后透明度变化

            //以下控制动画执行的结果
            as.setInterpolator(new LinearInterpolator());//此处设置为线性插值器
            as.setDuration(800);//设置动画时间
            //动画结束后保持结束的状态
            as.setFillAfter(true);
            // With fill-after on and fill-before off, the view stays in the final, fully opaque
            // position after the 800 ms run ends.
            as.setFillBefore(false);
            //开始动画
            llMapEmpty.startAnimation(as);
        } else {
            llMapEmpty.getAnimation().start();
        }
        //设置布局可见
        llMapEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * 判断点是否在给定的多边形区域内
     *
     * @param polygon   多边形坐标点列表
     * @param testPoint 测试点
     * @return 测试点是否在多边形内
     */
    public static boolean isPolygonContainsPoint(List<LatLng> polygon, LatLng testPoint) {
        // Ray-casting test with latitude as the vertical axis: each edge crossed by the test
        // latitude east of the point toggles result, so an odd count means inside and an empty
        // polygon returns false.
        boolean result = false;
        for (int i = 0; i < polygon.size(); i++) {
            LatLng pointI = polygon.get(i);
            // The modulo wraps the last vertex back to the first so the polygon closes without
            // repeating the first point.
            LatLng pointJ = polygon.get((i + 1) % polygon.size());

            // 首先判断测试点是否在线段的两个端点之间
            if (pointI.latitude == pointJ.latitude) {
                continue;
            }
            // The range is half-open, so a vertex shared by two edges is counted only once when
            // the test latitude passes through it.
            if (testPoint.latitude >= Math.min(pointI.latitude, pointJ.latitude) &&
                    testPoint.latitude < Math.max(pointI.latitude, pointJ.latitude)) {
                // 计算U，用于比较大小，U的大小决定了是否在左侧区域
                double U = (testPoint.latitude - pointI.latitude) * (pointJ.longitude - pointI.longitude) / (pointJ.latitude - pointI.latitude) + pointI.longitude;
                // 比较U与测试点的大小，如果U比测试点大，说明测试点在右侧区域
                if (U > testPoint.longitude) {
                    result = !result;
                }
            }
        }

        return result;
    }

    /**
     * 判断点是否在给定的多边形边界上
     *
     * @param polygon   多边形坐标点列表
     * @param testPoint 测试点
     * @return 测试点是否在多边形边界上
     */
    public static boolean isPointInPolygonBoundary(List<LatLng> polygon, LatLng testPoint) {
        // Checks each closed edge for the test point lying on it; the first hit returns true, and
        // an empty list returns false.
        for (int i = 0; i < polygon.size(); i++) {
            LatLng pointI = polygon.get(i);
            LatLng pointJ = polygon.get((i + 1) % polygon.size());

            // 首先判断测试点是否在线段的两个端点之间
            if (testPoint.latitude < Math.min(pointI.latitude, pointJ.latitude) || testPoint.latitude > Math.max(pointI.latitude, pointJ.latitude)) {
                continue;
            }
            // A constant-latitude edge is handled separately: the point must share its latitude
            // and fall within its longitude span, inclusive.
            if (pointI.latitude == pointJ.latitude) {
                double minX = Math.min(pointI.longitude, pointJ.longitude);
                double maxX = Math.max(pointI.longitude, pointJ.longitude);
                if (testPoint.latitude == pointI.latitude && testPoint.longitude >= minX && testPoint.longitude <= maxX) {
                    return true;
                }
            } else {
                // 计算U，用于比较大小，U的大小决定了是否在线段上
                double U = (testPoint.latitude - pointI.latitude) * (pointJ.longitude - pointI.longitude) / (pointJ.latitude - pointI.latitude) + pointI.longitude;
                // U is the edge's longitude at the test latitude, and the point is on the edge
                // only when U matches its longitude with exact double equality.
                if (U == testPoint.longitude) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Phone entries come first, then the other ids, each from a comma-separated string, e.g.
     * ("a,b", "c") gives three entries a, b, c; a null or empty string adds nothing.
     */
    public static List<ConnectBeen> joinList(String keeperPhoneStr, String wUidStr) {
        List<ConnectBeen> connectBeens = new ArrayList<>();
        if (!TextUtils.isEmpty(keeperPhoneStr)) {
            for (String phone : keeperPhoneStr.split(",")) {
                connectBeens.add(new ConnectBeen(phone));
            }
        }
        if (!TextUtils.isEmpty(wUidStr)) {
            for (String wuid : wUidStr.split(",")) {
                connectBeens.add(new ConnectBeen(wuid));
            }
        }
        return connectBeens;
    }

    public static void showActionSheetDialog(Activity context, List<ConnectBeen> contactMoreData,
                                             View view, @Nullable View view1, IEstate... data) {
        // A null or empty list only shows a toast, so no popup is created.
        if (null == contactMoreData || contactMoreData.size() == 0) {
            ToastUtils.showShort("未维护案场人员信息");
            return;
        }
        // Only the first IEstate passed is attached to every contact; any further arguments are
        // ignored.
        if (data != null && data.length != 0) {
            Stream.of(contactMoreData).forEach(new Consumer<ConnectBeen>() {
                @Override
                public void accept(ConnectBeen connectBeen) {
                    connectBeen.setiEstate(data[0]);
                }
            });
        }

        View v = LayoutInflater.from(context).inflate(R.layout.layout_cus_dialog_conact_ac, null);
        final RecyclerView recyclerView = v.findViewById(R.id.recycler_ac_contact);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The divider is added only when the list has none, so it is never stacked twice on the
        // same RecyclerView.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new LineDividerItemDecoration(context, contactMoreData.size()));
        }
        PopupWindows acContact = new PopupWindows(context, context.getWindow(), null, true, true);

        ConnectInnerStuffAdapter adapter = new ConnectInnerStuffAdapter(context,
                contactMoreData, new ConnectInnerStuffAdapter.ClickListener() {
            @Override
            public void doSth() {
                // The adapter's click callback closes the popup that holds the list.
                if (acContact != null) {
                    acContact.dismiss();
                }
            }
        }) {
            @Override
            public void measureRecycler(int h) {
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                layoutParams.height = h;
                recyclerView.setLayoutParams(layoutParams);
                int newHeight = DensityUtils.dip2px(context, 78) + h;
                acContact.update(v.getWidth(), newHeight);
            }
        };
        recyclerView.setAdapter(adapter);

        //设置内容布局
        acContact.setContentView(v);
        // The dismiss listener undoes the setTargetViewBack(view1, true) call made when the popup
        // is shown.
        acContact.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (view1 != null) {
                    acContact.setTargetViewBack(view1, false);
                }
            }
        });


        // The content is measured before showing so the popup can use its size; WRAP_CONTENT
        // dimensions are measured as UNSPECIFIED.
        v.measure(makeDropDownMeasureSpec(acContact.getWidth()), makeDropDownMeasureSpec(acContact.getHeight()));
        int yOffset;

        // Works as a toggle on this instance: dismiss if it is showing, otherwise show it.
        if (acContact.isShowing()) {
            acContact.dismiss();
        } else {
            // The popup is anchored at the window bottom and lifted by the anchor view's measured
            // height, except when the anchor is the window's decor view, which gives offset 0.
            yOffset = view.getMeasuredHeight();
            acContact.showAtLocation(view, Gravity
                    .BOTTOM, 0, view == context.getWindow()
                    .getDecorView() ? 0 : yOffset);
            if (view1 != null) {
                acContact.setTargetViewBack(view1, true);
            }
        }
    }


    /**
     * 根据路径名和当前环境返回对应的地址
     */
    public static String getResult(String path) {
        String result = "";
        // With nothing stored, debug builds use the pre environment and release builds use online;
        // switching on a null path throws a NullPointerException.
        int env = SPUtils.getInstance().getInt(E_KEY, AppUtils.isAppDebug() ? ENV_PRE : ENV_ONLINE);
        // An unknown path or an env value outside 0 to 2 leaves result as the empty string.
        switch (path) {
            case "EswebPath":
                switch (env) {
                    case ENV_PRE:
                        result = "http://pre.web.example";
                        break;
                    case ENV_DEV:
                        result = "http://web-test.example";
                        break;
                    case ENV_ONLINE:
                        result = "http://web.example";
                        break;
                }
                break;
            case "ZhaopuPath":
                switch (env) {
                    case ENV_PRE:
                        result = "http://pre.api.example";
                        break;
                    case ENV_DEV:
                        result = "http://dev.api.example";
                        break;
                    case ENV_ONLINE:
                        result = "http://api.example";
                        break;
                }
                break;
            case "PingjiaPath":
                switch (env) {
                    case ENV_PRE:
                        result = "http://site.example/premyd";
                        break;
                    case ENV_DEV:
                        result = "http://site.example/testmyd";
                        break;
                    case ENV_ONLINE:
                        result = "http://site.example/myd";
                        break;
                }
                break;
            case "ZhaopubaPath":
                switch (env) {
                    case ENV_PRE:
                        result = "http://site.example/prezpb";
                        break;
                    case ENV_DEV:
                        result = "http://site.example/testzpb";
                        break;
                    case ENV_ONLINE:
                        result = "http://site.example/zpb";
                        break;
                }
                break;
            case "JljPath":
                switch (env) {
                    case ENV_PRE:
                        result = "http://site.example/prejlj";
                        break;
                    case ENV_DEV:
                        result = "http://site.example/devjlj";
                        break;
                    case ENV_ONLINE:
                        result = "http://site.example/jlj";
                        break;
                }
                break;
            case "NewsharePath":
                switch (env) {
                    case ENV_PRE:
                        result = "http://site.example/prem";
                        break;
                    case ENV_DEV:
                        result = "http://site.example/devm";
                        break;
                    case ENV_ONLINE:
                        result = "http://site.example/m";
                        break;
                }
                break;
            case "ErsharePath":
                switch (env) {
                    case ENV_PRE:
                        result = "http://site.example/preshjm";
                        break;
                    case ENV_DEV:
                        result = "http://site.example/devshjm";
                        break;
                    case ENV_ONLINE:
                        result = "http://site.example/shjm";
                        break;
                }
                break;
            case "NewwebPath":
                switch (env) {
                    case ENV_PRE:
                        result = "http://pre.share.example/Fx";
                        break;
                    case ENV_DEV:
                        result = "http://dev.share.example/Fx";
                        break;
                    case ENV_ONLINE:
                        result = "http://share.example/Fx";
                        break;
                }
                break;
        }
        return result;
    }


    /**
     * 统计中文字数，超过8个才算符合规则
     */
    public static boolean isMatchRules(String search) {
        int count = 0;
        // The pattern matches one or more CJK unified ideographs from 4E00 to 9FA5, and also the
        // empty string.
        Regex regex = new Regex("^[\u4e00-\u9fa5]{0,}$");
        // Splitting on the empty pattern yields one string per char, so each char is tested alone;
        // an empty search gives one empty piece that the regex matches, for a count of 1.
        String[] split = search.split("");

        for (String s : split) {
            if (regex.matches(s)) {
                count++;
            }
        }
        // At least 9 matching chars pass, e.g. 9 Chinese characters mixed with any other text
        // return true, while 8 show the toast and return false.
        if (count > 8) {
            return true;
        } else {
            ToastUtils.showShort("跟进内容必须包含中文且中文必须大于8字");
            return false;
        }
    }


    /**
     * 检查是否存在虚拟按键栏
     *
     * @return true 存在，false 不存在
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        // The non-short-circuit & evaluates both checks; a navigation bar is assumed only when the
        // device has neither a permanent menu key nor a hardware back key.
        if (!ViewConfiguration.get(context).hasPermanentMenuKey() & !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)) {
            hasNavigationBar = true;
        }
        return hasNavigationBar;
    }

    /**
     * 获取虚拟按键栏高度
     *
     * @param context
     * @return
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        if (checkDeviceHasNavigationBar(context)) {
            Resources rs = context.getResources();
            // Looks up the framework's own dimen by name; a missing resource gives id 0, so the
            // method returns 0 as it does when no bar is detected.
            int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
            if (id > 0) {
                result = rs.getDimensionPixelSize(id);
            }
        }
        return result;
    }


    /**
     * 分享微信小程序
     */
    public static void shareWeChatXCX(String path, String thumbData) {
        // The privacy policy grant is submitted first, and the share is built and sent only after
        // the SDK confirms it in onComplete.
        MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");
                sp.setText("邀请确认看房");
                sp.setTitle("邀请确认看房");
                // The same thumbData string is used as both the image URL and the fallback web URL
                // of the share.
                sp.setImageUrl(thumbData);
                sp.setWxPath(path);
                sp.setWxMiniProgramType(0);
                sp.setUrl(thumbData);
                sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
                // The listener is set on the platform before share, so the toast reports this
                // share's result, cancel or error.
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        ToastUtils.showShort("分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        ToastUtils.showShort("分享失败");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        ToastUtils.showShort("取消分享");
                    }
                });
                wechat.share(sp);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Shown when the policy grant submission fails; no share is attempted in that
                // case.
                ToastUtils.showShort("未授权");
            }
        });
    }


    public static String getRentOrSell(int isRent, int isSale) {
        // Rent is checked first, so isRent = 1 and isSale = 1 gives "出租"; any values other than 1
        // give an empty string.
        if (isRent == 1) {
            return "出租";
        } else if (isSale == 1) {
            return "出售";
        } else {
            return "";
        }
    }
}

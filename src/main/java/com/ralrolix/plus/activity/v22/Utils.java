/*
 * Static helpers for the screens in this package. They cover text layout and styling for
 * TextViews, launching a map route, placing or dialing a call, filtering emoji from input, and
 * mapping status codes to display strings. The number styling in formatTextFont relies on
 * matchesNumberInString and splitNumberInString using the same regex, so the two lists interleave
 * as text and numbers. Each map launcher checks for the installed package through isNavigationApk
 * before building an intent URI. The class keeps no state of its own.
 */
package com.ralrolix.plus.activity.v22;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.InputFilter;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrolix.plus.R;
import com.ralrolix.plus.util.ListUtil;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.liushui.textstyleplus.ClickListener;
import org.liushui.textstyleplus.StyleBuilder;

public class Utils {

    /**
     * 设置TextView换行显示
     *
     * @param tv1  第一个TextView，显示第一行文本内容
     * @param tv2  第二个TextView，显示超出的文本内容
     * @param data 整个文本内容
     */
    public static void setTvChangeLine(final TextView tv1, final TextView tv2, final String data) {
        tv1.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                //为什么要加这句话，因为onPreDraw会执行多遍，如果不加这句会导致循环。
                tv1.getViewTreeObserver().removeOnPreDrawListener(this);
                Layout layout = tv1.getLayout();
                /**
                 * 第一行文本在整个文本中的起始位置
                 */
                int start1 = layout.getLineStart(0);
                /**
                 * 第一行文本在整个文本中的结束位置
                 */
                int end1 = layout.getLineEnd(0);
                // When data is empty, tv1 is left with the empty text and tv2 is hidden.
                if (TextUtils.isEmpty(data)) {
                    tv2.setVisibility(View.GONE);
                    return true;
                }

                // Example: if data is "ABCDEFG" and tv1 fits "ABCD" on its first line, start1 is 0
                // and end1 is 4, so tv1 gets "ABCD" and tv2 gets "EFG". Setting tv1's text again
                // does not re-enter this code because the listener was already removed.
                String str1 = data.substring(start1, end1);
                String str2 = data.substring(end1);
                tv1.setText(str1);
                if (TextUtils.isEmpty(str2)) {
                    tv2.setVisibility(View.GONE);
                } else {
                    tv2.setVisibility(View.VISIBLE);
                    tv2.setText(str2);
                }
                // Returning true lets this frame draw.
                return true;
            }
        });
        // tv2 is cleared first so old overflow text is not shown before the pre-draw pass fills or
        // hides it.
        tv2.setText("");
        tv1.setText(data);
    }

    /**
     * 格式化文字样式
     */
    public static void formatTextFont(Context context, TextView textView, String origin) {
        // Both lists come from the same regex. Either one is null when the string has no number or
        // no non-empty text around it, and then the plain string is shown unstyled.
        List<String> numbers = matchesNumberInString(origin);
        List<String> splits = splitNumberInString(origin);

        if (ListUtil.isNotNull(numbers) && ListUtil.isNotNull(splits)) {
            StyleBuilder builder = new StyleBuilder();
            // Any text before the first number is added first, then pieces follow in the order
            // number, text, number, text. Only the first two numbers and the text after each are
            // used. For example, "12.5万/套" gives "12.5" at 16sp and
            // "万/套" at 12sp.
            if (!origin.startsWith(numbers.get(0))) {
                builder.addTextStyle(splits.get(0))
                        .textColor(context.getResources().getColor(R.color.red_shop_bold))
                        .textSize(ConvertUtils.sp2px(12))
                        .commit();
                // Dropping the prefix makes index 0 the text after the first number. For "Up to 12
                // units", numbers is ["12"] and splits is ["Up to ", " units"]. The prefix is
                // styled and splits becomes [" units"].
                splits = splits.subList(1, splits.size());
            }
            if (numbers.size() > 0) {
                builder.addTextStyle(numbers.get(0))
                        .textColor(context.getResources().getColor(R.color.red_shop_bold))
                        .textSize(ConvertUtils.sp2px(16))
                        .commit();

                // For "Up to 12", no text follows the number, so splits is empty after the prefix
                // is dropped, and only the prefix and "12" are added.
                if (splits.size() > 0) {
                    builder.addTextStyle(splits.get(0))
                            .textColor(context.getResources().getColor(R.color.red_shop_bold))
                            .textSize(ConvertUtils.sp2px(12))
                            .commit();
                    if (numbers.size() > 1) {
                        builder.addTextStyle(numbers.get(1))
                                .textColor(context.getResources().getColor(R.color.red_shop_bold))
                                .textSize(ConvertUtils.sp2px(16))
                                .commit();

                        if (splits.size() > 1) {
                            builder.addTextStyle(splits.get(1))
                                    .textColor(context.getResources().getColor(R.color.red_shop_bold))
                                    .textSize(ConvertUtils.sp2px(12))
                                    .commit();
                        }
                    }
                }
                builder.show(textView);
            }
        } else {
            textView.setText(origin);
        }
    }

    /**
     * 格式化文字样式
     */
    public static void formatTextFont(Activity activity, TextView textView, String origin, ClickListener listener) {
        // This overload works like the Context overload above, except that the Activity supplies
        // the resources and every styled piece, prefix included, is given the same click listener.
        List<String> numbers = matchesNumberInString(origin);
        List<String> splits = splitNumberInString(origin);

        if (ListUtil.isNotNull(numbers) && ListUtil.isNotNull(splits)) {
            StyleBuilder builder = new StyleBuilder();
            // As above, a leading text piece is styled first and then removed, so index 0 of
            // splits is the text after the first number.
            if (!origin.startsWith(numbers.get(0))) {
                builder.addTextStyle(splits.get(0))
                        .textColor(activity.getResources().getColor(R.color.red_shop_bold))
                        .textSize(ConvertUtils.sp2px(12))
                        .click(listener)
                        .commit();
                splits = splits.subList(1, splits.size());
            }
            if (numbers.size() > 0) {
                builder.addTextStyle(numbers.get(0))
                        .textColor(activity.getResources().getColor(R.color.red_shop_bold))
                        .textSize(ConvertUtils.sp2px(16))
                        .click(listener)
                        .commit();

                if (splits.size() > 0) {
                    builder.addTextStyle(splits.get(0))
                            .textColor(activity.getResources().getColor(R.color.red_shop_bold))
                            .textSize(ConvertUtils.sp2px(12))
                            .click(listener)
                            .commit();

                    if (numbers.size() > 1) {
                        builder.addTextStyle(numbers.get(1))
                                .textColor(activity.getResources().getColor(R.color.red_shop_bold))
                                .textSize(ConvertUtils.sp2px(16))
                                .click(listener)
                                .commit();

                        if (splits.size() > 1) {
                            builder.addTextStyle(splits.get(1))
                                    .textColor(activity.getResources().getColor(R.color.red_shop_bold))
                                    .textSize(ConvertUtils.sp2px(12))
                                    .click(listener)
                                    .commit();
                        }
                    }
                }
                builder.show(textView);
            }
        } else {
            textView.setText(origin);
        }
    }

    /**
     * 跳转到地图
     */
    public static void jump2MapApp(Activity activity, String lat, String lng, String name) {
        //优先跳转百度
        if (isNavigationApk(activity, "com.baidu.BaiduMap")) {
            // Each launcher checks the same package again before starting, so the installed list
            // is scanned twice on this path.
            goBaiduMapPlan(activity,
                    lat, lng, name);
            //如果未安装百度地图，跳转到高德地图
        } else if (isNavigationApk(activity, "com.autonavi.minimap")) {
            goGaodeMapPlan(activity,
                    lat, lng, name);
            //如果未安装百度地图，跳转到高德地图，也未安装高德地图，提示用户安装地图
        } else {
            ToastUtils.showShort("您尚未安装百度/高德地图应用");
        }
    }

    //判断apk是否安装
    public static boolean isNavigationApk(Activity activity, String packageName) {
        // With flags 0 the package entries carry no extra detail. The loop returns on the first
        // packageName that equals the argument exactly, case-sensitive.
        List<PackageInfo> packageInfo = activity.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfo.size(); i++) {
            String apkPackageName = packageInfo.get(i).packageName;
            if (apkPackageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 跳转百度地图
     */
    private static void goBaiduMapPlan(Activity activity, String lat, String lon, String dname) {
        // Only a URISyntaxException from Intent.getIntent is caught. It is logged, and no activity
        // is started.
        if (Utils.isNavigationApk(activity, "com.baidu.BaiduMap")) {
            try {
                // The coordinates go into the URI exactly as given; the name is URL encoded.
                // coord_type=bd09ll tells Baidu Maps that lat/lng are BD-09 coordinates.
                Intent intent = Intent.getIntent("baidumap://map/direction?destination=latlng:" +
                        lat + "," + lon + "|name=" + Uri.encode(dname) + "&coord_type=bd09ll&mode=driving&" + "&src=#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");

                activity.startActivity(intent);
            } catch (URISyntaxException e) {
                Log.e("sss", e.getMessage());
            }
        } else {
            ToastUtils.showShort("您尚未安装百度地图");
        }
    }

    /**
     * 跳转高德地图
     */
    private static void goGaodeMapPlan(Activity activity, String lat, String lon, String dname) {
        if (Utils.isNavigationApk(activity, "com.autonavi.minimap")) {
            try {
                // Coordinates are added unencoded; the name is URL encoded. This opens Amap route
                // planning to the named destination.
                Intent intent = Intent.getIntent("androidamap://route/plan/?sourceApplication=" + "&dname=" + Uri.encode(dname)
                        + "&dlat=" + lat
                        + "&dlon=" + lon
                        + "&dev=0" +
                        "&t=0");
                activity.startActivity(intent);
            } catch (URISyntaxException e) {
                // A malformed URI is only logged; the user sees no message.
                Log.e("goError", e.getMessage());
            }
        } else {
            ToastUtils.showShort("您尚未安装高德地图");
        }
    }

    /**
     * 匹配字符串中的数字
     */
    public static List<String> matchesNumberInString(String origin) {
        // The pattern is digits, an optional dot, then more digits. So "12.5" is one match, "12."
        // matches with its dot, and ".5" yields only "5".
        String rule = "\\d+\\.?\\d*";
        List<String> matches = RegexUtils.getMatches(rule, origin);

        // Null, not an empty list, is returned when there is no match, so callers must null-check.
        if (matches.isEmpty()) {
            return null;
        }
        return matches;
    }

    /**
     * 按数字分割字符串，返回非数字部分
     */
    public static List<String> splitNumberInString(String origin) {
        String rule = "\\d+\\.?\\d*";
        String[] splits = RegexUtils.getSplits(origin, rule);

        if (splits.length == 0) {
            return null;
        }

        //过滤空值
        List<String> lastList = Stream.of(Arrays.asList(splits)).filter(s -> {
            return !TextUtils.isEmpty(s);
        }).collect(Collectors.toList());

        // Whether the splitter yields no pieces or only empty ones, as for a string that is just
        // "100", the result is null. formatTextFont then shows the string unstyled.
        if (lastList.isEmpty()) {
            return null;
        }

        return lastList;
    }

    /**
     * 拨打电话
     */
    public static void callPhone(Activity activity, String phoneNumber) {
        // PermissionUtils.isGranted chooses between placing the call directly and opening the
        // dialer. The ActivityCompat check then tests the same permission against the activity
        // and, if it is not granted, shows a toast and returns.
        boolean permission = PermissionUtils.isGranted(Manifest.permission.CALL_PHONE);
        if (permission) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showShort("应用拨打电话权限被禁止");
                return;
            }
            PhoneUtils.call(phoneNumber);
        } else {
            // Without the permission, ACTION_DIAL opens the dialer with the number filled in,
            // which needs no call permission. An empty number shows a toast instead and starts
            // nothing.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtils.showShort("暂无电话号码");
            } else {
                intent.setData(Uri.parse("tel:" + phoneNumber));
                activity.startActivity(intent);
            }
        }
    }

    //格式化占位符
    public static String formatEmpty(String content) {
        // Only null or zero-length text is replaced; a string of spaces is returned as is.
        return TextUtils.isEmpty(content) ? "无数据" : content;
    }

    /**
     * 禁止输入表情
     * noinspection all
     */
    public static InputFilter getInputFilter() {
        return new InputFilter() {
            Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {

                // The whole source is searched. If any character in it falls in the pattern's
                // ranges, returning "" drops the entire insertion, including ordinary characters
                // pasted with it, so pasting "ok" followed by U+2600 inserts nothing. Returning
                // null accepts the input unchanged.
                Matcher matcher = emoji.matcher(source);
                if (matcher.find()) {
                    return "";
                }
                return null;
            }
        };
    }

    /**
     * 转换状态
     */
    public static String transStateType(int type,int state) {
        // A type of 0 wins regardless of state. Any state other than 0, 1 or 2 falls back to the
        // same string as type 0. These four strings are the ones CustomStatusTextView matches to
        // choose its colors, so a change here needs the same change there.
        if (type == 0) {
            return  "待受理";
        }

        if (state == 0) {
            return  "待处理";
        }

        if (state == 1) {
            return  "已通过";
        }

        if (state == 2) {
            return  "已拒绝";
        }

        return "待受理";
    }
}

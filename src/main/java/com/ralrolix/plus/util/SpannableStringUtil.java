/*
 * Turns plain text into SpannableStrings whose chosen parts are drawn as links, sends taps to one
 * registered listener, and puts the result into a TextView. The public set methods first guard
 * against null or "null" text and then ask a private builder for the spans. When a builder returns
 * null because nothing matched, they show the plain text instead. Phone spans come from every run
 * of 11 digits, while the other builders mark the first occurrence of a given key. Spans read the
 * listener field only when clicked, so it can be set or replaced after the text is shown.
 */
package com.ralrolix.plus.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableStringUtil {
    /**
     * Every ClickableSpan reads this field only at click time, and while it is null, taps do
     * nothing.
     */
    private SpannableStringUtilLisener sSul;

    /**
     * Receives the tapped text: the 11-digit run for phone spans, or the key string for the
     * key-based spans.
     */
    public interface SpannableStringUtilLisener {
        void doOnClick(String path);
    }

    /**
     * 设置点击拨打电话号码
     */
    private SpannableString zhuanHuanTelUrl(String data) {
        SpannableString spannableString = new SpannableString(data);
        // With no 11-digit run the method returns null, which setTelUrl treats as showing the text
        // unchanged.
        final List<String> list = getNumberList(data);
        if (list.size() == 0) {
            return null;
        }
        int start = 0;
        for (int i = 0; i < list.size(); i++) {
            // finalI is a copy because the anonymous span can only capture an effectively final
            // local.
            final int finalI = i;
            // Each search starts after the previous span, so repeated runs map to the right
            // positions. For "a12345678901b10987654321" the first run is found at 1 and spans 1 to
            // 12, start becomes 12, and the second run is found at 13 and spans 13 to 24.
            start = data.indexOf(list.get(i), start);
            // The fixed span width of 11 fits every entry in the list, since the pattern only
            // yields 11-digit runs.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#1B279C"));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                    if (sSul != null) {
                        sSul.doOnClick(list.get(finalI));
                    }
                }
            }, start, start + 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start += 11;
        }
        return spannableString;

    }

    private SpannableString changTVsize(String data) {
        SpannableString ss = new SpannableString(data);
        ss.setSpan(new RelativeSizeSpan(2f), 0, data.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//第二个参数表示开始位置，第三个表示结束位置

        return ss;
    }

    /**
     * 设置点击拨打文字
     */
    private SpannableString zhuanHuanString(String data, final String clickStr) {
        SpannableString spannableString = new SpannableString(data);
        if (StringUtils.isEmpty(clickStr)) {
            return null;
        }
        // Only the first occurrence of clickStr is marked, and later ones stay plain. For data
        // "call now, now" and key "now", the span covers 5 to 8.
        int indexOf = data.indexOf(clickStr);//key第一次出现在fullText中的位置
        if (indexOf < 0) {
            return null;
        }
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#1B279C"));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                if (sSul != null) {
                    sSul.doOnClick(clickStr);
                }
            }
        }, indexOf < 0 ? 0 : indexOf, data.indexOf(clickStr) + clickStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;

    }

    /**
     * 设置点击拨打不带下划线文字
     */
    private SpannableString zhuanHuanString2(String data, final String clickStr) {
        SpannableString spannableString = new SpannableString(data);
        if (StringUtils.isEmpty(clickStr)) {
            return null;
        }
        int indexOf = data.indexOf(clickStr);//key第一次出现在fullText中的位置
        if (indexOf < 0) {
            return null;
        }
        // Same as zhuanHuanString, except the link is not underlined and the span is
        // INCLUSIVE_EXCLUSIVE rather than EXCLUSIVE_EXCLUSIVE.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#1B279C"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (sSul != null) {
                    sSul.doOnClick(clickStr);
                }
            }
        }, indexOf < 0 ? 0 : indexOf, data.indexOf(clickStr) + clickStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;

    }

    /**
     * 设置点击拨打不带下划线文设置字体颜色
     */
    private SpannableString zhuanHuanString3(String data, final String clickStr, String color) {
        SpannableString spannableString = new SpannableString(data);
        if (StringUtils.isEmpty(clickStr)) {
            return null;
        }
        int indexOf = data.indexOf(clickStr);//key第一次出现在fullText中的位置
        if (indexOf < 0) {
            return null;
        }
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // A null color keeps whatever color super.updateDrawState gave the link. A
                // non-null value must be a form Color.parseColor accepts, such as "#RRGGBB", or
                // parseColor throws.
                if (color != null) {
                    ds.setColor(Color.parseColor(color));
                }
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (sSul != null) {
                    sSul.doOnClick(clickStr);
                }
            }
        }, indexOf < 0 ? 0 : indexOf, data.indexOf(clickStr) + clickStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;

    }

    /**
     * 设置点击拨打电话号码
     */
    public void setTelUrl(TextView textview, String phone) {
        // Both null and the literal text "null" clear the view instead of showing the word.
        if (phone == null || "null".equals(phone)) {
            textview.setText("");
            return;
        }
        SpannableString spannableString = zhuanHuanTelUrl(phone);
        if (spannableString == null) {
            textview.setText(phone);
            return;
        }
        textview.setText(spannableString);
        // A ClickableSpan only receives taps when the TextView uses a LinkMovementMethod, so it is
        // installed only when spans were added.
        textview.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setzhuanHuanString(TextView textview, String data, final String key) {
        if (data == null || "null".equals(data)) {
            textview.setText("");
            return;
        }
        SpannableString spannableString = zhuanHuanString(data, key);
        textview.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
        if (spannableString == null) {
            textview.setText(data);
            return;
        }

        textview.setText(spannableString);
        textview.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setzhuanHuanString(TextView textview, String data, final String key, boolean b) {
        if (data == null || "null".equals(data)) {
            textview.setText("");
            return;
        }
        // A null key, or one longer than the text, cannot occur in it, so the text is shown as is.
        if (key == null || data.length() < key.length()) {
            textview.setText(data);
            return;
        }
        // With b false, the span has no underline and no movement method is set here, so the span
        // is tappable only if the TextView already has one. With b true, this behaves like the
        // three-argument overload.
        if (!b) {
            SpannableString spannableString = zhuanHuanString2(data, key);
            textview.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
            if (spannableString == null) {
                textview.setText(data);
                return;
            }
            textview.setText(spannableString);
        } else {
            SpannableString spannableString = zhuanHuanString(data, key);
            textview.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
            if (spannableString == null) {
                textview.setText(data);
                return;
            }

            textview.setText(spannableString);
            textview.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void setzhuanHuanString(TextView textview, String data, final String key, boolean b, String color) {
        if (data == null || "null".equals(data)) {
            textview.setText("");
            return;
        }
        // With b false, the color argument sets the link color through zhuanHuanString3. With b
        // true, color is ignored and the underlined default style is used. A null or blank key
        // makes either builder return null, which gives plain text.
        if (!b) {
            SpannableString spannableString = zhuanHuanString3(data, key, color);
            textview.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
            if (spannableString == null) {
                textview.setText(data);
                return;
            }
            textview.setText(spannableString);
        } else {
            SpannableString spannableString = zhuanHuanString(data, key);
            textview.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
            if (spannableString == null) {
                textview.setText(data);
                return;
            }

            textview.setText(spannableString);
            textview.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }


    /**
     * 提取字符串中所有11位数字
     */
    private static List<String> getNumberList(String input) {
        List<String> list = new ArrayList<>();
        // Matches are non-overlapping and taken left to right. A run of 22 digits gives two
        // entries, and a run of 13 digits gives one, its first 11.
        Pattern p = Pattern.compile("(\\d{11})");
        Matcher m = p.matcher(input);
        while (m.find()) {
            list.add(m.group(1).toString());
        }
        return list;
    }

    /**
     * Returns only the first 11-digit run, or an empty string when there is none.
     */
    public String getNumberStr(String input) {
        Pattern p = Pattern.compile("(\\d{11})");
        Matcher m = p.matcher(input);
        if (m.find()) {
            return m.group(1).toString();
        }
        return "";
    }

    public void setSpannableStringUtilLisener(SpannableStringUtilLisener sul) {
        this.sSul = sul;
    }

}

/*
 * Stand-in for TextStylePlus's StyleBuilder (the real library is not available here).
 * Joins the committed pieces into one SpannableString with their colour, size and click spans and
 * sets it on a TextView (making links clickable when a piece has a click listener).
 */
package org.liushui.textstyleplus;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class StyleBuilder {
    final List<TextStyleItem> items = new ArrayList<>();

    public TextStyleItem addTextStyle(String text) {
        return new TextStyleItem(this, text);
    }

    public void show(TextView textView) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        boolean clickable = false;
        for (final TextStyleItem item : items) {
            int start = text.length();
            text.append(item.text);
            int end = text.length();
            if (item.textColor != null) {
                text.setSpan(new ForegroundColorSpan(item.textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (item.textSize > 0) {
                text.setSpan(new AbsoluteSizeSpan(item.textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (item.clickListener != null) {
                clickable = true;
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        item.clickListener.click(item.text);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Keep the piece's own colour, without the link underline.
                        if (item.textColor != null) {
                            ds.setColor(item.textColor);
                        }
                        ds.setUnderlineText(false);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (clickable) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
        }
        textView.setText(text);
    }
}

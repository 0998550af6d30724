/*
 * Stand-in for TextStylePlus's styled piece (the real library is not available here).
 * One piece of text with its colour, size in px and click listener; commit() adds it to its
 * StyleBuilder and returns the builder.
 */
package org.liushui.textstyleplus;

public class TextStyleItem {
    final StyleBuilder builder;
    final String text;
    Integer textColor;
    int textSize;
    ClickListener clickListener;

    TextStyleItem(StyleBuilder builder, String text) {
        this.builder = builder;
        this.text = text;
    }

    public TextStyleItem textColor(int color) {
        textColor = color;
        return this;
    }

    /** Size in px. */
    public TextStyleItem textSize(int px) {
        textSize = px;
        return this;
    }

    /** listener may be null: the piece is then not clickable. */
    public TextStyleItem click(ClickListener listener) {
        clickListener = listener;
        return this;
    }

    public StyleBuilder commit() {
        builder.items.add(this);
        return builder;
    }
}

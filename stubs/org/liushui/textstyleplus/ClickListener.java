/*
 * Stand-in for TextStylePlus's ClickListener (the real library is not available here).
 * Called with the text of the styled piece that was tapped.
 */
package org.liushui.textstyleplus;

public interface ClickListener {
    void click(String text);
}

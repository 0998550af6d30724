/*
 * Holds one dictionary entry as label and value strings, plus a mutable pick flag.
 */
package com.ralrolix.plus.activity.v22.been;

/**
 * A report type from the dictionary; selected is the pick state in the drop-down.
 */
public class TipOffBeen {

    private String dictLabel;
    private String dictValue;
    /**
     * Neither constructor sets selected, so every new entry starts unpicked. Clearing the other
     * entries when one is picked is left to the caller.
     */
    private boolean selected;

    /**
     * Leaves the label and value null until the setters run.
     */
    public TipOffBeen() {
    }

    public TipOffBeen(String dictLabel, String dictValue) {
        this.dictLabel = dictLabel;
        this.dictValue = dictValue;
    }

    public String getDictLabel() {
        return dictLabel;
    }

    public void setDictLabel(String dictLabel) {
        this.dictLabel = dictLabel;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

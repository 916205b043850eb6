/*
 * Holds the state of a bottom bar with a display text between a minus and an add button. Both
 * enable flags start false, so each button stays disabled until its setter is called. A null text
 * reads back as an empty string.
 */
package com.ixvovo.mmrmregular.model.local;

public class RegularBundleDetailBottomData {

    private boolean mMinusButtonEnable;
    private String mDisplayText;
    private boolean mAddButtonEnable;

    public String getDisplayText() {
        return mDisplayText != null ? mDisplayText : "";
    }

    public boolean isAddButtonEnable() {
        return mAddButtonEnable;
    }

    public boolean isMinusButtonEnable() {
        return mMinusButtonEnable;
    }

    public void setAddButtonEnable(boolean addButtonEnable) {
        this.mAddButtonEnable = addButtonEnable;
    }

    public void setDisplayText(String displayText) {
        this.mDisplayText = displayText;
    }

    public void setMinusButtonEnable(boolean minusButtonEnable) {
        this.mMinusButtonEnable = minusButtonEnable;
    }
}

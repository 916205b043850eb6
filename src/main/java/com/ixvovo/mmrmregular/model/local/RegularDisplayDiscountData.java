/*
 * Holds the title, subtitle and content texts for one discount row, plus a mapping code and a
 * priority; null texts read back as empty strings.
 */
package com.ixvovo.mmrmregular.model.local;

public class RegularDisplayDiscountData {

    private String mTitleText;
    private String mSubTitleText;
    private String mContentText;
    private String mMappingCode;
    private int mPriority;
    public RegularDisplayDiscountData() {

    }

    /**
     * Copies only the three texts from a checkout discount. The mapping code stays null and the
     * priority stays 0, so display order comes only from the row's position in the list it was
     * built into, such as the sorted list from getSortDisplayList.
     */
    public RegularDisplayDiscountData(RegularBundleCheckoutDiscountData data) {
        mTitleText = data.getTitleText();
        mSubTitleText = data.getSubTitleText();
        mContentText = data.getContentText();
    }

    public String getContentText() {
        return mContentText != null ? mContentText : "";
    }

    public String getMappingCode() {
        return mMappingCode != null ? mMappingCode : "";
    }

    public int getPriority() {
        return mPriority;
    }

    public String getSubTitleText() {
        return mSubTitleText != null ? mSubTitleText : "";
    }

    public String getTitleText() {
        return mTitleText != null ? mTitleText : "";
    }

    public void setContentText(String contentText) {
        this.mContentText = contentText;
    }

    public void setMappingCode(String mappingCode) {
        this.mMappingCode = mappingCode;
    }

    public void setPriority(int priority) {
        this.mPriority = priority;
    }

    public void setSubTitleText(String subTitleText) {
        this.mSubTitleText = subTitleText;
    }

    public void setTitleText(String titleText) {
        this.mTitleText = titleText;
    }
}

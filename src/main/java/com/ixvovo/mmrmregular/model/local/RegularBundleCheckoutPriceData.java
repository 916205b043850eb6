/*
 * Plain holder for a brand code, a store code and an integer price; null codes read back as empty
 * strings and the price stays 0 until set.
 */
package com.ixvovo.mmrmregular.model.local;

public class RegularBundleCheckoutPriceData {

    private String mBrandCode;
    private String mStoreCode;
    private int mPrice;

    public String getBrandCode() {
        return mBrandCode != null ? mBrandCode : "";
    }

    public int getPrice() {
        return mPrice;
    }

    public String getStoreCode() {
        return mStoreCode != null ? mStoreCode : "";
    }

    public void setBrandCode(String brandCode) {
        this.mBrandCode = brandCode;
    }

    public void setPrice(int price) {
        this.mPrice = price;
    }

    public void setStoreCode(String storeCode) {
        this.mStoreCode = storeCode;
    }
}

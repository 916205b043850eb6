/*
 * Holds the state of a bundle checkout screen: the chosen payment, pickup and invoice options,
 * purchaser and company details, addresses, and the price figures with their display strings.
 * setInformation fills the bundle id, pickup types, store and brand ids and all price fields from
 * a RegularBundleInformationBean. It multiplies each unit value by mBundleAmount, so
 * setBundleAmount has to be called first. String getters turn null into an empty string, and list
 * getters turn null into a new empty list. Discounts keep their insertion order until
 * getSortDiscountList sorts them by priority, and getSortDisplayList turns that sorted list into
 * display rows.
 */
package com.ixvovo.mmrmregular.model.local;

import android.content.Context;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmregularapi.model.backend.RegularBundleInformationBean;

import app.regularorder.RegularOrderColumnIndex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import stream.ListStream;

public class RegularBundleCheckoutPaymentData {

    private int mBrandId;
    private int mBundlePrice;
    private String mSelectPaymentMothod;
    private String mSelectPaymentMothodName;
    private String mPurchaserNameText;
    private String mPurchaserMobileText;
    private String mInvoiceEmailText;
    private String mSelectPickupMothod;
    private String mSelectPickupMothodName;
    private String mSelectInvoiceMothod;
    private String mSelectInvoiceMothodName;
    private String mCompanyTaxIdText;
    private String mCompanyNameText;
    private String mCompanyAddressText;
    private String mPickupCounty;
    private String mPickupDistrict;
    private String mPickupAddressText;
    private String mInvoiceCounty;
    private String mInvoiceDistrict;
    private int mBundleId;
    private int mStoreId;
    private int mBundleSubTotal;
    private int mBundleDiscount;
    /**
     * Set to the full bundle price by setInformation; a later setPaymentPrice call replaces it,
     * but calling setInformation again overwrites any such change.
     */
    private int mPaymentPrice;
    private List<String> mPickupMethodList;
    private List<RegularBundleCheckoutDiscountData> mDiscountList;
    private String mSubTotalText;
    private String mDiscountText;
    private String mPaymentPriceText;
    /**
     * Number of bundles being bought; it multiplies every unit price in setInformation, and while
     * it is still 0 all four computed prices come out 0.
     */
    private int mBundleAmount;

    /**
     * Orders discounts by ascending priority through Float.compare, so a lower priority value
     * comes first.
     */
    private class PriorityComparator implements Comparator<RegularBundleCheckoutDiscountData> {

        @Override
        public int compare(RegularBundleCheckoutDiscountData o1, RegularBundleCheckoutDiscountData o2) {
            // If either element is null the getPriority call throws, the exception is caught, and
            // the pair is treated as equal instead of aborting the sort.
            try {
                return Float.compare(o1.getPriority(), o2.getPriority());
            } catch (Exception e) {
                return 0;
            }
        }
    }

    public int getBrandId() {
        return mBrandId;
    }

    public int getBundleAmount() {
        return mBundleAmount;
    }

    public int getBundleDiscount() {
        return mBundleDiscount;
    }

    public int getBundleId() {
        return mBundleId;
    }

    public int getBundlePrice() {
        return mBundlePrice;
    }

    public int getBundleSubTotal() {
        return mBundleSubTotal;
    }

    public String getCompanyAddressText() {
        return mCompanyAddressText != null ? mCompanyAddressText : "";
    }

    public String getCompanyNameText() {
        return mCompanyNameText != null ? mCompanyNameText : "";
    }

    public String getCompanyTaxIdText() {
        return mCompanyTaxIdText != null ? mCompanyTaxIdText : "";
    }

    /**
     * Reads the field set by setPickupAddressText; there is no separate delivery address field.
     */
    public String getDeliveryAddressText() {
        return mPickupAddressText != null ? mPickupAddressText : "";
    }

    /**
     * When no list has been set, a new empty list is returned on each call and never stored, so
     * items added to it are lost.
     */
    public List<RegularBundleCheckoutDiscountData> getDiscountList() {
        return mDiscountList != null ? mDiscountList : new ArrayList<>();
    }

    public String getDiscountText() {
        return mDiscountText != null ? mDiscountText : "";
    }

    public String getInvoiceCounty() {
        return mInvoiceCounty != null ? mInvoiceCounty : "";
    }

    public String getInvoiceDistrict() {
        return mInvoiceDistrict != null ? mInvoiceDistrict : "";
    }

    public String getInvoiceEmailText() {
        return mInvoiceEmailText != null ? mInvoiceEmailText : "";
    }

    public String getPaymentMothodText() {
        return mPurchaserMobileText != null ? mPurchaserMobileText : "";
    }

    public int getPaymentPrice() {
        return mPaymentPrice;
    }

    public String getPaymentPriceText() {
        return mPaymentPriceText != null ? mPaymentPriceText : "";
    }

    public String getPickupCounty() {
        return mPickupCounty != null ? mPickupCounty : "";
    }

    public String getPickupDistrict() {
        return mPickupDistrict != null ? mPickupDistrict : "";
    }

    public List<String> getPickupMethodList() {
        return mPickupMethodList != null ? mPickupMethodList : new ArrayList<>();
    }

    public String getPurchaserMobileText() {
        return mPurchaserMobileText != null ? mPurchaserMobileText : "";
    }

    public String getPurchaserNameText() {
        return mPurchaserNameText != null ? mPurchaserNameText : "";
    }

    public String getSelectInvoiceMothod() {
        return mSelectInvoiceMothod != null ? mSelectInvoiceMothod : "";
    }

    public String getSelectInvoiceMothodName() {
        return mSelectInvoiceMothodName != null ? mSelectInvoiceMothodName : "";
    }

    public String getSelectPaymentMothod() {
        return mSelectPaymentMothod != null ? mSelectPaymentMothod : "";
    }

    public String getSelectPaymentMothodName() {
        return mSelectPaymentMothodName != null ? mSelectPaymentMothodName : "";
    }

    public String getSelectPickupMothod() {
        return mSelectPickupMothod != null ? mSelectPickupMothod : "";
    }

    public String getSelectPickupMothodName() {
        return mSelectPickupMothodName != null ? mSelectPickupMothodName : "";
    }

    /**
     * Sorts the stored list in place, so later calls to getDiscountList see the sorted order too.
     * Collections.sort is stable: priorities 2, 1, 1 become 1, 1, 2 with the two 1 entries kept in
     * their original order.
     */
    public List<RegularBundleCheckoutDiscountData> getSortDiscountList() {
        List<RegularBundleCheckoutDiscountData> discountList = getDiscountList();
        Collections.sort(discountList, new PriorityComparator());
        return discountList;
    }

    /**
     * Builds one RegularDisplayDiscountData per sorted discount, so the display rows follow
     * ascending priority; as a side effect the stored discount list is sorted as well.
     */
    public List<RegularDisplayDiscountData> getSortDisplayList() {
        return ListStream.of(getSortDiscountList())
                .map(RegularDisplayDiscountData::new)
                .toList();
    }

    public int getStoreId() {
        return mStoreId;
    }

    public String getSubTotalText() {
        return mSubTotalText != null ? mSubTotalText : "";
    }

    public void setBrandId(int brandId) {
        this.mBrandId = brandId;
    }

    public void setBundleAmount(int bundleAmount) {
        this.mBundleAmount = bundleAmount;
    }

    public void setCompanyAddressText(String companyAddressText) {
        this.mCompanyAddressText = companyAddressText;
    }

    public void setCompanyNameText(String companyNameText) {
        this.mCompanyNameText = companyNameText;
    }

    public void setCompanyTaxIdText(String companyTaxIdText) {
        this.mCompanyTaxIdText = companyTaxIdText;
    }

    public void setDiscountList(List<RegularBundleCheckoutDiscountData> discountList) {
        this.mDiscountList = discountList;
    }

    /**
     * Overwrites the bundle id, pickup methods, store and brand ids, every price field and the
     * three price texts, so any setPaymentPrice, setPaymentPriceText, setStoreId, setBrandId or
     * setPickupMethodList call made earlier is lost; call those afterwards.
     */
    public void setInformation(Context context, RegularBundleInformationBean bean) {
        mBundleId = bean.getId();
        mPickupMethodList = bean.getPickup_types();
        // Each unit value is scaled by the quantity: with sum 1200, sale discount 200, price 1000
        // and mBundleAmount 2, the subtotal is 2400, the discount 400, and both bundle price and
        // payment price are 2000.
        mBundleSubTotal = bean.getSum() * mBundleAmount;
        mBundleDiscount = bean.getSale_discount_amount() * mBundleAmount;
        mBundlePrice = bean.getPrice() * mBundleAmount;
        // Payment price starts equal to the bundle price, not subtotal minus discount; the
        // discount is carried only in mBundleDiscount and its text.
        mPaymentPrice = bean.getPrice() * mBundleAmount;
        // Display texts put the totals, run through Utility.getThousandFormat, into the global
        // price string resource, whose resource id comes from RegularOrderColumnIndex.
        mSubTotalText = context.getString(RegularOrderColumnIndex.getInstance().getGlobalRegularPrice(), Utility.getThousandFormat(mBundleSubTotal));
        // The discount text nests two resources: the amount is first put into the price string,
        // and that result is then put into the minus string.
        mDiscountText = context.getString(RegularOrderColumnIndex.getInstance().getRegularBundleCheckoutDiscountMinus(),
                context.getString(RegularOrderColumnIndex.getInstance().getGlobalRegularPrice(), Utility.getThousandFormat(mBundleDiscount)));
        mPaymentPriceText = context.getString(RegularOrderColumnIndex.getInstance().getGlobalRegularPrice(), Utility.getThousandFormat(mPaymentPrice));
        mStoreId = bean.getStore_id();
        mBrandId = bean.getBrand_id();
    }

    public void setInvoiceCounty(String invoiceCounty) {
        this.mInvoiceCounty = invoiceCounty;
    }

    public void setInvoiceDistrict(String invoiceDistrict) {
        this.mInvoiceDistrict = invoiceDistrict;
    }

    public void setInvoiceEmailText(String invoiceEmailText) {
        this.mInvoiceEmailText = invoiceEmailText;
    }

    public void setPaymentPrice(int paymentPrice) {
        this.mPaymentPrice = paymentPrice;
    }

    public void setPaymentPriceText(String paymentPriceText) {
        this.mPaymentPriceText = paymentPriceText;
    }

    public void setPickupAddressText(String pickupAddressText) {
        this.mPickupAddressText = pickupAddressText;
    }

    public void setPickupCounty(String pickupCounty) {
        this.mPickupCounty = pickupCounty;
    }

    public void setPickupDistrict(String pickupDistrict) {
        this.mPickupDistrict = pickupDistrict;
    }

    public void setPickupMethodList(List<String> pickupMethodList) {
        this.mPickupMethodList = pickupMethodList;
    }

    public void setPurchaserMobileText(String purchaserMobileText) {
        this.mPurchaserMobileText = purchaserMobileText;
    }

    public void setPurchaserNameText(String purchaserNameText) {
        this.mPurchaserNameText = purchaserNameText;
    }

    public void setSelectInvoiceMothod(String selectInvoiceMothod) {
        this.mSelectInvoiceMothod = selectInvoiceMothod;
    }

    public void setSelectInvoiceMothodName(String selectInvoiceMothodName) {
        this.mSelectInvoiceMothodName = selectInvoiceMothodName;
    }

    public void setSelectPaymentMothod(String selectPaymentMothod) {
        this.mSelectPaymentMothod = selectPaymentMothod;
    }

    public void setSelectPaymentMothodName(String selectPaymentMothodName) {
        this.mSelectPaymentMothodName = selectPaymentMothodName;
    }

    public void setSelectPickupMothod(String selectPickupMothod) {
        this.mSelectPickupMothod = selectPickupMothod;
    }

    public void setSelectPickupMothodName(String selectPickupMothodName) {
        this.mSelectPickupMothodName = selectPickupMothodName;
    }

    public void setStoreId(int storeId) {
        this.mStoreId = storeId;
    }
}

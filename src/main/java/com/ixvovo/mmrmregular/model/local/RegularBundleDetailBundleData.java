/*
 * Turns a RegularBundleInformationBean into the values a bundle detail screen shows: images,
 * title, description, a two-row info list, the product rows, subtotal and price texts, the single
 * purchase limit and the raw price. All of it is computed once in the two-argument constructor,
 * and the setters only replace single fields afterwards. The no-argument constructor leaves every
 * field null or 0, which the getters expose as empty strings, empty lists and zeros.
 */
package com.ixvovo.mmrmregular.model.local;

import android.content.Context;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmregularapi.model.backend.RegularBundleInformationBean;

import app.regularorder.RegularOrderColumnIndex;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import stream.ListStream;

public class RegularBundleDetailBundleData {

    private List<String> mImageList;
    private String mTitleText;
    private String mSubtotalText;
    private String mDiscountText;
    private String mDescriptionText;
    private List<RegularProductData> mProductList;
    private List<KeyValueBean> mInfoList;
    /**
     * Per-purchase quantity cap, copied from the bean's single purchase limit; it is 0 if the
     * no-argument constructor was used.
     */
    private int maxAmount;
    /**
     * Holds the bean's price, the same number shown by mDiscountText.
     */
    private int discount;
    public RegularBundleDetailBundleData() {

    }

    public RegularBundleDetailBundleData(Context context, RegularBundleInformationBean information) {
        mImageList = information.getImages();
        mTitleText = information.getName();
        // The date pattern comes from a string resource; built from a pattern alone,
        // SimpleDateFormat formats with the device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat(context.getString(RegularOrderColumnIndex.getInstance().getRegularBundleDetailDateFormat()));
        // Both response dates go through the same formatter before being placed into the date
        // range resource a few lines below.
        String startDate = Utility.getDisplayDateFromResponse(context, information.getStart_datetime(), sdf);
        String endDate = Utility.getDisplayDateFromResponse(context, information.getEnd_datetime(), sdf);
        // Info rows are added in a fixed order: the date range row first, then the counter row
        // whose value is the bean's store text.
        List<KeyValueBean> infoList = new ArrayList<>();
        KeyValueBean dateTime = new KeyValueBean();
        dateTime.setKey(context.getString(RegularOrderColumnIndex.getInstance().getRegularBundleDetailDateTitle()));
        dateTime.setValue(context.getString(RegularOrderColumnIndex.getInstance().getRegularBundleDetailDate(), startDate, endDate));
        infoList.add(dateTime);
        KeyValueBean counter = new KeyValueBean();
        counter.setKey(context.getString(RegularOrderColumnIndex.getInstance().getRegularBundleDetailCounter()));
        counter.setValue(information.getStore());
        infoList.add(counter);
        mInfoList = infoList;
        // Each product bean becomes one RegularProductData built with the same context.
        mProductList = ListStream.of(information.getProducts())
                .map(productBean -> new RegularProductData(context, productBean))
                .toList();
        // The subtotal text formats the bean's sum and the discount text formats its price, both
        // through Utility.getThousandFormat inside the global price resource; unlike the checkout
        // screen, no quantity is applied here.
        mSubtotalText = context.getString(RegularOrderColumnIndex.getInstance().getGlobalRegularPrice(), Utility.getThousandFormat(information.getSum()));
        mDiscountText = context.getString(RegularOrderColumnIndex.getInstance().getGlobalRegularPrice(), Utility.getThousandFormat(information.getPrice()));
        mDescriptionText = information.getDescription();
        maxAmount=information.getSingle_purchase_limit();
        discount=information.getPrice();
    }

    public String getDescriptionText() {
        return mDescriptionText != null ? mDescriptionText : "";
    }

    public int getDiscount() {
        return discount;
    }

    public String getDiscountText() {
        return mDiscountText != null ? mDiscountText : "";
    }

    /**
     * A null list comes back as a new empty list that is not stored, so adding to it has no effect
     * on this object.
     */
    public List<String> getImageList() {
        return mImageList != null ? mImageList : new ArrayList<>();
    }

    public List<KeyValueBean> getInfoList() {
        return mInfoList != null ? mInfoList : new ArrayList<>();
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    public List<RegularProductData> getProductList() {
        return mProductList != null ? mProductList : new ArrayList<>();
    }

    public String getSubtotalText() {
        return mSubtotalText != null ? mSubtotalText : "";
    }

    public String getTitleText() {
        return mTitleText != null ? mTitleText : "";
    }

    public void setDescriptionText(String descriptionText) {
        this.mDescriptionText = descriptionText;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setDiscountText(String discountText) {
        this.mDiscountText = discountText;
    }

    public void setImageList(List<String> imageList) {
        this.mImageList = imageList;
    }

    public void setInfoList(List<KeyValueBean> infoList) {
        this.mInfoList = infoList;
    }

    public void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setProductList(List<RegularProductData> productList) {
        this.mProductList = productList;
    }

    public void setSubtotalText(String subtotalText) {
        this.mSubtotalText = subtotalText;
    }

    public void setTitleText(String titleText) {
        this.mTitleText = titleText;
    }
}

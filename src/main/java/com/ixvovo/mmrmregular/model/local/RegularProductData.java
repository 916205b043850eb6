/*
 * Holds display-ready text for one product row of a regular order, built from either a bundle item
 * bean or a plain product bean. Each constructor fills code, quantity and price into string
 * resource templates whose ids come from RegularOrderColumnIndex, and getters return empty strings
 * for unset fields.
 */
package com.ixvovo.mmrmregular.model.local;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmregularapi.model.backend.RegularBundleInfoProductBean;
import com.ixvovo.mmrmregularapi.model.backend.RegularProductBean;

import app.regularorder.RegularOrderColumnIndex;

public class RegularProductData {

    /**
     * Fields hold already-formatted text, not raw values; the setters store text exactly as given,
     * with no formatting.
     */
    private String mTitle;

    private String mCode;

    private String mQty;

    private String mPrice;

    public RegularProductData() {
    }

    public RegularProductData(Context context, RegularBundleInfoProductBean data) {

        mTitle = data.getName();

        // The code stays null when the bean's code is empty, so getCode returns an empty string
        // rather than a label around a blank value.
        if (!TextUtils.isEmpty(data.getCode())) {
            mCode = context.getString(
                    RegularOrderColumnIndex.getInstance().getRegularBundleDetailCode(),
                    data.getCode()
            );
        }

        mQty = context.getString(
                RegularOrderColumnIndex.getInstance().getGlobalRegularQty(),
                String.valueOf(data.getQuantity())
        );

        // Bundle items show their subtotal, thousand-formatted by Utility before it is placed in
        // the price template.
        mPrice = context.getString(
                RegularOrderColumnIndex.getInstance().getGlobalRegularPrice(),
                Utility.getThousandFormat(data.getSubtotal())
        );
    }

    public RegularProductData(Context context, RegularProductBean data) {

        mTitle = data.getName();

        if (!TextUtils.isEmpty(data.getCode())) {
            mCode = context.getString(
                    RegularOrderColumnIndex.getInstance().getRegularBundleDetailCode(),
                    data.getCode()
            );
        }

        mQty = context.getString(
                RegularOrderColumnIndex.getInstance().getGlobalRegularQty(),
                String.valueOf(data.getQuantity())
        );

        // Plain products show getPrice rather than a subtotal.
        mPrice = context.getString(
                RegularOrderColumnIndex.getInstance().getGlobalRegularPrice(),
                Utility.getThousandFormat(data.getPrice())
        );
    }

    public String getTitle() {
        // A null field reads as an empty string, so callers can bind any field without null
        // checks.
        return mTitle == null ? "" : mTitle;
    }

    public String getCode() {
        return mCode == null ? "" : mCode;
    }

    public String getQty() {
        return mQty == null ? "" : mQty;
    }

    public String getPrice() {
        return mPrice == null ? "" : mPrice;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public void setQty(String qty) {
        this.mQty = qty;
    }

    public void setPrice(String price) {
        this.mPrice = price;
    }
}

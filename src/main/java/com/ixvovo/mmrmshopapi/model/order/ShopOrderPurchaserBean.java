/*
 * Carries an order purchaser's name, mobile number, tax id number and a list of key-value remarks.
 * Every getter is null-safe: unset strings read as "" and an unset remark list reads as a new
 * empty ArrayList.
 */
package com.ixvovo.mmrmshopapi.model.order;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

public class ShopOrderPurchaserBean {
    private String purchaser_name;
    private String purchaser_mobile;
    private String purchaser_tax_id_number;
    /**
     * Stays null until setRemark is called, and setRemark also accepts null.
     */
    private List<KeyValueBean> remark;

    public String getPurchaser_name() {
        return purchaser_name == null ? "" : purchaser_name;
    }

    public void setPurchaser_name(String purchaser_name) {
        this.purchaser_name = purchaser_name;
    }

    public String getPurchaser_mobile() {
        return purchaser_mobile == null ? "" : purchaser_mobile;
    }

    public void setPurchaser_mobile(String purchaser_mobile) {
        this.purchaser_mobile = purchaser_mobile;
    }

    public String getPurchaser_tax_id_number() {
        return purchaser_tax_id_number == null ? "" : purchaser_tax_id_number;
    }

    public void setPurchaser_tax_id_number(String purchaser_tax_id_number) {
        this.purchaser_tax_id_number = purchaser_tax_id_number;
    }

    /**
     * When remark is null, each call builds a new list and does not store it. Items added to the
     * returned list are lost, so build a list and pass it to setRemark.
     */
    public List<KeyValueBean> getRemark() {
        return remark == null ? new ArrayList<KeyValueBean>() : remark;
    }

    public void setRemark(List<KeyValueBean> remark) {
        this.remark = remark;
    }
}

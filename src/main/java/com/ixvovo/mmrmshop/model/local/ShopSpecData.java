/*
 * Converts a spec group bean into a local model holding its id, title, code, selection note,
 * minimum and maximum selection counts, and its options. Each option bean is wrapped in a
 * ShopSpecOptionData, which also carries a mutable selected flag, so the selection state of the
 * options lives in the list built here.
 */
package com.ixvovo.mmrmshop.model.local;

import com.ixvovo.mmrmshopapi.model.shop.ShopSpecBean;

import java.util.ArrayList;
import java.util.List;

import stream.ListStream;

public class ShopSpecData {
    private int id;
    private String title;
    private String code;
    private String selection_note;
    private int selection_min;
    private int selection_max;
    private List<ShopSpecOptionData> mShopSpecOptionDataList;

    public ShopSpecData(ShopSpecBean shopSpecBean) {
        id = shopSpecBean.getId();
        title = shopSpecBean.getTitle();
        code = shopSpecBean.getCode();
        selection_note = shopSpecBean.getSelection_note();
        selection_min = shopSpecBean.getSelection_min();
        selection_max = shopSpecBean.getSelection_max();
        // Each option bean becomes a new ShopSpecOptionData, so each option's selected flag starts
        // from its is_default value.
        mShopSpecOptionDataList = ListStream.of(shopSpecBean.getOption())
                .map(ShopSpecOptionData::new)
                .toList();
    }

    /**
     * Code, note and title are returned as stored and may be null, unlike the strings in
     * ShopSpecOptionData.
     */
    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns a new empty list when no options are stored; changes to that list are not kept.
     */
    public List<ShopSpecOptionData> getOption() {
        return mShopSpecOptionDataList == null ? new ArrayList<>() : mShopSpecOptionDataList;
    }

    public int getSelection_max() {
        return selection_max;
    }

    public int getSelection_min() {
        return selection_min;
    }

    public String getSelection_note() {
        return selection_note;
    }

    public String getTitle() {
        return title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOption(List<ShopSpecOptionData> shopSpecOptionDataList) {
        this.mShopSpecOptionDataList = shopSpecOptionDataList;
    }

    public void setSelection_max(int selection_max) {
        this.selection_max = selection_max;
    }

    public void setSelection_min(int selection_min) {
        this.selection_min = selection_min;
    }

    public void setSelection_note(String selection_note) {
        this.selection_note = selection_note;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

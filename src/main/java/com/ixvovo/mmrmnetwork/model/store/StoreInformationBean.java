/*
 * Holds one store's details from a store information query, and which fields are filled depends on
 * the query_info sent in StoreInformationBody. The String, list and object getters replace null
 * with an empty value, while the Integer ids come back as they are. Two helpers read external_meta
 * either as a whole map or by a single key.
 */
package com.ixvovo.mmrmnetwork.model.store;

import android.text.TextUtils;

import com.ixvovo.mmrmnetwork.model.FeatureImage;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.LocationBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stream.ListStream;

/**
 * 這個Bean會有不同的資料內容依照下面這項目的提供不同
 * 1.StoreInformationBody可見StoreInfoQueryDef
 */
public class StoreInformationBean {

    /**
     * Primitive, so a reply without store_id leaves it at 0.
     */
    private int store_id;

    /**
     * Boxed, like store_book_id and store_menu_id, so it can be null when the reply omits it;
     * check before unboxing into an int.
     */
    private Integer brand_id;

    private Integer store_book_id;

    private Integer store_menu_id ;

    private FeatureImage feature_image;

    private List<FeatureImage> images;

    private List<KeyValueBean> meta;

    private List<KeyValueBean> external_meta;

    private String title;

    private String code;

    private String city;

    private String district;

    private String address;

    private String tel;

    private String email;

    private String content;

    private LocationBean location;

    public String getAddress() {
        return address == null ? "" : address;
    }

    public Integer getBrand_id() {
        return brand_id;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getDistrict() {
        return district == null ? "" : district;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    /**
     * Builds a new HashMap on every call from the entries of getExternal_meta. Because HashMap.put
     * replaces an existing key, a repeated key keeps whichever value is put last.
     * getExternalMetaValue returns the first match instead, so the two helpers can disagree on
     * duplicates.
     */
    public Map<String, String> getExternalMetaMap(){
        Map<String, String> map = new HashMap<>();
        ListStream.of(getExternal_meta())
                .forEach(bean -> map.put(bean.getKey(), bean.getValue()));
        return map;
    }

    /**
     * Returns the value of the first entry whose key matches. TextUtils.equals treats two nulls as
     * equal, so a null key matches an entry that has a null key. When nothing matches, the result
     * is the value of a newly constructed KeyValueBean.
     */
    public String getExternalMetaValue(String key){
        return ListStream.of(getExternal_meta())
                .filter(bean -> TextUtils.equals(bean.getKey(), key))
                .findFirst()
                .orElse(new KeyValueBean()).getValue();
    }

    /**
     * The empty fallback list is not stored, so adding entries to it on a bean whose external_meta
     * is null is lost, and both helpers above then see no entries.
     */
    public List<KeyValueBean> getExternal_meta() {
        return external_meta == null ? new ArrayList<>() : external_meta;
    }

    /**
     * Returns a fresh FeatureImage when the field is unset, so callers need no null check. Changes
     * made to that fresh object are not kept in the bean.
     */
    public FeatureImage getFeature_image() {
        return feature_image == null ? new FeatureImage() : feature_image;
    }

    public List<FeatureImage> getImages() {
        return images == null ? new ArrayList<>() : images;
    }

    public LocationBean getLocation() {
        // Same rule as the feature image: an unset location yields a new, unstored LocationBean.
        return location == null ? new LocationBean() : location;
    }

    public List<KeyValueBean> getMeta() {
        return meta == null ? new ArrayList<>() : meta;
    }

    public Integer getStore_book_id() {
        return store_book_id;
    }

    public int getStore_id() {
        return store_id;
    }

    public Integer getStore_menu_id() {
        return store_menu_id;
    }

    public String getTel() {
        return tel == null ? "" : tel;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBrand_id(Integer brand_id) {
        this.brand_id = brand_id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExternal_meta(List<KeyValueBean> external_meta) {
        this.external_meta = external_meta;
    }

    public void setFeature_image(FeatureImage feature_image) {
        this.feature_image = feature_image;
    }

    public void setImages(List<FeatureImage> images) {
        this.images = images;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public void setMeta(List<KeyValueBean> meta) {
        this.meta = meta;
    }

    public void setStore_book_id(Integer store_book_id) {
        this.store_book_id = store_book_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public void setStore_menu_id(Integer store_menu_id) {
        this.store_menu_id = store_menu_id;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Holds one brand's details: contact texts, ids, images, location, a link block and two key-value
 * meta lists. Getters return empty strings or fresh blank objects in place of null strings,
 * images, lists, the link block and the location; among the fields, brand_book_id alone may read
 * as null. getExternalMetaMap and getExternalMetaValue search the external meta list, which reads
 * as empty when unset.
 */
package com.ixvovo.mmrmnetwork.model.brand;

import android.text.TextUtils;

import com.ixvovo.mmrmnetwork.model.FeatureImage;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;
import com.ixvovo.mmrmnetwork.model.LocationBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stream.ListStream;

public class BrandInformationBean {
    private String address;
    /**
     * Boxed, so it stays null when absent, unlike brand_id, which reads 0 when unset.
     */
    private Integer brand_book_id;
    private String brand_code;
    /**
     * Reads false when unset, as does is_head_quarter.
     */
    private boolean brand_has_menu;
    private int brand_id;
    private String content;
    private String email;
    /**
     * Two separate meta lists; only external_meta has the lookup helpers below.
     */
    private List<KeyValueBean> external_meta;
    private FeatureImage feature_image;
    private FeatureImage feature_image_big;
    private FeatureImage feature_image_small;
    private boolean is_head_quarter;
    private LinkBlockBean link_block;
    private LocationBean location;
    private FeatureImage map_pin_selected;
    private FeatureImage map_pin_unselect;
    private List<KeyValueBean> meta;
    private String summary;
    private String tel;
    private String title;

    public String getAddress() {
        if (address == null) {
            return "";
        }
        return address;
    }

    public Integer getBrand_book_id() {
        return brand_book_id;
    }

    public String getBrand_code() {
        if (brand_code == null) {
            return "";
        }
        return brand_code;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public String getContent() {
        if (content == null) {
            return "";
        }
        return content;
    }

    public String getEmail() {
        if (email == null) {
            return "";
        }
        return email;
    }

    /**
     * Copies every external meta pair into a new HashMap; a repeated key keeps the value put last,
     * and later edits to the map do not touch this bean.
     */
    public Map<String, String> getExternalMetaMap() {
        Map<String, String> map = new HashMap<>();
        ListStream.of(getExternal_meta()).forEach(bean -> map.put(bean.getKey(), bean.getValue()));
        return map;
    }

    /**
     * Returns the value of the first pair whose key equals the given one under TextUtils.equals,
     * so a null key matches a pair with a null key; with no match, the value of a fresh
     * KeyValueBean is returned.
     */
    public String getExternalMetaValue(String key) {
        return ListStream.of(getExternal_meta()).filter(bean -> TextUtils.equals(bean.getKey(), key)).findFirst().orElse(new KeyValueBean()).getValue();
    }

    /**
     * The empty list made for a null field is not stored, so adding to it changes nothing here.
     */
    public List<KeyValueBean> getExternal_meta() {
        if (external_meta == null) {
            return new ArrayList<>();
        }
        return external_meta;
    }

    /**
     * Each call on an unset image returns a new blank FeatureImage whose getType is TYPE_IMAGE and
     * whose URL is empty; the same holds for the big, small and map pin images.
     */
    public FeatureImage getFeature_image() {
        if (feature_image == null) {
            return new FeatureImage();
        }
        return feature_image;
    }

    public FeatureImage getFeature_image_big() {
        if (feature_image_big == null) {
            return new FeatureImage();
        }
        return feature_image_big;
    }

    public FeatureImage getFeature_image_small() {
        if (feature_image_small == null) {
            return new FeatureImage();
        }
        return feature_image_small;
    }

    /**
     * A fresh LinkBlockBean reads as an empty title with no links.
     */
    public LinkBlockBean getLink_block() {
        if (link_block == null) {
            return new LinkBlockBean();
        }
        return link_block;
    }

    /**
     * A fresh LocationBean has null strings, so both coordinates read 0.0f and isInvalidLocation
     * returns true.
     */
    public LocationBean getLocation() {
        if (location == null) {
            return new LocationBean();
        }
        return location;
    }

    public FeatureImage getMap_pin_selected() {
        if (map_pin_selected == null) {
            return new FeatureImage();
        }
        return map_pin_selected;
    }

    public FeatureImage getMap_pin_unselect() {
        if (map_pin_unselect == null) {
            return new FeatureImage();
        }
        return map_pin_unselect;
    }

    /**
     * Same rule as getExternal_meta: a null list becomes a new empty one that is not kept.
     */
    public List<KeyValueBean> getMeta() {
        if (meta == null) {
            return new ArrayList<>();
        }
        return meta;
    }

    public String getSummary() {
        if (summary == null) {
            return "";
        }
        return summary;
    }

    public String getTel() {
        if (tel == null) {
            return "";
        }
        return tel;
    }

    public String getTitle() {
        if (title == null) {
            return "";
        }
        return title;
    }

    public boolean isBrand_has_menu() {
        return brand_has_menu;
    }

    public boolean isIs_head_quarter() {
        return is_head_quarter;
    }

    /**
     * Setters store values as given, null included; the getters above apply the defaults on read.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setBrand_book_id(Integer brand_book_id) {
        this.brand_book_id = brand_book_id;
    }

    public void setBrand_code(String brand_code) {
        this.brand_code = brand_code;
    }

    public void setBrand_has_menu(boolean brand_has_menu) {
        this.brand_has_menu = brand_has_menu;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public void setContent(String content) {
        this.content = content;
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

    public void setFeature_image_big(FeatureImage feature_image_big) {
        this.feature_image_big = feature_image_big;
    }

    public void setFeature_image_small(FeatureImage feature_image_small) {
        this.feature_image_small = feature_image_small;
    }

    public void setIs_head_quarter(boolean is_head_quarter) {
        this.is_head_quarter = is_head_quarter;
    }

    public void setLink_block(LinkBlockBean link_block) {
        this.link_block = link_block;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public void setMap_pin_selected(FeatureImage map_pin_selected) {
        this.map_pin_selected = map_pin_selected;
    }

    public void setMap_pin_unselect(FeatureImage map_pin_unselect) {
        this.map_pin_unselect = map_pin_unselect;
    }

    public void setMeta(List<KeyValueBean> meta) {
        this.meta = meta;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

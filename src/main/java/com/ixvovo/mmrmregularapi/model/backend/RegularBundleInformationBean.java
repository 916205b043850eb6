/*
 * Carries one bundle's full listing: its identity, brand and store group, price and sales count,
 * listing window, pickup options, images and contained products. Every String getter turns null
 * into "" and every List getter turns null into a new empty list. The int fields fall back to
 * Java's default of 0. Setters store whatever reference they are given, including null, and the
 * getters apply these fallbacks only when the value is read.
 */
package com.ixvovo.mmrmregularapi.model.backend;

import java.util.ArrayList;
import java.util.List;

public class RegularBundleInformationBean {

    /**
     * 品牌代碼
     */
    private String brand_code;

    /**
     * 品牌編號
     */
    private int brand_id;

    /**
     * 商品說明
     * 有包含哪些商品、商品組合(不做明細)
     */
    private String description;

    /**
     * 上架結束時間
     */
    private String end_datetime;

    /**
     * 組合商品編號
     */
    private int id;

    /**
     * 組合商品照片URL
     */
    private List<String> images;

    /**
     * 組合商品名稱
     */
    private String name;

    /**
     * 取貨方式
     */
    private List<String> pickup_types;

    /**
     * 組合商品售價
     */
    private int price;

    /**
     * 組合商品包含的商品
     */
    private List<RegularProductBean> products;

    /**
     * 該金額以下(不含)，不允許使用優惠券
     */
    private int sale_discount_amount;

    /**
     * 單次購買上限量
     */
    private int single_purchase_limit;

    /**
     * 上架時間
     */
    private String start_datetime;

    /**
     * 組合商品狀態
     */
    private String status;

    /**
     * 可取貨門店名稱
     */
    private String store;

    /**
     * 品牌群代碼
     */
    private String store_code;

    /**
     * 品牌群編號
     */
    private int store_id;

    /**
     * 組合商品銷售數量
     */
    private int sum;

    public String getBrand_code() {
        return brand_code == null ? "" : brand_code;
    }

    /**
     * An unset int reads as 0, so a missing brand_id cannot be told apart from a real value of 0.
     * The same holds for id, price, store_id and sum.
     */
    public int getBrand_id() {
        return brand_id;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    /**
     * Times are kept as raw strings and are not parsed here. A null time comes back as "", so code
     * that parses it must handle the empty string.
     */
    public String getEnd_datetime() {
        return end_datetime == null ? "" : end_datetime;
    }

    public int getId() {
        return id;
    }

    /**
     * When images is null, each call returns a different new list. Adding URLs to that list stores
     * nothing, so build the list and pass it to setImages.
     */
    public List<String> getImages() {
        return images == null ? new ArrayList<>() : images;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public List<String> getPickup_types() {
        return pickup_types == null ? new ArrayList<>() : pickup_types;
    }

    public int getPrice() {
        return price;
    }

    /**
     * The elements are RegularProductBean, which is a different type from the
     * RegularBundleInfoProductBean that RegularBundleInfoBean uses. The two product lists cannot
     * be swapped for each other.
     */
    public List<RegularProductBean> getProducts() {
        return products == null ? new ArrayList<>() : products;
    }

    public int getSale_discount_amount() {
        return sale_discount_amount;
    }

    public int getSingle_purchase_limit() {
        return single_purchase_limit;
    }

    public String getStart_datetime() {
        return start_datetime == null ? "" : start_datetime;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public String getStore() {
        return store == null ? "" : store;
    }

    public String getStore_code() {
        return store_code == null ? "" : store_code;
    }

    public int getStore_id() {
        return store_id;
    }

    public int getSum() {
        return sum;
    }

    public void setBrand_code(String brand_code) {
        this.brand_code = brand_code;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnd_datetime(String end_datetime) {
        this.end_datetime = end_datetime;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Stores the caller's list itself, not a copy. Later changes the caller makes to that list
     * show up through getImages.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPickup_types(List<String> pickup_types) {
        this.pickup_types = pickup_types;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Same reference rule as setImages. Passing null brings back the empty-list fallback in
     * getProducts.
     */
    public void setProducts(List<RegularProductBean> products) {
        this.products = products;
    }

    public void setSale_discount_amount(int sale_discount_amount) {
        this.sale_discount_amount = sale_discount_amount;
    }

    public void setSingle_purchase_limit(int single_purchase_limit) {
        this.single_purchase_limit = single_purchase_limit;
    }

    public void setStart_datetime(String start_datetime) {
        this.start_datetime = start_datetime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public void setStore_code(String store_code) {
        this.store_code = store_code;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

}

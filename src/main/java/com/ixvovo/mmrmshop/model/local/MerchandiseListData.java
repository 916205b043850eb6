/*
 * Flattens a shop merchandise bean into one row of a merchandise list, or builds a bare
 * section-header row from a title. The bean constructor copies the display fields and decides once
 * whether the row is sold out by walking item combinations, items and spec options. That result is
 * stored, not recomputed, so later changes reach it only through setOutOfStock. Getters turn null
 * strings into "" and null objects into fresh empty instances, so callers can bind rows without
 * null checks.
 */
package com.ixvovo.mmrmshop.model.local;

import android.text.TextUtils;

import com.ixvovo.mmrmnetwork.model.FeatureImage;
import com.ixvovo.mmrmshopapi.model.shop.ShopCombinationBlock;
import com.ixvovo.mmrmshopapi.model.shop.ShopItemBean;
import com.ixvovo.mmrmshopapi.model.shop.ShopMerchandiseBean;
import com.ixvovo.mmrmshopapi.model.shop.ShopSpecBean;
import com.ixvovo.mmrmshopapi.model.shop.ShopSpecOptionBean;

import collection.CollectionUtils;

import stream.ListStream;

public class MerchandiseListData {

    /**
     * View-type codes returned by getViewType: the title constructor yields the header code and
     * the bean constructor yields the item code.
     */
    public static final int VIEW_TYPE_SECTION_HEADER = 10;
    public static final int VIEW_TYPE_MENU_ITEM = 12;

    private int viewType;

    private ShopMerchandiseBean mShopMerchandiseBean;
    /**
     * No constructor sets this, so it stays 0 until setMenuId is called.
     */
    private int menuId;
    private int menuItemId;
    private String title;
    private String summary;
    private String originalPrice;
    private String discountedPrice;
    private FeatureImage featureImage;
    private String tag;
    private String type;
    private String promotionTitle;
    private boolean isOutOfStock;

    /**
     * Sets only the view type, so every getter returns "", 0, false or an empty instance.
     */
    public MerchandiseListData(@MenuItemListViewTypeDef int viewType) {
        this.viewType = viewType;
    }

    public MerchandiseListData(String title) {
        this.viewType = VIEW_TYPE_SECTION_HEADER;
        this.title = title;
    }

    public MerchandiseListData(ShopMerchandiseBean mShopMerchandiseBean) {
        this.viewType = VIEW_TYPE_MENU_ITEM;
        this.menuItemId = mShopMerchandiseBean.getId();
        this.title = mShopMerchandiseBean.getTitle();
        this.summary = mShopMerchandiseBean.getSummary();
        this.originalPrice = mShopMerchandiseBean.getOriginal_price();
        this.discountedPrice = mShopMerchandiseBean.getDiscounted_price();
        this.featureImage = mShopMerchandiseBean.getFeature_image();
        this.tag = mShopMerchandiseBean.getTag();
        this.type = mShopMerchandiseBean.getType();
        this.mShopMerchandiseBean = mShopMerchandiseBean;
        // The applied promotional activity is read without a null check, so a bean passed here
        // must carry one.
        this.promotionTitle = mShopMerchandiseBean.getPromotional_activity_applied().getTitle();
        boolean isOutOfStock;
        // Only the exact type string "single" takes the first branch, which looks at just the
        // first item of the first combination. Any other type, including null, falls to the
        // combination check, where a block is sold out when its still-available items are fewer
        // than its selection_min. Example: a block with selection_min 2 has three items, two of
        // them flagged out of stock; that leaves 1 available, and 1 < 2 marks the row out of
        // stock.
        if(TextUtils.equals(mShopMerchandiseBean.getType(), "single")) {
            // A single-type bean with no combinations, or whose first combination has no items,
            // counts as in stock.
            if(CollectionUtils.isEmpty(mShopMerchandiseBean.getItem_combination())
                || CollectionUtils.isEmpty(mShopMerchandiseBean.getItem_combination().get(0).getItem())) {
                isOutOfStock = false;
            } else {
                ShopItemBean shopItemBean = mShopMerchandiseBean.getItem_combination().get(0).getItem().get(0);
                isOutOfStock = itemOutOfStock(shopItemBean);
            }
        } else {
            // a combination block is out of stock when fewer items remain than its minimum selection
            isOutOfStock = ListStream.of(mShopMerchandiseBean.getItem_combination())
                .anyMatch(shopCombinationBlock -> ListStream.of(shopCombinationBlock.getItem())
                    .filter(shopItemBean -> !itemOutOfStock(shopItemBean)).count() < shopCombinationBlock.getSelection_min());
        }
        // The field is only raised here and never cleared, so it starts false and ends true
        // exactly when a sold-out condition was found.
        if(isOutOfStock) {
            this.isOutOfStock = true;
        }
    }

    public String getDiscountedPrice() {
        return discountedPrice == null ? "" : discountedPrice;
    }

    public FeatureImage getFeatureImage() {
        return featureImage == null ? new FeatureImage() : featureImage;
    }

    /**
     * Parses the null-safe string getter, so null or empty gives 0. Any text Integer.parseInt
     * rejects, such as a value with separators or decimals, throws NumberFormatException. Example:
     * "350" returns 350.
     */
    public int getIntDiscountedPrice() {
        if(!TextUtils.isEmpty(getDiscountedPrice())) {
            return Integer.parseInt(getDiscountedPrice());
        } else {
            return 0;
        }
    }

    /**
     * Same parsing rule as getIntDiscountedPrice, applied to the original price.
     */
    public int getIntOriginalPrice() {
        if(!TextUtils.isEmpty(getOriginalPrice())) {
            return Integer.parseInt(getOriginalPrice());
        } else {
            return 0;
        }
    }

    public int getMenuId() {
        return menuId;
    }

    public int getMenuItemId() {
        return menuItemId;
    }

    public String getOriginalPrice() {
        return originalPrice == null ? "" : originalPrice;
    }

    public String getPromotionTitle() {
        return promotionTitle == null ? "" : promotionTitle;
    }

    /**
     * Returns a new empty bean, not null, for rows built by the header or view-type constructors.
     */
    public ShopMerchandiseBean getShopMerchandiseBean() {
        return mShopMerchandiseBean == null ? new ShopMerchandiseBean(): mShopMerchandiseBean;
    }

    public String getSummary() {
        return summary == null ? "" : summary;
    }

    public String getTag() {
        return tag == null ? "" : tag;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public int getViewType() {
        return viewType;
    }

    public boolean isOutOfStock() {
        return isOutOfStock;
    }

    public boolean isPromotionExist() {
        return !TextUtils.isEmpty(getPromotionTitle());
    }

    public void setDiscountedPrice(String discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public void setFeatureImage(FeatureImage featureImage) {
        this.featureImage = featureImage;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setMenuItemId(int menuItemId) {
        this.menuItemId = menuItemId;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setOutOfStock(boolean outOfStock) {
        isOutOfStock = outOfStock;
    }

    public void setPromotionTitle(String promotionTitle) {
        this.promotionTitle = promotionTitle;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * An item is sold out when its own flag is set, or when any spec has fewer available options
     * than its selection_min. Example: a spec with selection_min 1 whose two options are both
     * flagged out of stock has 0 available, so the item is sold out. A spec with selection_min 0
     * can never trigger this.
     */
    private boolean itemOutOfStock(ShopItemBean shopItemBean) {
        if(shopItemBean.isOut_of_stock()) {
            return true;
        } else {
            // a spec is out of stock when fewer options remain than its minimum selection
            return ListStream.of(shopItemBean.getSpec())
                .anyMatch(shopSpecBean -> ListStream.of(shopSpecBean.getOption())
                    .flatMap(shopSpecOptionBean -> ListStream.ofArray(shopSpecOptionBean))
                    .filter(shopSpecOptionBean -> !shopSpecOptionBean.isOut_of_stock()).count() < shopSpecBean.getSelection_min());
        }
    }

    public @interface MenuItemListViewTypeDef {}

}

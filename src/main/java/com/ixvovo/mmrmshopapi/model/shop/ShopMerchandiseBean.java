/*
 * Data holder for one merchandise entry in the merchandise information response. It holds prices
 * stored as strings with integer parsing helpers, a type and a tag, shop quantity limits,
 * combination blocks of selectable items, and an applied promotional activity. For null fields,
 * string getters return an empty string, object getters return a freshly built empty bean, and
 * list getters return a new empty list, so none of these getters return null. Fallback values
 * built this way are never stored back into the fields.
 */
package com.ixvovo.mmrmshopapi.model.shop;

import android.text.TextUtils;

import com.ixvovo.mmrmnetwork.model.FeatureImage;
import com.ixvovo.mmrmshopapi.model.promotion.MerchandisePromotionalActivityAppliedBean;

import java.util.ArrayList;
import java.util.List;

public class ShopMerchandiseBean {

    private boolean available;
    private String content;
    private String description;
    /**
     * Both prices are held as text, and getIntDiscountedPrice and getIntOriginalPrice give their
     * numeric values.
     */
    private String discounted_price;
    private FeatureImage feature_image;
    private int id;
    private List<ShopCombinationBlock> item_combination;
    private String original_price;
    private MerchandisePromotionalActivityAppliedBean promotional_activity_applied;
    /**
     * These are plain ints, so a missing value reads as 0.
     */
    private int shop_max;
    private int shop_min;
    private String summary;
    private String tag;
    private String title;
    private String type;

    public String getContent() {
        if (content == null) {
            return "";
        } else {
            return content;
        }
    }

    public String getDescription() {
        if (description == null) {
            return "";
        } else {
            return description;
        }
    }

    public String getDiscounted_price() {
        if (discounted_price == null) {
            return "";
        }
        return discounted_price;
    }

    public FeatureImage getFeature_image() {
        if (feature_image == null) {
            return new FeatureImage();
        }
        return feature_image;
    }

    public int getId() {
        return id;
    }

    /**
     * Parses the discounted price. For example, "80" gives 80, and a null or empty price gives 0.
     * Non-integer text such as "80.0" makes Integer.parseInt throw NumberFormatException.
     */
    public int getIntDiscountedPrice() {
        if (!TextUtils.isEmpty(getDiscounted_price())) {
            return Integer.parseInt(getDiscounted_price());
        } else {
            return 0;
        }
    }

    /**
     * Applies the same parsing as getIntDiscountedPrice to the original price, so an absent
     * original price yields 0 rather than an error.
     */
    public int getIntOriginalPrice() {
        if (!TextUtils.isEmpty(getOriginal_price())) {
            return Integer.parseInt(getOriginal_price());
        } else {
            return 0;
        }
    }

    /**
     * Each ShopCombinationBlock lists items with its own selection limits. A null list reads as a
     * new empty list.
     */
    public List<ShopCombinationBlock> getItem_combination() {
        if (item_combination == null) {
            return new ArrayList<>();
        } else {
            return item_combination;
        }
    }

    public String getOriginal_price() {
        if (original_price == null) {
            return "";
        }
        return original_price;
    }

    public MerchandisePromotionalActivityAppliedBean getPromotional_activity_applied() {
        // Returns a new MerchandisePromotionalActivityAppliedBean when none is set, so callers
        // never receive null here.
        if (promotional_activity_applied == null) {
            return new MerchandisePromotionalActivityAppliedBean();
        } else {
            return promotional_activity_applied;
        }
    }

    public int getShop_max() {
        return shop_max;
    }

    public int getShop_min() {
        return shop_min;
    }

    public String getSummary() {
        if (summary == null) {
            return "";
        } else {
            return summary;
        }
    }

    public String getTag() {
        if (tag == null) {
            return "";
        }
        return tag;
    }

    public String getTitle() {
        if (title == null) {
            return "";
        }
        return title;
    }

    public String getType() {
        if (type == null) {
            return "";
        }
        return type;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscounted_price(String discounted_price) {
        this.discounted_price = discounted_price;
    }

    public void setFeature_image(FeatureImage feature_image) {
        this.feature_image = feature_image;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItem_combination(List<ShopCombinationBlock> item_combination) {
        this.item_combination = item_combination;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public void setPromotional_activity_applied(MerchandisePromotionalActivityAppliedBean promotional_activity_applied) {
        this.promotional_activity_applied = promotional_activity_applied;
    }

    public void setShop_max(int shop_max) {
        this.shop_max = shop_max;
    }

    public void setShop_min(int shop_min) {
        this.shop_min = shop_min;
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
}

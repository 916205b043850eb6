/*
 * Lazily created singleton that maps the shop screens' text keys to string resource ids. Each
 * getter passes one fixed key to the inherited getStringId and returns its result unchanged. The
 * keys cover the store list, promotion detail, price, checkout packaging options, order history
 * and rating, order record and order delivery details. The four getters at the end call the
 * checkout packaging getters, so each pair of names resolves the same key.
 */
package app.shop.strings;

import app.columns.StringIdResolver;

public class ShopTextKeys extends StringIdResolver{
    private static ShopTextKeys instance = null;

    /**
     * Checks once without the class lock and once inside it, so only the first caller that finds
     * the field null creates the instance.
     */
    public static ShopTextKeys getInstance() {
        if (instance == null) {
            synchronized (ShopTextKeys.class) {
                if (instance == null) {
                    instance = new ShopTextKeys();
                }
            }
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to obtain an object.
     */
    private ShopTextKeys() {
    }

    public Integer getStoreListTimeFormat() {
        return getStringId("shopstorelist_timeformat");
    }

    public Integer getStoreListTimeSeparator() {
        return getStringId("shopstorelist_timeseparator");
    }

    public Integer getPromotionDetailDuration() {
        return getStringId("shoppromotiondetail_duration");
    }

    /**
     * getPrice, the g_shoporder_ getters and getEstimatedTimeFormat use keys with a g_ prefix
     * rather than a screen prefix. They go through the same getStringId lookup.
     */
    public Integer getPrice() {
        return getStringId("g_shop_price");
    }

    /**
     * The four checkout packaging keys are also reached through the aliases at the end of the
     * class, so changing a key here changes both names.
     */
    public Integer getCheckoutNoPackaging() {
        return getStringId("shopcheckout_nopackaging");
    }

    public Integer getCheckoutPackagingFee() {
        return getStringId("shopcheckout_packagingfee");
    }

    public Integer getCheckoutPackagingFeeTitle() {
        return getStringId("shopcheckout_packagingfeetitle");
    }

    public Integer getCheckoutPackagingRuleName() {
        return getStringId("shopcheckout_packagingrulename");
    }

    public Integer getCheckoutSelectPackagingFeeRule() {
        return getStringId("shopcheckout_selectpackagingfeerule");
    }

    public Integer getOrderHistoryButtonRate() {
        return getStringId("shoporderhistory_b_rate");
    }

    /**
     * The getter names say Discard while the keys say discord. getStringId receives only the key
     * text, so that exact spelling is what must match the resource.
     */
    public Integer getOrderRatingDiscardCancel() {
        return getStringId("shoporderrating_a_discord_cancel");
    }

    public Integer getOrderRatingDiscardMessage() {
        return getStringId("shoporderrating_a_discord_msg");
    }

    public Integer getOrderRatingDiscardOk() {
        return getStringId("shoporderrating_a_discord_ok");
    }

    public Integer getOrderRatingEmptyMessage() {
        return getStringId("shoporderrating_a_empty_msg");
    }

    public Integer getOrderRatingWordLimitMessage() {
        return getStringId("shoporderrating_a_wordlimit_msg");
    }

    public Integer getOrderRatingWordLimitTitle() {
        return getStringId("shoporderrating_a_wordlimit_title");
    }

    public Integer getOrderRatingSend() {
        return getStringId("shoporderrating_b_send");
    }

    public Integer getOrderRatingFooter() {
        return getStringId("shoporderrating_footer");
    }

    public Integer getOrderRatingHeaderComment() {
        return getStringId("shoporderrating_h_comment");
    }

    public Integer getOrderRatingHeaderRating() {
        return getStringId("shoporderrating_h_rating");
    }

    public Integer getOrderRatingParagraphComment() {
        return getStringId("shoporderrating_p_comment");
    }

    public Integer getOrderRatingTitle() {
        return getStringId("shoporderrating_title");
    }

    /**
     * The order record keys are distinct from the order rating ones above, so changing a rating
     * key leaves these lookups untouched.
     */
    public Integer getOrderRecordButtonRate() {
        return getStringId("shoporderrecord_b_rate");
    }

    public Integer getOrderRecordComment() {
        return getStringId("shoporderrecord_comment");
    }

    public Integer getOrderRecordHeaderRating() {
        return getStringId("shoporderrecord_h_rating");
    }

    public Integer getOrderRecordPackagingRuleName() {
        return getStringId("shoporderrecord_packagingrulename");
    }

    public Integer getOrderRecordRating() {
        return getStringId("shoporderrecord_rating");
    }

    public Integer getOrderDelivery() {
        return getStringId("g_shoporder_delivery");
    }

    public Integer getOrderDeliveryAddress() {
        return getStringId("g_shoporder_deliveryaddr");
    }

    public Integer getOrderDeliveryStore() {
        return getStringId("g_shoporder_deliverystore");
    }

    public Integer getOrderDeliveryTime() {
        return getStringId("g_shoporder_deliverytime");
    }

    public Integer getOrderEstimatedTime() {
        return getStringId("g_shoporder_estimatedtime");
    }

    public Integer getOrderStore() {
        return getStringId("g_shoporder_store");
    }

    public Integer getOrderTakeaway() {
        return getStringId("g_shoporder_takeaway");
    }

    public Integer getEstimatedTimeFormat() {
        return getStringId("g_shop_estimatedtimeformat");
    }

    // The checkout screen's names for the packaging keys above.
    public Integer getNoPackagingOptionName() {
        // Returns the same id as getCheckoutNoPackaging by calling it rather than repeating the
        // key.
        return getCheckoutNoPackaging();
    }

    /**
     * getPackagingTitle, getPackagingFeeFormat and getPackagingRuleNameFormat likewise delegate to
     * their checkout counterparts, so each pair resolves the same key.
     */
    public Integer getPackagingTitle() {
        return getCheckoutPackagingFeeTitle();
    }

    public Integer getPackagingFeeFormat() {
        return getCheckoutPackagingFee();
    }

    public Integer getPackagingRuleNameFormat() {
        return getCheckoutPackagingRuleName();
    }
}

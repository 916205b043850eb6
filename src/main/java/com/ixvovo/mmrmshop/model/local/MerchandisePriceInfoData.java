/*
 * Builds the display strings for one cart or order line's price breakdown: a title, the original
 * unit price with quantity, an undiscounted total, a final selling total and a list of
 * MerchandisePriceDiscountData rows. Each constructor first decides whether the line is
 * discounted. That is true when the merchandise discounted price differs from the original, or
 * when promotional activities carry quantity. Undiscounted lines get only a selling total, while
 * discounted lines get a full breakdown. Prices are formatted through the g_shop_price resource,
 * and price-with-quantity strings through shopentrypriceinfo_priceamountformat, with the price
 * string and the quantity as its two arguments.
 */
package com.ixvovo.mmrmshop.model.local;

import appconfig.AppConfig;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmshop.helper.ShopEntrySellingTotalCalculateHelper;
import com.ixvovo.mmrmshopapi.model.cart.ShopCartMerchandisePackBean;
import com.ixvovo.mmrmshopapi.model.order.ShopOrderMerchandisePackBean;
import com.ixvovo.mmrmshopapi.model.promotion.PromotionalActivityAppliedBean;
import com.ixvovo.mmrmshopapi.model.shop.ShopMerchandiseBean;

import java.util.ArrayList;
import java.util.List;

import stream.ListStream;

/**
 * Fields are written by the constructors and setters and read through null-safe getters.
 * totalPrice and discountDataList stay null for undiscounted lines, which the getters turn into ""
 * and an empty list.
 */
public class MerchandisePriceInfoData {

    private String title;
    private String unitPriceAndAmount;
    private String totalPrice;
    private String totalDiscountPrice;
    private List<MerchandisePriceDiscountData> discountDataList;

    /**
     * Leaves every field null, so all getters return their empty defaults until setters are
     * called.
     */
    public MerchandisePriceInfoData(){}

    /**
     * Cart-line constructor: the merchandise bean supplies only the title, while every price and
     * quantity comes from the cart pack. The lint format check is suppressed because the format
     * resources are looked up by name through AppConfig at run time.
     */
    @SuppressLint("StringFormatInvalid")
    public MerchandisePriceInfoData(Context context, ShopMerchandiseBean shopMerchandiseBean, ShopCartMerchandisePackBean shopCartMerchandisePackBean) {
        title = shopMerchandiseBean.getTitle();
        // The unit price shown here is the original price even on discounted lines, since
        // discounts appear only in the breakdown rows. Example: original 500 and amount 3 fill the
        // format with the formatted 500 and "3".
        unitPriceAndAmount = context.getString(
            AppConfig.getInstance().getStringResId("shopentrypriceinfo_priceamountformat"),
            context.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(shopCartMerchandisePackBean.getOriginalPriceNumeric())),
            String.valueOf(shopCartMerchandisePackBean.getAmount()));
        // Prices are compared as strings, so an empty discounted price, or one equal to the
        // original, does not count. Example: original "500" with discounted "400" is discounted.
        // Original "500" with discounted "500" and no activity quantity is not, and then only
        // totalDiscountPrice is set, to original × amount.
        boolean isMerchandiseDiscounted =
            (!TextUtils.isEmpty(shopCartMerchandisePackBean.getDiscounted_price()) && !TextUtils.equals(shopCartMerchandisePackBean.getOriginal_price(), shopCartMerchandisePackBean.getDiscounted_price()))
                || ListStream.of(shopCartMerchandisePackBean.getPromotional_activity_applied()).mapToInt(PromotionalActivityAppliedBean::getAmount).sum() != 0;
        if(isMerchandiseDiscounted) {
            // 折扣商品
            discountDataList = new ArrayList<>();
            // The undiscounted total is original price × full amount, while the final total comes
            // from the helper, which receives the whole pack.
            totalPrice = context.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(shopCartMerchandisePackBean.getOriginalPriceNumeric() * shopCartMerchandisePackBean.getAmount()));
            totalDiscountPrice = ShopEntrySellingTotalCalculateHelper.getCartEntrySellingTotal(context, shopCartMerchandisePackBean);
            // The summed activity quantities pick the breakdown. Zero gives one row at the
            // merchandise discounted price; nonzero gives a row per activity plus, when needed, a
            // remainder row.
            if(ListStream.of(shopCartMerchandisePackBean.getPromotional_activity_applied()).mapToInt(PromotionalActivityAppliedBean::getAmount).sum() == 0) {
                // 沒有活動
                MerchandisePriceDiscountData merchandisePriceDiscountData = new MerchandisePriceDiscountData();
                // Example: original 500, discounted 400 and amount 3 give unit 500, selling 400
                // with "3", and a row total of 1200, while totalPrice shows 1500.
                merchandisePriceDiscountData.setOriginalUnitPrice(context.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(shopCartMerchandisePackBean.getOriginalPriceNumeric())));
                merchandisePriceDiscountData.setSellingUnitPriceAndAmount(context.getString(
                    AppConfig.getInstance().getStringResId("shopentrypriceinfo_priceamountformat"),
                    context.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(shopCartMerchandisePackBean.getDiscountPriceNumeric())),
                    String.valueOf(shopCartMerchandisePackBean.getAmount())));
                merchandisePriceDiscountData.setTotal(context.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(shopCartMerchandisePackBean.getDiscountPriceNumeric() * shopCartMerchandisePackBean.getAmount())));
                discountDataList.add(merchandisePriceDiscountData);
            } else {
                // 有活動
                List<MerchandisePriceDiscountData> discountedDataList = ListStream.of(shopCartMerchandisePackBean.getPromotional_activity_applied())
                    .map(promotionalActivityAppliedBean -> {
                        // One row per applied activity, in list order. Quantity and unit price are
                        // the activity's own, but the original unit price shown is the line's.
                        MerchandisePriceDiscountData merchandisePriceDiscountData = new MerchandisePriceDiscountData();
                        // Only the exact type "scheduled" maps to the schedule code; any other
                        // value, including null, becomes the coupon code.
                        if(TextUtils.equals(promotionalActivityAppliedBean.getType(), "scheduled")) {
                            merchandisePriceDiscountData.setPromotionType(MerchandisePriceDiscountData.PROMOTION_TYPE_SCHEDULE);
                        } else {
                            merchandisePriceDiscountData.setPromotionType(MerchandisePriceDiscountData.PROMOTION_TYPE_COUPON);
                        }
                        merchandisePriceDiscountData.setPromotionTitle(promotionalActivityAppliedBean.getTitle());
                        int originalPrice = shopCartMerchandisePackBean.getOriginalPriceNumeric();
                        merchandisePriceDiscountData.setOriginalUnitPrice(context.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(originalPrice)));
                        merchandisePriceDiscountData.setSellingUnitPriceAndAmount(
                            context
                                .getString(
                                    AppConfig.getInstance().getStringResId("shopentrypriceinfo_priceamountformat"),
                                    context.getString(AppConfig.getInstance().getStringResId("g_shop_price"),
                                        Utility.getThousandFormat(promotionalActivityAppliedBean.getPriceNumeric())),
                                    String.valueOf(promotionalActivityAppliedBean.getAmount())));
                        // Example: an activity with price 350 and amount 2 yields a row total of
                        // 700.
                        merchandisePriceDiscountData.setTotal(context.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(promotionalActivityAppliedBean.getPriceNumeric() * promotionalActivityAppliedBean.getAmount())));
                        return merchandisePriceDiscountData;
                    })
                    .toList();
                // 計算沒吃到活動的數量
                if(ListStream.of(shopCartMerchandisePackBean.getPromotional_activity_applied()).mapToInt(PromotionalActivityAppliedBean::getAmount).sum() != shopCartMerchandisePackBean.getAmount()) {
                    MerchandisePriceDiscountData merchandisePriceDiscountData = new MerchandisePriceDiscountData();
                    // Quantity left outside all activities. Example: line amount 5 with activity
                    // amounts 2 and 1 leaves 2 for this row.
                    int amount = shopCartMerchandisePackBean.getAmount() - ListStream.of(shopCartMerchandisePackBean.getPromotional_activity_applied()).mapToInt(PromotionalActivityAppliedBean::getAmount).sum();
                    // The remainder is priced at the merchandise discounted price when that
                    // differs from the original, otherwise at the original price. In the latter
                    // case no original unit price is set, so that row's getter returns "".
                    if(!TextUtils.isEmpty(shopCartMerchandisePackBean.getDiscounted_price()) && !TextUtils.equals(shopCartMerchandisePackBean.getOriginal_price(), shopCartMerchandisePackBean.getDiscounted_price())) {
                        merchandisePriceDiscountData.setOriginalUnitPrice(context.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(shopCartMerchandisePackBean.getOriginalPriceNumeric())));
                        merchandisePriceDiscountData.setSellingUnitPriceAndAmount(context.getString(
                            AppConfig.getInstance().getStringResId("shopentrypriceinfo_priceamountformat"),
                            context.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(shopCartMerchandisePackBean.getDiscountPriceNumeric())),
                            String.valueOf(amount)));
                        // Example: discounted 400 with 2 left gives a row total of 800.
                        merchandisePriceDiscountData.setTotal(context.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(shopCartMerchandisePackBean.getDiscountPriceNumeric() * amount)));
                    } else {
                        merchandisePriceDiscountData.setSellingUnitPriceAndAmount(context.getString(
                            AppConfig.getInstance().getStringResId("shopentrypriceinfo_priceamountformat"),
                            context.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(shopCartMerchandisePackBean.getOriginalPriceNumeric())),
                            String.valueOf(amount)));
                        merchandisePriceDiscountData.setTotal(context.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(shopCartMerchandisePackBean.getOriginalPriceNumeric() * amount)));
                    }
                    // The remainder row is added before the activity rows, so it appears first in
                    // the list.
                    discountDataList.add(merchandisePriceDiscountData);
                }
                // Activity rows are appended to the ArrayList created above, which is the list
                // getDiscountDataList returns.
                discountDataList.addAll(discountedDataList);
            }
        } else {
            // 非折扣商品
            totalDiscountPrice = context.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(shopCartMerchandisePackBean.getOriginalPriceNumeric() * shopCartMerchandisePackBean.getAmount()));
        }
    }

    /**
     * Order-line version of the cart constructor, with the same branches. The title comes from the
     * pack's nested merchandise, discount pricing uses getDiscountedPriceNumeric, and the final
     * total comes from getOrderEntrySellingTotal.
     */
    public MerchandisePriceInfoData(Context context, ShopOrderMerchandisePackBean merchandisePackBean) {
        title = merchandisePackBean.getMerchandise().getTitle();
        unitPriceAndAmount = context.getString(
            AppConfig.getInstance().getStringResId("shopentrypriceinfo_priceamountformat"),
            context.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(merchandisePackBean.getOriginalPriceNumeric())),
            String.valueOf(merchandisePackBean.getAmount()));
        // Same string comparison as the cart version. The activity part here requires a sum
        // greater than 0 rather than a nonzero one.
        boolean isMerchandiseDiscounted =
            (!TextUtils.isEmpty(merchandisePackBean.getDiscounted_price()) && !TextUtils.equals(merchandisePackBean.getOriginal_price(), merchandisePackBean.getDiscounted_price()))
                || ListStream.of(merchandisePackBean.getPromotional_activity_applied()).mapToInt(PromotionalActivityAppliedBean::getAmount).sum() > 0;
        if(isMerchandiseDiscounted) {
            // 折扣商品
            discountDataList = new ArrayList<>();
            // Example: original 500 and amount 4 give the formatted 2000, whatever the discounts.
            totalPrice = context.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(merchandisePackBean.getOriginalPriceNumeric() * merchandisePackBean.getAmount()));
            totalDiscountPrice = ShopEntrySellingTotalCalculateHelper.getOrderEntrySellingTotal(context, merchandisePackBean);
            // Zero activity quantity with a differing discounted price gives a single row priced
            // at the discounted price.
            if(ListStream.of(merchandisePackBean.getPromotional_activity_applied()).mapToInt(PromotionalActivityAppliedBean::getAmount).sum() == 0) {
                // 沒有活動
                MerchandisePriceDiscountData merchandisePriceDiscountData = new MerchandisePriceDiscountData();
                merchandisePriceDiscountData.setOriginalUnitPrice(context.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(merchandisePackBean.getOriginalPriceNumeric())));
                merchandisePriceDiscountData.setSellingUnitPriceAndAmount(context.getString(
                    AppConfig.getInstance().getStringResId("shopentrypriceinfo_priceamountformat"),
                    context.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(merchandisePackBean.getDiscountedPriceNumeric())),
                    String.valueOf(merchandisePackBean.getAmount())));
                // Example: discounted 450 and amount 2 give a row total of 900.
                merchandisePriceDiscountData.setTotal(context.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(merchandisePackBean.getDiscountedPriceNumeric() * merchandisePackBean.getAmount())));
                discountDataList.add(merchandisePriceDiscountData);
            } else {
                // 有活動
                List<MerchandisePriceDiscountData> discountedDataList = ListStream.of(merchandisePackBean.getPromotional_activity_applied())
                    .map(promotionalActivityAppliedBean -> {
                        MerchandisePriceDiscountData merchandisePriceDiscountData = new MerchandisePriceDiscountData();
                        // Same mapping as the cart version: "scheduled" becomes the schedule code,
                        // anything else the coupon code.
                        if(TextUtils.equals(promotionalActivityAppliedBean.getType(), "scheduled")) {
                            merchandisePriceDiscountData.setPromotionType(MerchandisePriceDiscountData.PROMOTION_TYPE_SCHEDULE);
                        } else {
                            merchandisePriceDiscountData.setPromotionType(MerchandisePriceDiscountData.PROMOTION_TYPE_COUPON);
                        }
                        merchandisePriceDiscountData.setPromotionTitle(promotionalActivityAppliedBean.getTitle());
                        int originalPrice = merchandisePackBean.getOriginalPriceNumeric();
                        merchandisePriceDiscountData.setOriginalUnitPrice(context.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(originalPrice)));
                        merchandisePriceDiscountData.setSellingUnitPriceAndAmount(
                            context
                                .getString(
                                    AppConfig.getInstance().getStringResId("shopentrypriceinfo_priceamountformat"),
                                    context.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(promotionalActivityAppliedBean.getPriceNumeric())),
                                    String.valueOf(promotionalActivityAppliedBean.getAmount())));
                        // The row total is the activity price times the activity's own quantity,
                        // not the line amount.
                        merchandisePriceDiscountData.setTotal(context.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(promotionalActivityAppliedBean.getPriceNumeric() * promotionalActivityAppliedBean.getAmount())));
                        return merchandisePriceDiscountData;
                    })
                    .toList();
                // 計算沒吃到活動的數量
                if(ListStream.of(merchandisePackBean.getPromotional_activity_applied()).mapToInt(PromotionalActivityAppliedBean::getAmount).sum() != merchandisePackBean.getAmount()) {
                    MerchandisePriceDiscountData merchandisePriceDiscountData = new MerchandisePriceDiscountData();
                    // Example: line amount 3 with one activity of amount 3 never reaches here;
                    // with an activity of amount 1, this row covers 2.
                    int amount = merchandisePackBean.getAmount() - ListStream.of(merchandisePackBean.getPromotional_activity_applied()).mapToInt(PromotionalActivityAppliedBean::getAmount).sum();
                    // As in the cart version, the remainder row falls back to the original price
                    // when the discounted price is empty or equals the original. It then leaves
                    // its original unit price unset.
                    if(!TextUtils.isEmpty(merchandisePackBean.getDiscounted_price())
                        && !TextUtils.equals(merchandisePackBean.getOriginal_price(), merchandisePackBean.getDiscounted_price())) {
                        merchandisePriceDiscountData.setOriginalUnitPrice(context.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(merchandisePackBean.getOriginalPriceNumeric())));
                        merchandisePriceDiscountData.setSellingUnitPriceAndAmount(context.getString(
                            AppConfig.getInstance().getStringResId("shopentrypriceinfo_priceamountformat"),
                            context.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(merchandisePackBean.getDiscountedPriceNumeric())),
                            String.valueOf(amount)));
                        merchandisePriceDiscountData.setTotal(context.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(merchandisePackBean.getDiscountedPriceNumeric() * amount)));
                    } else {
                        merchandisePriceDiscountData.setSellingUnitPriceAndAmount(context.getString(
                            AppConfig.getInstance().getStringResId("shopentrypriceinfo_priceamountformat"),
                            context.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(merchandisePackBean.getOriginalPriceNumeric())),
                            String.valueOf(amount)));
                        merchandisePriceDiscountData.setTotal(context.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(merchandisePackBean.getOriginalPriceNumeric() * amount)));
                    }
                    // The remainder row goes in before the activity rows.
                    discountDataList.add(merchandisePriceDiscountData);
                }
                discountDataList.addAll(discountedDataList);
            }
        } else {
            // 非折扣商品
            totalDiscountPrice = context.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(merchandisePackBean.getOriginalPriceNumeric() * merchandisePackBean.getAmount()));
        }
    }

    /**
     * Returns a fresh empty list, not a stored one, when the line was undiscounted or built with
     * the no-argument constructor, so additions to it are lost.
     */
    public List<MerchandisePriceDiscountData> getDiscountDataList() {
        return discountDataList == null ? new ArrayList<>() : discountDataList;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    /**
     * Holds original × amount for undiscounted lines and the helper's result for discounted ones.
     */
    public String getTotalDiscountPrice() {
        return totalDiscountPrice == null ? "" : totalDiscountPrice;
    }

    /**
     * Is "" for undiscounted lines, since totalPrice is set only in the discounted branch.
     */
    public String getTotalPrice() {
        return totalPrice == null ? "" : totalPrice;
    }

    public String getUnitPriceAndAmount() {
        return unitPriceAndAmount == null ? "" : unitPriceAndAmount;
    }

    public void setDiscountDataList(List<MerchandisePriceDiscountData> discountDataList) {
        this.discountDataList = discountDataList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalDiscountPrice(String totalDiscountPrice) {
        this.totalDiscountPrice = totalDiscountPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUnitPriceAndAmount(String unitPriceAndAmount) {
        this.unitPriceAndAmount = unitPriceAndAmount;
    }
}

/*
 * Computes the selling total of one cart or order entry and returns it as a localized price
 * string. Units covered by promotional activities are charged at each activity's own price. The
 * remaining units are charged at the discounted price when one exists, and at the original price
 * otherwise. Both methods share the same arithmetic and differ only in the bean type and its
 * discounted-price getter.
 */
package com.ixvovo.mmrmshop.helper;

import appconfig.AppConfig;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmshopapi.model.cart.ShopCartMerchandisePackBean;
import com.ixvovo.mmrmshopapi.model.order.ShopOrderMerchandisePackBean;
import com.ixvovo.mmrmshopapi.model.promotion.PromotionalActivityAppliedBean;

import timber.log.Timber;

import stream.ListStream;

public class ShopEntrySellingTotalCalculateHelper {

    @SuppressLint("StringFormatInvalid")
    public static String getCartEntrySellingTotal(Context context, ShopCartMerchandisePackBean bean) {

        // This zero-price string is returned when the bean is null, or when any step below throws,
        // because the exception is only logged.
        String sellingTotal = context.getString(AppConfig.getInstance().getStringResId("g_shop_price"), "0");

        try {

            if (bean != null) {

                int price;

                // An empty or null discounted price string falls back to the original price, and
                // any non-empty value uses the numeric discounted price.
                if (TextUtils.isEmpty(bean.getDiscounted_price())) {
                    price = bean.getOriginalPriceNumeric();
                } else {
                    price = bean.getDiscountPriceNumeric();
                }

                // Example: with amount 5, price 100 and one applied activity of amount 2 at price
                // 80, appliedAmountTotal is 160, 3 units remain, itemTotal is 300, and 460 goes
                // through the thousand formatter into the price string. The sums are int, so very
                // large values wrap around.
                int appliedAmountTotal = ListStream.of(bean.getPromotional_activity_applied()).mapToInt(promotionalActivityAppliedBean -> (promotionalActivityAppliedBean.getAmount() * promotionalActivityAppliedBean.getPriceNumeric())).sum();
                int itemAppliedAmount = ListStream.of(bean.getPromotional_activity_applied()).mapToInt(PromotionalActivityAppliedBean::getAmount).sum();
                int itemAmountExceptApplied = bean.getAmount() - itemAppliedAmount;
                int itemTotal = price * itemAmountExceptApplied;

                sellingTotal = context.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(appliedAmountTotal + itemTotal));
            }
        } catch (Exception e) {
            Timber.d(e);
        }

        return sellingTotal;
    }

    /**
     * Runs the same calculation as getCartEntrySellingTotal, reading the discounted price through
     * getDiscountedPriceNumeric on the order bean.
     */
    @SuppressLint("StringFormatInvalid")
    public static String getOrderEntrySellingTotal(Context context, ShopOrderMerchandisePackBean bean) {

        String sellingTotal = context.getString(AppConfig.getInstance().getStringResId("g_shop_price"), "0");

        try {

            if (bean != null) {

                int price;

                if (TextUtils.isEmpty(bean.getDiscounted_price())) {
                    price = bean.getOriginalPriceNumeric();
                } else {
                    price = bean.getDiscountedPriceNumeric();
                }

                int appliedAmountTotal = ListStream.of(bean.getPromotional_activity_applied()).mapToInt(promotionalActivityAppliedBean -> (promotionalActivityAppliedBean.getAmount() * promotionalActivityAppliedBean.getPriceNumeric())).sum();
                int itemAppliedAmount = ListStream.of(bean.getPromotional_activity_applied()).mapToInt(PromotionalActivityAppliedBean::getAmount).sum();
                int itemAmountExceptApplied = bean.getAmount() - itemAppliedAmount;
                int itemTotal = price * itemAmountExceptApplied;

                sellingTotal = context.getString(AppConfig.getInstance().getStringResId("g_shop_price"), Utility.getThousandFormat(appliedAmountTotal + itemTotal));
            }
        } catch (Exception e) {
            Timber.d(e);
        }

        return sellingTotal;
    }
}

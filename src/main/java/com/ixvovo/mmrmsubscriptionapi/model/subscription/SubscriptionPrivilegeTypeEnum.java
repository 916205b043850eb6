/*
 * String constants for privilege types: free product exchange, third-party privileges, a specified
 * product price, an order-total discount by ratio or by amount, physical product exchange, and a
 * product discount by ratio or by amount.
 */
package com.ixvovo.mmrmsubscriptionapi.model.subscription;

public class SubscriptionPrivilegeTypeEnum {

    public static final String TYPE_FREE_OF_CHARGE = "product_free_of_charge"; // 免費商品兌換權益
    public static final String TYPE_PARTY = "third_party"; // 第三方權益
    public static final String TYPE_PRODUCT_SPECIFIED_PRICE = "product_specified_price"; // 商品指定優惠權益
    public static final String TYPE_DISCOUNT_RATIO = "discount_ratio"; // 訂單商品總金額折扣比率 ex:9折
    public static final String TYPE_DISCOUNT_AMOUNT = "discount_amount"; // 訂單商品總金額折扣
    public static final String TYPE_SHOP_DELIVERY_APPLICABLE_PRODUCT = "shop_delivery_applicable_product"; // 實體商品兌換權益
    public static final String TYPE_PRODUCT_DISCOUNT_RATIO = "product_discount_ratio"; // 商品比率折扣權益
    public static final String TYPE_PRODUCT_DISCOUNT_AMOUNT = "product_discount_amount"; // 商品金額折扣權益

}

/*
 * Lists the two decision type strings sent with ShopOrderExceptionDecisionBody, plus a marker
 * annotation for the parameters that take them.
 */
package com.ixvovo.mmrmshopapi.model.order;

public class ShopOrderExceptionDecisionTypeEnum {

    public static final String ACCEPT = "accept"; // 接受異常確認
    public static final String REJECT = "reject"; // 拒絕異常確認

    /**
     * Carries no lint definition of allowed values, so it documents intent only and checks
     * nothing.
     */
    public @interface ShopOrderExceptionDecisionTypeDef {}

}

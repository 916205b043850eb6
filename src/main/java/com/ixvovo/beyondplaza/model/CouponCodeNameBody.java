/*
 * Request for coupon titles with an empty body, built on the encrypted relay base and sent with
 * HTTP POST.
 */
package com.ixvovo.beyondplaza.model;

/**
 * 優惠券標題
 */

public class CouponCodeNameBody extends BaseBeyondEncryptRelayBody<CouponCodeNameBody.Body> {

    public CouponCodeNameBody(Body body) {
        super.setBody(body);
    }

    public static class Body {

    }

    @Override
    protected String setHttpMethod() {
        return "POST";
    }

}

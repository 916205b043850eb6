/*
 * Response type for a refund apply call, whose Result holds no fields.
 */
package com.ixvovo.mmrmpayment.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class PaymentRefundApplyResponse extends BaseResponse<PaymentRefundApplyResponse.Result> {

    public class Result {

    }
}

/*
 * Response wrapper for a redeem call. A missing point_redeem_result becomes a fresh empty bean
 * whose meta list is also empty, so getData hands callers a bean rather than null.
 */
package com.ixvovo.mmrmpointactivity.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class RedeemPointActivityResponse extends BaseResponse<RedeemPointActivityResponse.Results> {

  @Override
  public RedeemPointActivityBean getData() {
    return results.getPoint_redeem_result();
  }

  public class Results {
    private RedeemPointActivityBean point_redeem_result;

    public RedeemPointActivityBean getPoint_redeem_result() {
      if (point_redeem_result == null)
        return new RedeemPointActivityBean();
      return point_redeem_result;
    }
  }
}

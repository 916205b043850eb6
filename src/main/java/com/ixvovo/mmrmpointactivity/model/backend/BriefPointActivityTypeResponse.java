/*
 * Response wrapper for the redeem type list. getData and isEmpty both read through Results, whose
 * getter turns a missing redeem_types array into an empty list.
 */
package com.ixvovo.mmrmpointactivity.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class BriefPointActivityTypeResponse extends BaseResponse<BriefPointActivityTypeResponse.Results> {

  @Override
  public List<BriefPointActivityTypeBean> getData() {
    return results.getRedeem_types();
  }

  /**
   * True both when the server sent no types and when it omitted the array, because the getter
   * yields an empty list for null.
   */
  public boolean isEmpty() {
    return results.getRedeem_types().isEmpty();
  }

  public class Results {

    /**
     * redeem_types：商品類型(list)
     */
    private List<BriefPointActivityTypeBean> redeem_types;

    public List<BriefPointActivityTypeBean> getRedeem_types() {
      if (redeem_types == null)
        return new ArrayList<>();
      return redeem_types;
    }
  }
}

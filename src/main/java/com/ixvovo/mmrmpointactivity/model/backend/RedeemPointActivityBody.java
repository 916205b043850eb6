/*
 * Request body for redeeming a point activity, carrying the activity id and an optional redeem
 * code. Unlike the other request bodies here, it supplies the member's access token.
 */
package com.ixvovo.mmrmpointactivity.model.backend;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class RedeemPointActivityBody extends BaseParameterBody<RedeemPointActivityBody.Params> {
  public RedeemPointActivityBody(Params params) {
    setRequestParameter(params);
  }

  @Override
  public String getMemberAccessToken() {
    // The token is looked up from the application context on every call; the body does not store
    // it.
    return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
  }

  public static class Params {

    private int point_activity_id;
    private String redeem_code;

    public void setPoint_activity_id(int point_activity_id) {
      this.point_activity_id = point_activity_id;
    }

    public void setRedeem_code(String redeem_code) {
      this.redeem_code = redeem_code;
    }
  }
}

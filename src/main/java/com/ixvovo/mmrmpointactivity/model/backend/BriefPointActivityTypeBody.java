/*
 * Request body for listing point activity redeem types; it carries an empty parameter object and
 * attaches no member access token.
 */
package com.ixvovo.mmrmpointactivity.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class BriefPointActivityTypeBody extends BaseParameterBody<BriefPointActivityTypeBody.Params> {

  public BriefPointActivityTypeBody() {
    Params params = new Params();
    setRequestParameter(params);
  }

  @Override
  public String getMemberAccessToken() {
    return null;
  }


  public static class Params {
  }
}

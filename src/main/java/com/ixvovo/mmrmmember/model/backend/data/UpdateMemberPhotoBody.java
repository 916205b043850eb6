/*
 * Builds the request body for updating the member's photo. The caller sets the photo string on
 * Params and passes it to the constructor, and the token comes from MemberHelper.
 */
package com.ixvovo.mmrmmember.model.backend.data;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class UpdateMemberPhotoBody extends BaseParameterBody<UpdateMemberPhotoBody.Params> {

    public UpdateMemberPhotoBody(Params params) {
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }

    public static class Params {
        /**
         * Stored exactly as the caller provides it; no encoding or checking happens here.
         */
        private String photo;

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}

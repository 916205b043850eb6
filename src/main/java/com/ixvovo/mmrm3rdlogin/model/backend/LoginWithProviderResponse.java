/*
 * Response of the provider login, whose data is the member access token read from the nested
 * results.
 */
package com.ixvovo.mmrm3rdlogin.model.backend;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class LoginWithProviderResponse extends BaseResponse<LoginWithProviderResponse.Results> {


    @Nullable
    @Override
    public String getData() {
        return results.getMember_access_token();
    }

    public class Results {
        @Nullable
        private String member_access_token;

        /**
         * Never null: a missing token becomes "".
         */
        @NonNull
        public String getMember_access_token() {
            return member_access_token == null ? "" : member_access_token;
        }

    }

}

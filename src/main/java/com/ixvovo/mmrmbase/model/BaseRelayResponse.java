/*
 * Response whose results hold an API name and a payload string. Subclasses expose the payload as a
 * typed object, and decrypt turns an encrypted payload string back into plain text.
 */
package com.ixvovo.mmrmbase.model;

import tw.com.beyondplaza.vip.R;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmencrypt.SecurityCheck;
import com.ixvovo.mmrmnetwork.helper.BaseNetworkReflectHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public abstract class BaseRelayResponse<T> extends BaseResponse<BaseRelayResponse.BaseRelayResults> {

    public abstract T getPayload();

    /**
     * True only when getPayload returns null; an empty list or string counts as present.
     */
    public boolean isPayloadEmpty() {
        T data = getPayload();
        return data == null;
    }

    /**
     * The key comes from a helper class whose name is read from a string resource and is created
     * on every call. Any exception returns the input unchanged, so callers cannot tell failed
     * decryption from plain text.
     */
    public String decrypt(String payload) {
        try {
            BaseNetworkReflectHelper baseEncryptHelper = (BaseNetworkReflectHelper) Class.forName(
                    BaseMyApplication.getContext().getString(R.string.network_reflect_helper_class)).newInstance();
            return SecurityCheck.decryptParams(BaseMyApplication.getContext(), baseEncryptHelper.getParamsKey(),
                    payload);
        } catch (Exception e) {
            return payload;
        }

    }

    public class BaseRelayResults {
        private String api_name;
        private String payload;

        public String getApi_name() {
            return api_name;
        }

        public String getPayload() {
            return payload;
        }
    }
}

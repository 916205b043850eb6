/*
 * Builds a registration check request from a member profile. It copies the profile map, overwrites
 * mobile and password with encrypted values, and adds an encrypted account only when the account
 * is non-empty.
 */
package com.ixvovo.mmrmmember.model.backend.auth;

import android.text.TextUtils;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

import java.util.HashMap;
import java.util.Map;

public class RegisterCheckBody extends BaseParameterBody<RegisterCheckBody.Params>{

    public static class Params{

        private Map<String,Object> register_check;

        public void setRegister_check(MemberProfileDataBean memberProfileDataBean) {
            String mobile = memberProfileDataBean.getMobile();
            String password = memberProfileDataBean.getPassword();
            String account = memberProfileDataBean.getAccount();
            // The copy leaves the bean's own map untouched.
            Map<String,Object> params = new HashMap<>(memberProfileDataBean.getMemberProfileMap());
            params.put("mobile", EncryptHelper.encryptParamsAES(BaseMyApplication.getContext(), mobile));
            params.put("password",EncryptHelper.encryptParamsAES(BaseMyApplication.getContext(),password));
            // For a null or empty account nothing is written here, so an account entry already in
            // the profile map keeps its original value.
            if(!TextUtils.isEmpty(account)){
                params.put("account",EncryptHelper.encryptParamsAES(BaseMyApplication.getContext(),account));
            }
            // Each call replaces the whole map, so values from an earlier call are not merged in.
            this.register_check = params;
        }
    }

    public RegisterCheckBody(Params params) {
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }
}

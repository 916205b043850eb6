/*
 * Builds a registration request from a member profile, with optional third-party binding data and
 * a Facebook token set alongside it. setRegister copies the profile map and writes encrypted
 * mobile and password values over it. It adds an encrypted account only when an account is given.
 */
package com.ixvovo.mmrmmember.model.backend.auth;

import android.text.TextUtils;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

import java.util.HashMap;
import java.util.Map;

public class RegisterBody extends BaseParameterBody<RegisterBody.Params> {

    public static class Params{

        private Map<String,Object> register;
        private BindThirdPartyBean bind_third_party;
        private String fb_token;

        public void setBind_third_party(BindThirdPartyBean bind_third_party) {
            this.bind_third_party = bind_third_party;
        }

        public void setFb_token(String fb_token) {
            this.fb_token = fb_token;
        }

        public void setRegister(MemberProfileDataBean memberProfileDataBean) {
            String mobile = memberProfileDataBean.getMobile();
            String password = memberProfileDataBean.getPassword();
            String account = memberProfileDataBean.getAccount();
            // Copying into a new HashMap keeps the puts below from changing the bean's own map.
            // The puts replace any mobile, password or account entries already in the copy.
            Map<String,Object> params = new HashMap<>(memberProfileDataBean.getMemberProfileMap());
            params.put("mobile", EncryptHelper.encryptParamsAES(BaseMyApplication.getContext(), mobile));
            params.put("password",EncryptHelper.encryptParamsAES(BaseMyApplication.getContext(),password));
            // TextUtils.isEmpty is true for both null and "". In either case no account is
            // written, and any account entry copied from the profile map stays as it was.
            if(!TextUtils.isEmpty(account)){
                params.put("account",EncryptHelper.encryptParamsAES(BaseMyApplication.getContext(),account));
            }
            // Each call replaces the whole map, so nothing from an earlier call is merged in.
            this.register = params;
        }
    }

    public RegisterBody(Params params) {
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }
}

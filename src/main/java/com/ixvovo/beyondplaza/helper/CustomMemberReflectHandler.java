/*
 * Customises member login, registration, logout and the member card on top of
 * MemberReflectHandler. Both login and registration upper-case the account before delegating to
 * the parent, so accounts reach it in one letter case. Logout only clears the app's custom
 * preferences. Showing the member card goes through the login check.
 */
package com.ixvovo.beyondplaza.helper;

import android.content.Context;

import app.prefs.CustomMemberPrefs;

import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmmember.helper.MemberReflectHandler;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

import java.util.Map;

import tw.com.beyondplaza.vip.R;

public class CustomMemberReflectHandler extends MemberReflectHandler {
    @Override
    public void login(Context context, String account, String password, BaseMemberReflectHelper.MemberLoginListener listener) {
        // `account` must not be null, because `toUpperCase` is called on it before delegating.
        super.login(context, account.toUpperCase(), password, listener);
    }

    /**
     * 登出時，把custom prefs一併清空
     */
    @Override
    public void logout(Context context) {
        // The parent's `logout` is not called here; this override runs only the clear.
        CustomMemberPrefs.clear(context);
    }

    @Override
    public void showMemberCard(Context context) {
        LoginChecker.loginCheck(context, context.getString(R.string.router_member_card));
    }

    /**
     * 註冊時，調整帳號為大寫
     */
    @Override
    public void register(Context context, MemberProfileDataBean profileDataBean, String birthday, BaseMemberReflectHelper.MemberRegisterListener listener) {
        Map<String, Object> map = profileDataBean.getMemberProfileMap();
        // A missing account becomes "", so registration still proceeds with an empty account
        // rather than failing.
        String account = map.get("account") != null ? String.valueOf(map.get("account")) : "";
        map.put("account", account.toUpperCase());
        // A new bean is built from the same map after the account is replaced, and it is passed to
        // the parent's register.
        super.register(context, new MemberProfileDataBean(map), birthday, listener);
    }
}

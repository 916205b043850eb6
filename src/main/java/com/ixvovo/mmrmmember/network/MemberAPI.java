/*
 * Lazily created singleton that turns each member request body into a server call. Every public
 * request method passes its body through encrypt from MMRMBase_API, hands the result to the
 * MemberQuery method of the same name and registers the given ApiObserver through toSubscribe. The
 * Retrofit proxy is built once in the constructor, and only if getServerUrl is non-empty at that
 * moment. Apart from that proxy the class keeps no state, so the order of steps such as register
 * and verify is left to callers. resetInstance drops the singleton so that a later getInstance
 * call rebuilds the proxy.
 */
package com.ixvovo.mmrmmember.network;

import android.text.TextUtils;

import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmmember.model.backend.BindThirdPartyBody;
import com.ixvovo.mmrmmember.model.backend.CheckPaymentPasswordBody;
import com.ixvovo.mmrmmember.model.backend.GetThirdPartyBindInformationBody;
import com.ixvovo.mmrmmember.model.backend.InitPaymentPasswordBody;
import com.ixvovo.mmrmmember.model.backend.ReferrerCodeCheckBody;
import com.ixvovo.mmrmmember.model.backend.ResetPaymentPasswordBody;
import com.ixvovo.mmrmmember.model.backend.SendPaymentPasswordUpdateVerifyCodeBody;
import com.ixvovo.mmrmmember.model.backend.UnbindThirdPartyBody;
import com.ixvovo.mmrmmember.model.backend.UpdatePaymentPasswordBody;
import com.ixvovo.mmrmmember.model.backend.UpdatePaymentPasswordVerifyBody;
import com.ixvovo.mmrmmember.model.backend.VerifyPaymentPasswordBody;
import com.ixvovo.mmrmmember.model.backend.VoidMemberBody;
import com.ixvovo.mmrmmember.model.backend.auth.FBLoginBody;
import com.ixvovo.mmrmmember.model.backend.auth.ForgetPasswordBody;
import com.ixvovo.mmrmmember.model.backend.auth.ForgetPasswordVerifyBody;
import com.ixvovo.mmrmmember.model.backend.auth.LoginBody;
import com.ixvovo.mmrmmember.model.backend.auth.LoginVerifyBody;
import com.ixvovo.mmrmmember.model.backend.auth.LogoutBody;
import com.ixvovo.mmrmmember.model.backend.auth.RegisterBody;
import com.ixvovo.mmrmmember.model.backend.auth.RegisterCheckBody;
import com.ixvovo.mmrmmember.model.backend.auth.RegisterVerifyBody;
import com.ixvovo.mmrmmember.model.backend.auth.RegisterWithThirdPartyCrmDataBody;
import com.ixvovo.mmrmmember.model.backend.auth.ResendForgetVerifyBody;
import com.ixvovo.mmrmmember.model.backend.auth.ResendLoginVerifyBody;
import com.ixvovo.mmrmmember.model.backend.auth.ResendRegisterVerifyBody;
import com.ixvovo.mmrmmember.model.backend.auth.ResetPasswordBody;
import com.ixvovo.mmrmmember.model.backend.auth.UpdateRegisterMobileBody;
import com.ixvovo.mmrmmember.model.backend.data.AddFavoriteStoreBody;
import com.ixvovo.mmrmmember.model.backend.data.DeleteFavoriteStoreBody;
import com.ixvovo.mmrmmember.model.backend.data.GetFavoriteStoreBody;
import com.ixvovo.mmrmmember.model.backend.data.GetMemberCardBody;
import com.ixvovo.mmrmmember.model.backend.data.GetReferrInformationBody;
import com.ixvovo.mmrmmember.model.backend.data.MemberVerifyBody;
import com.ixvovo.mmrmmember.model.backend.data.ResendMemberVerifyBody;
import com.ixvovo.mmrmmember.model.backend.data.UpdateMemberMobileBody;
import com.ixvovo.mmrmmember.model.backend.data.UpdateMemberPasswordBody;
import com.ixvovo.mmrmmember.model.backend.data.UpdateMemberPhotoBody;
import com.ixvovo.mmrmmember.model.backend.data.UpdateMemberProfileBody;
import com.ixvovo.mmrmmember.model.backend.data.VerifyMemberPasswordBody;
import com.ixvovo.wmaapikit.network.ApiObserver;

/**
 * Public methods are kept in alphabetical order, resetInstance included. A new endpoint needs a
 * MemberQuery method that accepts encrypt's output, plus a one-line wrapper here that subscribes
 * the observer.
 */
public class MemberAPI extends MMRMBase_API {

    /**
     * The field is volatile so that a thread which sees a non-null value also sees the
     * constructor's write to mMemberQuery, which the double-checked getInstance relies on.
     */
    private static volatile MemberAPI instance = null;

    /**
     * Stays null when the server URL was empty at construction. Every request method then
     * dereferences null and throws NullPointerException until the instance is reset and rebuilt.
     */
    private MemberQuery mMemberQuery;

    private MemberAPI() {
        // getServerUrl is not overridden in this class, so the check uses MMRMBase_API's value. A
        // null or empty URL both skip building the client, because TextUtils.isEmpty treats both
        // as empty.
        if ( !TextUtils.isEmpty(getServerUrl()) ) {
            mMemberQuery = retrofitBuilder().build().create(MemberQuery.class);
        }
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building their own instance.
     */
    public static MemberAPI getInstance() {
        if ( instance == null ) {
            synchronized ( MemberAPI.class ) {
                if ( instance == null ) {
                    instance = new MemberAPI();
                }
            }
        }
        return instance;
    }

    /**
     * The query receives only encrypt's output, never the raw body. The method returns nothing,
     * and results reach the caller only through observer.
     */
    public void addFavoriteStore(AddFavoriteStoreBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.addFavoriteStore(encrypt(body)), observer);
    }

    public void bindThirdParty(BindThirdPartyBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.bindThirdParty(encrypt(body)), observer);
    }

    public void checkPaymentPassword(CheckPaymentPasswordBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.checkPaymentPassword(encrypt(body)), observer);
    }

    public void deleteFavoriteStore(DeleteFavoriteStoreBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.deleteFavoriteStore(encrypt(body)), observer);
    }

    public void fbLogin(FBLoginBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.fbLogin(encrypt(body)), observer);
    }

    public void forgetPassword(ForgetPasswordBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.forgetPassword(encrypt(body)), observer);
    }

    public void forgetPasswordVerify(ForgetPasswordVerifyBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.forgetPasswordVerify(encrypt(body)), observer);
    }

    public void getFavoriteStore(GetFavoriteStoreBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.getFavoriteStore(encrypt(body)), observer);
    }

    /**
     * Only sends the request; nothing here builds MemberCardData, and the response goes straight
     * to observer.
     */
    public void getMemberCard(GetMemberCardBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.getMemberCard(encrypt(body)), observer);
    }

    public void getReferrInformation(GetReferrInformationBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.getReferrInformation(encrypt(body)), observer);
    }

    public void getThirdPartyBindInformation(GetThirdPartyBindInformationBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.getThirdPartyBindInformation(encrypt(body)), observer);
    }

    public void initPaymentPassword(InitPaymentPasswordBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.initPaymentPassword(encrypt(body)), observer);
    }

    /**
     * login and loginVerify share no state in this class, and nothing here checks that a verify
     * step follows a login, so callers decide the order.
     */
    public void login(LoginBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.login(encrypt(body)), observer);
    }

    public void loginVerify(LoginVerifyBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.loginVerify(encrypt(body)), observer);
    }

    /**
     * This is the only request that uses the three-argument toSubscribe, passing false; every
     * other method uses the two-argument form, so a change to that flag affects logout alone.
     */
    public void logout(LogoutBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.logout(encrypt(body)), observer, false);
    }

    public void memberVerify(MemberVerifyBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.memberVerify(encrypt(body)), observer);
    }

    public void referrerCodeCheck(ReferrerCodeCheckBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.referrerCodeCheck(encrypt(body)), observer);
    }

    /**
     * register, registerCheck, registerVerify, registerWithThirdPartyCrmData and
     * resendRegisterVerify are independent one-shot requests here, and nothing enforces that a
     * check or verify step comes before another.
     */
    public void register(RegisterBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.register(encrypt(body)), observer);
    }

    public void registerCheck(RegisterCheckBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.registerCheck(encrypt(body)), observer);
    }

    public void registerVerify(RegisterVerifyBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.registerVerify(encrypt(body)), observer);
    }

    public void registerWithThirdPartyCrmData(RegisterWithThirdPartyCrmDataBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.registerWithThirdPartyCrmData(encrypt(body)), observer);
    }

    /**
     * Each resend call is a fresh request with no throttling or retry count here, so calling it
     * twice sends two requests.
     */
    public void resendForgetVerify(ResendForgetVerifyBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.resendForgetVerify(encrypt(body)), observer);
    }

    public void resendLoginVerify(ResendLoginVerifyBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.resendLoginVerify(encrypt(body)), observer);
    }

    public void resendMemberVerify(ResendMemberVerifyBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.resendMemberVerify(encrypt(body)), observer);
    }

    public void resendRegisterVerify(ResendRegisterVerifyBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.resendRegisterVerify(encrypt(body)), observer);
    }

    /**
     * Clears only the static field. Objects that already hold the old instance keep using its
     * proxy, and the next getInstance call constructs a new instance, which reads the server URL
     * again.
     */
    @Override
    public void resetInstance() {
        instance = null;
    }

    public void resetPassword(ResetPasswordBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.resetPassword(encrypt(body)), observer);
    }

    /**
     * The payment password calls (init, check, verify, reset, send code, update and update verify)
     * share no state here, so the result of a verify call is not remembered for later calls.
     */
    public void resetPaymentPassword(ResetPaymentPasswordBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.resetPaymentPassword(encrypt(body)), observer);
    }

    public void sendPaymentPasswordUpdateVerifyCode(SendPaymentPasswordUpdateVerifyCodeBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.sendPaymentPasswordUpdateVerifyCode(encrypt(body)), observer);
    }

    public void unbindThirdParty(UnbindThirdPartyBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.unbindThirdParty(encrypt(body)), observer);
    }

    /**
     * Each update method sends one encrypted body and reports the outcome only through observer;
     * this class does not cache or refresh member data afterwards.
     */
    public void updateMemberMobile(UpdateMemberMobileBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.updateMemberMobile(encrypt(body)), observer);
    }

    public void updateMemberPassword(UpdateMemberPasswordBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.updateMemberPassword(encrypt(body)), observer);
    }

    public void updateMemberPhoto(UpdateMemberPhotoBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.updateMemberPhoto(encrypt(body)), observer);
    }

    public void updateMemberProfile(UpdateMemberProfileBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.updateMemberProfile(encrypt(body)), observer);
    }

    public void updatePaymentPassword(UpdatePaymentPasswordBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.updatePaymentPassword(encrypt(body)), observer);
    }

    public void updatePaymentPasswordVerify(UpdatePaymentPasswordVerifyBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.updatePaymentPasswordVerify(encrypt(body)), observer);
    }

    public void updateRegisterMobile(UpdateRegisterMobileBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.updateRegisterMobile(encrypt(body)), observer);
    }

    public void verifyMemberPassword(VerifyMemberPasswordBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.verifyMemberPassword(encrypt(body)), observer);
    }

    public void verifyPaymentPassword(VerifyPaymentPasswordBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.verifyPaymentPassword(encrypt(body)), observer);
    }

    /**
     * A completed voidMember call does not reset this class; the singleton and its proxy stay in
     * place until resetInstance is called.
     */
    public void voidMember(VoidMemberBody body, ApiObserver observer) {
        toSubscribe(mMemberQuery.voidMember(encrypt(body)), observer);
    }
}

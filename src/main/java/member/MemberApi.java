/*
 * Exposes member requests through one lazily created shared instance: custom address list, add,
 * edit and delete, password-reset SMS, profile and summary. Each request passes its body through
 * encrypt, calls the matching MemberService endpoint, and hands the resulting Observable and the
 * caller's observer to toSubscribe. The overridden hooks read the context, name, base URL, debug
 * flag and response-code listener from SessionConfig2.
 */
package member;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmmemberdataapi.model.backend.AddCustomAddressBody;
import com.ixvovo.mmrmmemberdataapi.model.backend.DeleteCustomAddressBody;
import com.ixvovo.mmrmmemberdataapi.model.backend.EditCustomAddressBody;
import com.ixvovo.mmrmmemberdataapi.model.backend.ForgetPasswordSMSBody;
import com.ixvovo.mmrmmemberdataapi.model.backend.GetMemberProfileBody;
import com.ixvovo.mmrmmemberdataapi.model.backend.GetMyCustomAddressBody;
import com.ixvovo.mmrmmemberdataapi.model.backend.MemberSummaryBody;
import com.ixvovo.mmrmnetwork.network.Base_API;
import com.ixvovo.wmaapikit.network.ApiObserver;

import app.session.SessionConfig2;

public class MemberApi extends Base_API {

    /**
     * volatile makes a fully constructed instance visible to other threads in the double-checked
     * getInstance.
     */
    private static volatile MemberApi instance;

    private MemberService service;

    private MemberApi() {
        // The service is created only when a base URL is set. If the URL is empty here, service
        // stays null and request methods throw until the instance is reset and rebuilt after a URL
        // exists.
        if (!TextUtils.isEmpty(getServerUrl())) {
            service = retrofitBuilder().build().create(MemberService.class);
        }
    }

    /**
     * The unsynchronized check avoids locking once the instance exists. The second check inside
     * the lock stops two threads that both saw null from each building an instance.
     */
    public static MemberApi getInstance() {
        if (instance == null) {
            synchronized (MemberApi.class) {
                if (instance == null) {
                    instance = new MemberApi();
                }
            }
        }
        return instance;
    }


    public void addCustomAddress(final AddCustomAddressBody body, ApiObserver observer) {

        toSubscribe(service.addCustomAddress(encrypt(body)), observer);

    }
    public void deleteCustomAddress(final DeleteCustomAddressBody body, ApiObserver observer) {

        toSubscribe(service.deleteCustomAddress(encrypt(body)), observer);


    }
    public void editCustomAddress(final EditCustomAddressBody body, ApiObserver observer) {

        toSubscribe(service.editCustomAddress(encrypt(body)), observer);
    }

    @Override
    protected Context getContext() {
        return SessionConfig2.getAppContext();

    }

    @Override
    protected String getNetworkReflectClassName() {
        return SessionConfig2.getAppName();

    }

    @Override
    protected String getServerUrl() {
        return SessionConfig2.getBaseUrl();

    }

    public void forgetPasswordSms(final ForgetPasswordSMSBody body, ApiObserver observer) {

        toSubscribe(service.forgetPasswordSms(encrypt(body)), observer);

    }

    @Override
    protected void handleResponseCode(final String responseCode, final String responseMsg) {
        // Codes are forwarded only when SessionConfig2 has a listener; with none they are dropped.
        if (SessionConfig2.getRcListener() != null) {
            SessionConfig2.getRcListener().onHandleSpecialRC(responseCode, responseMsg);
        }

    }

    public void getMyCustomAddress(final GetMyCustomAddressBody body, ApiObserver observer) {

        toSubscribe(service.getCustomAddresses(encrypt(body)), observer);


    }




    @Override
    protected boolean isDebug() {
        return SessionConfig2.isEnabled();
    }


    public void getMemberProfile(final GetMemberProfileBody body, ApiObserver observer) {

        toSubscribe(service.getMemberProfile(encrypt(body)), observer);


    }

    /**
     * Sends the same request as getMemberProfile, but passes usePreApi through to the
     * three-argument toSubscribe.
     */
    public void getMemberProfileWithFlag(final GetMemberProfileBody body, ApiObserver observer, boolean usePreApi) {

        toSubscribe(service.getMemberProfile(encrypt(body)), observer, usePreApi);


    }

    public void getMemberSummary(final MemberSummaryBody body, ApiObserver observer) {

        toSubscribe(service.getMemberSummary(encrypt(body)), observer);
    }

    public void getMemberSummaryWithFlag(final MemberSummaryBody body, ApiObserver observer, boolean usePreApi) {

        toSubscribe(service.getMemberSummary(encrypt(body)), observer, usePreApi);

    }



    /**
     * Lets the next getInstance rebuild the service, for example after the base URL changes;
     * callers still holding the old instance keep its old service.
     */
    @Override
    public void resetInstance() {
        instance = null;
    }
}

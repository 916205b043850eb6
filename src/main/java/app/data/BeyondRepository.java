/*
 * Turns BeyondApiService's callback-style requests into RepositoryCallback results. On success the
 * caller gets the response data inside an ApiResult, and on failure an ApiError built from the
 * network flag, code and message. Each request wraps its own RequestCallback in an ApiObserver
 * bound to the caller's Context. onRequestDone is empty everywhere, so the callback fires only
 * from the success or failure branch. Member-scoped lookups chain requests: the profile comes from
 * CmsMemberRepository, then the contact from getMemberContact, and the contact's LPK01 value
 * becomes the member id passed to the points and history requests.
 */
package app.data;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixvovo.beyondplaza.model.AllCardByIDBean;
import com.ixvovo.beyondplaza.model.ApiError;
import com.ixvovo.beyondplaza.model.ApiResult;
import com.ixvovo.beyondplaza.model.AppendInvoiceBean;
import com.ixvovo.beyondplaza.model.BeyondResponse;
import com.ixvovo.beyondplaza.model.CouponCodeNameBean;
import com.ixvovo.beyondplaza.model.CouponCodeNameBody;
import com.ixvovo.beyondplaza.model.MemberContactByIDBean;
import com.ixvovo.beyondplaza.model.PointByMemberIDBean;
import com.ixvovo.beyondplaza.model.PointHistoryByMemberIDBean;
import com.ixvovo.beyondplaza.model.RemainSpaceInfoBean;
import com.ixvovo.beyondplaza.model.RepositoryCallback;
import com.ixvovo.beyondplaza.model.TrialCalcBean;
import com.ixvovo.beyondplaza.model.WalletCard3DPageBody;
import com.ixvovo.beyondplaza.model.WalletCard3DPageResponse;
import com.ixvovo.beyondplaza.model.WalletCardBean;
import com.ixvovo.beyondplaza.model.WalletCardBindBody;
import com.ixvovo.beyondplaza.model.WalletCardBindResponse;
import com.ixvovo.beyondplaza.model.WalletCardDeleteBody;
import com.ixvovo.beyondplaza.model.WalletCardDeleteResponse;
import com.ixvovo.beyondplaza.model.WalletCardListBody;
import com.ixvovo.beyondplaza.model.WalletCardListResponse;
import com.ixvovo.beyondplaza.model.WalletCardQrCodeResponse;
import com.ixvovo.beyondplaza.model.WalletCardQrQodeBody;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import app.api.BeyondApiService;

public class BeyondRepository {

    /**
     * Written only by getInstance. It is volatile so a thread that sees it non-null also sees a
     * fully built object.
     */
    public static volatile BeyondRepository instance;

    /**
     * Uses double-checked locking. The first check avoids taking the lock once the instance
     * exists. The second, inside the lock, stops two threads that both saw null from each creating
     * one.
     */
    public static BeyondRepository getInstance() {
        if (instance == null) {
            synchronized (BeyondRepository.class) {
                if (instance == null) {
                    instance = new BeyondRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Runs two requests in sequence, the member profile and then the contact for that profile's
     * account. It delivers the contact's LPK01 value. A failure at either step reaches the
     * callback instead, and the second request is never sent if the first fails.
     */
    public void fetchMemberAccount(Context context, RepositoryCallback<String> callback) {
        CmsMemberRepository.getInstance().getMemberProfile(context, memberResult ->
                onProfileLoaded(context, callback, memberResult));
    }

    /**
     * The four amounts and dates are forwarded as given, with no parsing here. The response data
     * is passed through as is, so a success may carry null data.
     */
    public void appendInvoice(Context context, String order_id, String order_date, String order_amount,
                              String invoice_amount, RepositoryCallback<AppendInvoiceBean> callback) {
        BeyondApiService.getInstance().appendInvoice(
                order_id,
                order_date,
                order_amount,
                invoice_amount,
                new ApiObserver<>(context, new RequestCallback<BeyondResponse<AppendInvoiceBean>>() {
                    @Override
                    public void onRequestSuccess(@NonNull BeyondResponse<AppendInvoiceBean> response) {
                        callback.onComplete(new ApiResult<>(response.getData()));
                    }

                    @Override
                    public void onRequestDone(String s) {

                    }

                    @Override
                    public void onRequestFailure(boolean isNetworkFailure, String code, String apiMessage) {
                        callback.onComplete(new ApiResult<>(new ApiError(isNetworkFailure, code, apiMessage)));
                    }
                }));
    }

    /**
     * When the response has no data the caller still gets a successful result holding an empty
     * string. Callers must therefore check for "" as well as isSuccess before loading the page
     * URL.
     */
    public void getCard3DPageUrl(Context context, WalletCard3DPageBody body, RepositoryCallback<String> callback) {
        BeyondApiService.getInstance().get3DPage(body, new ApiObserver<>(context, new RequestCallback<BeyondResponse<WalletCard3DPageResponse>>() {
            @Override
            public void onRequestSuccess(@NonNull BeyondResponse<WalletCard3DPageResponse> response) {
                if (response.getData() != null) {
                    callback.onComplete(new ApiResult<>(response.getData().getHpp_url()));
                } else {
                    callback.onComplete(new ApiResult<>(""));
                }
            }

            @Override
            public void onRequestDone(String s) {

            }

            @Override
            public void onRequestFailure(boolean isNetworkFailure, String code, String apiMessage) {
                callback.onComplete(new ApiResult<>(new ApiError(isNetworkFailure, code, apiMessage)));
            }
        }));
    }

    /**
     * The card list is handed over exactly as returned. Unlike getWalletCards, null data here is
     * not replaced with an empty list.
     */
    public void getAllCards(Context context, String memberId, RepositoryCallback<List<AllCardByIDBean>> callback) {
        BeyondApiService.getInstance().getAllCardByID(memberId, new ApiObserver<>(context, new RequestCallback<BeyondResponse<List<AllCardByIDBean>>>() {
            @Override
            public void onRequestSuccess(@NonNull BeyondResponse<List<AllCardByIDBean>> response) {
                callback.onComplete(new ApiResult<>(response.getData()));
            }

            @Override
            public void onRequestDone(String s) {

            }

            @Override
            public void onRequestFailure(boolean isNetworkFailure, String code, String apiMessage) {
                callback.onComplete(new ApiResult<>(new ApiError(isNetworkFailure, code, apiMessage)));
            }
        }));
    }

    /**
     * Delivers the card authorization URL from the bind response. As in getCard3DPageUrl, a
     * success without data yields an empty string rather than an error.
     */
    public void bindWalletCard(Context context, WalletCardBindBody body, RepositoryCallback<String> callback) {
        BeyondApiService.getInstance().bindCard(body, new ApiObserver<>(context, new RequestCallback<BeyondResponse<WalletCardBindResponse>>() {
            @Override
            public void onRequestSuccess(@NonNull BeyondResponse<WalletCardBindResponse> response) {
                if (response.getData() != null) {
                    callback.onComplete(new ApiResult<>(response.getData().getsCardAuthUrl()));
                } else {
                    callback.onComplete(new ApiResult<>(""));
                }
            }

            @Override
            public void onRequestDone(String s) {

            }

            @Override
            public void onRequestFailure(boolean isNetworkFailure, String code, String apiMessage) {
                callback.onComplete(new ApiResult<>(new ApiError(isNetworkFailure, code, apiMessage)));
            }
        }));
    }

    /**
     * The response body is never read, so any successful reply reports TRUE. A failed delete
     * arrives as an ApiError, and FALSE is never produced.
     */
    public void deleteWalletCard(Context context, WalletCardDeleteBody body, RepositoryCallback<Boolean> callback) {
        BeyondApiService.getInstance().deleteCard(body, new ApiObserver<>(context, new RequestCallback<BeyondResponse<WalletCardDeleteResponse>>() {
            @Override
            public void onRequestSuccess(@NonNull BeyondResponse<WalletCardDeleteResponse> response) {
                callback.onComplete(new ApiResult<>(Boolean.TRUE));
            }

            @Override
            public void onRequestDone(String s) {

            }

            @Override
            public void onRequestFailure(boolean isNetworkFailure, String code, String apiMessage) {
                callback.onComplete(new ApiResult<>(new ApiError(isNetworkFailure, code, apiMessage)));
            }
        }));
    }

    /**
     * Passes the barcode response object through unchanged, which may be null on a success without
     * data.
     */
    public void getWalletCardQrCode(Context context, WalletCardQrQodeBody body, RepositoryCallback<WalletCardQrCodeResponse> callback) {
        BeyondApiService.getInstance().getPaymentBarcode(body, new ApiObserver<>(context, new RequestCallback<BeyondResponse<WalletCardQrCodeResponse>>() {
            @Override
            public void onRequestSuccess(@NonNull BeyondResponse<WalletCardQrCodeResponse> response) {
                callback.onComplete(new ApiResult<>(response.getData()));
            }

            @Override
            public void onRequestDone(String s) {

            }

            @Override
            public void onRequestFailure(boolean isNetworkFailure, String code, String apiMessage) {
                callback.onComplete(new ApiResult<>(new ApiError(isNetworkFailure, code, apiMessage)));
            }
        }));
    }

    /**
     * Callers supply no parameters. The request body is built here around a freshly constructed,
     * argument-less Body.
     */
    public void getCouponCodeNames(Context context, RepositoryCallback<List<CouponCodeNameBean>> callback) {
        CouponCodeNameBody body = new CouponCodeNameBody(new CouponCodeNameBody.Body());
        BeyondApiService.getInstance().getCouponCodeNames(body, new ApiObserver<>(context, new RequestCallback<BeyondResponse<List<CouponCodeNameBean>>>() {
            @Override
            public void onRequestSuccess(@NonNull BeyondResponse<List<CouponCodeNameBean>> response) {
                callback.onComplete(new ApiResult<>(response.getData()));
            }

            @Override
            public void onRequestDone(String s) {

            }

            @Override
            public void onRequestFailure(boolean isNetworkFailure, String code, String apiMessage) {
                callback.onComplete(new ApiResult<>(new ApiError(isNetworkFailure, code, apiMessage)));
            }
        }));
    }

    /**
     * Needs no member id from the caller. It resolves one through fetchMemberAccount and then
     * fetches points, so three requests run in order: profile, contact, then points.
     */
    public void getPointBalance(Context context, RepositoryCallback<PointByMemberIDBean> callback) {
        fetchMemberAccount(context, memberIdResult ->
                onMemberIdResolved(context, callback, memberIdResult));
    }

    /**
     * Use this directly when the member id is already known; it skips the two lookups that
     * getPointBalance performs.
     */
    public void getPointsByMemberId(Context context, String memberId, RepositoryCallback<PointByMemberIDBean> callback) {
        BeyondApiService.getInstance().getPointByMemberId(memberId, new ApiObserver<>(context, new RequestCallback<BeyondResponse<PointByMemberIDBean>>() {
            @Override
            public void onRequestSuccess(@NonNull BeyondResponse<PointByMemberIDBean> response) {
                callback.onComplete(new ApiResult<>(response.getData()));
            }

            @Override
            public void onRequestDone(String s) {

            }

            @Override
            public void onRequestFailure(boolean isNetworkFailure, String code, String apiMessage) {
                callback.onComplete(new ApiResult<>(new ApiError(isNetworkFailure, code, apiMessage)));
            }
        }));
    }

    /**
     * The start and end dates are captured in the lambda and reach requestPointHistory unchanged
     * once the member id has been resolved.
     */
    public void getPointHistory(Context context, String startDate, String endDate,
                                RepositoryCallback<List<PointHistoryByMemberIDBean>> callback) {
        fetchMemberAccount(context, memberIdResult ->
                onMemberIdForHistory(context, startDate, endDate, callback, memberIdResult));
    }

    /**
     * The dates are forwarded as strings without any format or range check here.
     */
    public void requestPointHistory(Context context, String memberId, String startDate, String endDate, RepositoryCallback<List<PointHistoryByMemberIDBean>> callback) {
        BeyondApiService.getInstance().getPointHistory(memberId, startDate, endDate, new ApiObserver<>(context, new RequestCallback<BeyondResponse<List<PointHistoryByMemberIDBean>>>() {
            @Override
            public void onRequestSuccess(@NonNull BeyondResponse<List<PointHistoryByMemberIDBean>> response) {
                callback.onComplete(new ApiResult<>(response.getData()));
            }

            @Override
            public void onRequestDone(String s) {

            }

            @Override
            public void onRequestFailure(boolean isNetworkFailure, String code, String apiMessage) {
                callback.onComplete(new ApiResult<>(new ApiError(isNetworkFailure, code, apiMessage)));
            }
        }));
    }

    /**
     * Takes no request parameters; only the context for the observer and the result callback.
     */
    public void getRemainSpace(Context context, RepositoryCallback<RemainSpaceInfoBean> callback) {
        BeyondApiService.getInstance().getRemainSpace(new ApiObserver<>(context, new RequestCallback<BeyondResponse<RemainSpaceInfoBean>>() {
            @Override
            public void onRequestSuccess(@NonNull BeyondResponse<RemainSpaceInfoBean> response) {
                callback.onComplete(new ApiResult<>(response.getData()));
            }

            @Override
            public void onRequestDone(String s) {

            }

            @Override
            public void onRequestFailure(boolean isNetworkFailure, String code, String apiMessage) {
                callback.onComplete(new ApiResult<>(new ApiError(isNetworkFailure, code, apiMessage)));
            }
        }));
    }

    /**
     * Returns the inner result list from the response. When the response carries no data, a new
     * empty list is delivered as a success, so callers get an empty list rather than null in that
     * case.
     */
    public void getWalletCards(Context context, WalletCardListBody body, RepositoryCallback<List<WalletCardBean>> callback) {
        BeyondApiService.getInstance().getCreditCardList(body, new ApiObserver<>(context, new RequestCallback<BeyondResponse<WalletCardListResponse>>() {
            @Override
            public void onRequestSuccess(@NonNull BeyondResponse<WalletCardListResponse> response) {
                if (response.getData() != null) {
                    callback.onComplete(new ApiResult<>(response.getData().getLResultData()));
                } else {
                    callback.onComplete(new ApiResult<>(new ArrayList<>()));
                }
            }

            @Override
            public void onRequestDone(String s) {

            }

            @Override
            public void onRequestFailure(boolean isNetworkFailure, String code, String apiMessage) {
                callback.onComplete(new ApiResult<>(new ApiError(isNetworkFailure, code, apiMessage)));
            }
        }));
    }

    /**
     * Also used as the second step of fetchMemberAccount, where the account from the profile is
     * passed as memberId.
     */
    public void getMemberContact(Context context, String memberId, RepositoryCallback<MemberContactByIDBean> callback) {
        BeyondApiService.getInstance().getMemberContact(memberId, new ApiObserver<>(context, new RequestCallback<BeyondResponse<MemberContactByIDBean>>() {
            @Override
            public void onRequestSuccess(@NonNull BeyondResponse<MemberContactByIDBean> response) {
                callback.onComplete(new ApiResult<>(response.getData()));
            }

            @Override
            public void onRequestDone(String s) {

            }

            @Override
            public void onRequestFailure(boolean isNetworkFailure, String code, String apiMessage) {
                callback.onComplete(new ApiResult<>(new ApiError(isNetworkFailure, code, apiMessage)));
            }
        }));
    }

    /**
     * The scanned QR code string is forwarded untouched, and the trial calculation data is
     * returned as is.
     */
    public void getTrialCalc(Context context, String qrCode, RepositoryCallback<TrialCalcBean> callback) {
        BeyondApiService.getInstance().trialCalc(qrCode, new ApiObserver<>(context, new RequestCallback<BeyondResponse<TrialCalcBean>>() {
            @Override
            public void onRequestSuccess(@NonNull BeyondResponse<TrialCalcBean> response) {
                callback.onComplete(new ApiResult<>(response.getData()));
            }

            @Override
            public void onRequestDone(String s) {

            }

            @Override
            public void onRequestFailure(boolean isNetworkFailure, String code, String apiMessage) {
                callback.onComplete(new ApiResult<>(new ApiError(isNetworkFailure, code, apiMessage)));
            }
        }));
    }


    /**
     * Static, so it reaches getMemberContact through getInstance. On success it reads the
     * profile's account without a null check, which assumes a successful profile result always
     * carries data.
     */
    private static void onProfileLoaded(Context context, RepositoryCallback<String> callback,
                                        ApiResult<MemberProfileDataBean> result) {
        if (result.isSuccess()) {
            getInstance().getMemberContact(context, result.getData().getAccount(),
                    contactResult -> convertContactResult(callback, contactResult));
        } else {
            callback.onComplete(new ApiResult<>(result.getApiError()));
        }
    }

    /**
     * A success with null data falls to the else branch along with real failures. In that case the
     * result's ApiError is passed on, whatever it holds.
     */
    private static void convertContactResult(RepositoryCallback<String> callback,
                                              ApiResult<MemberContactByIDBean> result) {
        if (result.isSuccess() && result.getData() != null) {
            callback.onComplete(new ApiResult<>(result.getData().getLPK01()));
        } else {
            callback.onComplete(new ApiResult<>(result.getApiError()));
        }
    }

    /**
     * Passes the original callback down to getPointsByMemberId, so the final points result or
     * error reaches the first caller directly. A failed id lookup ends the chain here.
     */
    private void onMemberIdResolved(Context context, RepositoryCallback<PointByMemberIDBean> callback,
                                    ApiResult<String> result) {
        if (result.isSuccess()) {
            getPointsByMemberId(context, result.getData(), callback);
        } else {
            callback.onComplete(new ApiResult<>(result.getApiError()));
        }
    }

    /**
     * Same shape as onMemberIdResolved, but it also carries the captured dates into the history
     * request.
     */
    private void onMemberIdForHistory(Context context, String startDate, String endDate,
                                      RepositoryCallback<List<PointHistoryByMemberIDBean>> callback,
                                      ApiResult<String> result) {
        if (result.isSuccess()) {
            requestPointHistory(context, result.getData(), startDate, endDate, callback);
        } else {
            callback.onComplete(new ApiResult<>(result.getApiError()));
        }
    }

}

/*
 * Sends coupon and ticket requests through ApiManager and reports each outcome to a
 * RepositoryCallback as an ApiResult. Each method wraps a RequestBody in its request body type,
 * creates an ApiObserver for the given Context, and lets ApiManager send it. On success, a
 * response whose payload is empty produces no callback at all; otherwise one part of the payload
 * is passed on. Transport failures become an ApiError with the flag, code and message unchanged,
 * and redeemCoupons also turns a payload that reports no success into an ApiError.
 */
package app.data;

import android.content.Context;

import com.ixvovo.beyondplaza.model.ApiError;
import com.ixvovo.beyondplaza.model.ApiResult;
import com.ixvovo.beyondplaza.model.CouponActivityListBody;
import com.ixvovo.beyondplaza.model.CouponActivityListResponse;
import com.ixvovo.beyondplaza.model.CouponCodeBody;
import com.ixvovo.beyondplaza.model.CouponCodeDataBody;
import com.ixvovo.beyondplaza.model.CouponHistroyBody;
import com.ixvovo.beyondplaza.model.CouponRedeemBody;
import com.ixvovo.beyondplaza.model.CouponRedeemRequestBody;
import com.ixvovo.beyondplaza.model.CouponRedeemResponse;
import com.ixvovo.beyondplaza.model.MyCouponCodeDataResponse;
import com.ixvovo.beyondplaza.model.MyCouponCodeResponse;
import com.ixvovo.beyondplaza.model.MyCouponHistoryResponse;
import com.ixvovo.beyondplaza.model.MyCouponListBody;
import com.ixvovo.beyondplaza.model.MyCouponListResponse;
import com.ixvovo.beyondplaza.model.RepositoryCallback;
import com.ixvovo.beyondplaza.model.TicketHistory;
import com.ixvovo.beyondplaza.model.TicketSummary;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.List;

import app.api.ApiManager;

public class CouponRepository {
    /**
     * Volatile so that the unlocked read in getInstance never sees a half-built repository.
     */
    public static volatile CouponRepository instance;

    /**
     * Uses double-checked locking. Unlike the CMS repository, the inner check tests the freshly
     * re-read local copy, so only the first thread to take the lock creates the instance.
     */
    public static CouponRepository getInstance() {
        CouponRepository localInstance = instance;
        if (localInstance == null) {
            synchronized (CouponRepository.class) {
                localInstance = instance;
                if (localInstance == null) {
                    localInstance = instance = new CouponRepository();
                }
            }
        }
        return localInstance;
    }

    /**
     * Sends a request with a default RequestBody and, when the payload is present, delivers the
     * whole payload object instead of a single field.
     */
    public void getCouponActivityList(Context context, final RepositoryCallback<CouponActivityListResponse.Payload> callback) {
        CouponActivityListBody body = new CouponActivityListBody(new CouponActivityListBody.RequestBody());
        ApiManager.getInstance().getActivityList(body, new ApiObserver<>(context, new RequestCallback<CouponActivityListResponse>() {
            @Override
            public void onRequestDone(String token) {

            }

            @Override
            public void onRequestSuccess(CouponActivityListResponse response) {
                if(!response.isPayloadEmpty()) {
                    callback.onComplete(new ApiResult<>(response.getPayload()));
                }
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
                callback.onComplete(new ApiResult<>(new ApiError(isNetworkError, errorCode, errorMessage)));
            }
        }));
    }

    /**
     * All entries in requestBodies go out together in one redeem request. A successful redeem
     * carries no data of its own; the caller only needs to tell a data result from an error
     * result.
     */
    public void redeemCoupons(Context context, List<CouponRedeemRequestBody> requestBodies, final RepositoryCallback<String> callback) {
        CouponRedeemBody body = new CouponRedeemBody(new CouponRedeemBody.RequestBody(requestBodies));
        ApiManager.getInstance().redeemCoupon(body, new ApiObserver<>(context, new RequestCallback<CouponRedeemResponse>() {
            @Override
            public void onRequestDone(String token) {

            }

            @Override
            public void onRequestSuccess(CouponRedeemResponse response) {
                if(!response.isPayloadEmpty()) {
                    // Even when the HTTP call succeeds, the payload's own success flag decides the
                    // outcome. When it is false, the payload's code and message are wrapped as an
                    // error instead of a data result.
                    if(response.getPayload().isSuccess()) {
                        callback.onComplete(new ApiResult<>(""));
                    }
                    else {
                        // The first flag tells that the server answered (the request got through),
                        // so the failure dialog shows the code and message of the server payload.
                        callback.onComplete(new ApiResult<>(new ApiError(
                                true, response.getPayload().getCode(), response.getPayload().getMessage()
                        )));
                    }
                }
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
                callback.onComplete(new ApiResult<>(new ApiError(isNetworkError, errorCode, errorMessage)));
            }
        }));
    }

    /**
     * Asks for codes for every id in couponIds in a single call. Only the payload's bundle_key
     * string reaches the callback.
     */
    public void getCouponCodes(Context context, List<Integer> couponIds, final RepositoryCallback<String> callback) {
        CouponCodeBody body = new CouponCodeBody(new CouponCodeBody.RequestBody(couponIds));
        ApiManager.getInstance().getCouponCode(body, new ApiObserver<>(context, new RequestCallback<MyCouponCodeResponse>() {
            @Override
            public void onRequestDone(String token) {

            }

            @Override
            public void onRequestSuccess(MyCouponCodeResponse response) {
                if(!response.isPayloadEmpty()) {
                    callback.onComplete(new ApiResult<>(response.getPayload().getBundle_key()));
                }
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
                callback.onComplete(new ApiResult<>(new ApiError(isNetworkError, errorCode, errorMessage)));
            }
        }));
    }

    /**
     * Uses the coupon code data request and delivers only the payload's ticket_summary list.
     */
    public void getTicketSummaries(Context context, final RepositoryCallback<List<TicketSummary>> callback) {
        CouponCodeDataBody body = new CouponCodeDataBody(new CouponCodeDataBody.RequestBody());
        ApiManager.getInstance().getCouponCodeData(body, new ApiObserver<>(context, new RequestCallback<MyCouponCodeDataResponse>() {
            @Override
            public void onRequestDone(String token) {

            }

            @Override
            public void onRequestSuccess(MyCouponCodeDataResponse response) {
                if(!response.isPayloadEmpty()) {
                    callback.onComplete(new ApiResult<>(response.getPayload().getTicket_summary()));
                }
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
                callback.onComplete(new ApiResult<>(new ApiError(isNetworkError, errorCode, errorMessage)));
            }
        }));
    }

    /**
     * The history request body is built with two empty string arguments. Only the payload's
     * ticket_history list is delivered.
     */
    public void getTicketHistory(Context context, final RepositoryCallback<List<TicketHistory>> callback) {
        CouponHistroyBody body = new CouponHistroyBody(new CouponHistroyBody.RequestBody("", ""));
        ApiManager.getInstance().getCouponHistory(body, new ApiObserver<>(context, new RequestCallback<MyCouponHistoryResponse>() {
            @Override
            public void onRequestDone(String token) {

            }

            @Override
            public void onRequestSuccess(MyCouponHistoryResponse response) {
                if(!response.isPayloadEmpty()) {
                    callback.onComplete(new ApiResult<>(response.getPayload().getTicket_history()));
                }
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
                callback.onComplete(new ApiResult<>(new ApiError(isNetworkError, errorCode, errorMessage)));
            }
        }));
    }

    /**
     * Delivers a TicketSummary list, the same element type as getTicketSummaries but from the
     * my-coupon-list request, so callers can render both with the same handling.
     */
    public void getMyCouponList(Context context, final RepositoryCallback<List<TicketSummary>> callback) {
        MyCouponListBody body = new MyCouponListBody(new MyCouponListBody.RequestBody());
        ApiManager.getInstance().getMyCouponList(body, new ApiObserver<>(context, new RequestCallback<MyCouponListResponse>() {
            @Override
            public void onRequestDone(String token) {

            }

            @Override
            public void onRequestSuccess(MyCouponListResponse response) {
                if(!response.isPayloadEmpty()) {
                    callback.onComplete(new ApiResult<>(response.getPayload().getTicket_summary()));
                }
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
                callback.onComplete(new ApiResult<>(new ApiError(isNetworkError, errorCode, errorMessage)));
            }
        }));
    }
}

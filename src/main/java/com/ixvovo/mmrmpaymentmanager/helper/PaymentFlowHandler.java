/*
 * Drives a single payment or payment modification from the choice of payment method through to the
 * final result, reporting back through a KeyValueCallback. startPayment or modifyPayment records
 * the request in instance fields and opens the page for the chosen method id. activityResult then
 * reads those fields and, once a card is known, sends an init or modify request to PaymentAPI.
 * Each successful step passes on the payment and trade numbers: member profile (tappay-wallet
 * only), then bank info, then payAuth, then paymentSuccess. Because one instance holds this state
 * between calls, one of the two start methods must run before activityResult. Method ids not
 * handled here go to the protected custom* hooks.
 */
package com.ixvovo.mmrmpaymentmanager.helper;

import appconfig.AppConfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixvovo.mmrmbase.EmptyMarker;
import com.ixvovo.mmrmbase.KeyValueCallback;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.BasePaymentReflectHandler;
import com.ixvovo.mmrmbase.helper.BaseTapPayReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.helper.TSWalletReflectHelper;
import com.ixvovo.mmrmbase.helper.TapPayReflectHelper;
import com.ixvovo.mmrmbase.model.local.PaymentData;
import com.ixvovo.mmrmbase.model.local.PaymentMethodBean;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.mmrmpayment.model.backend.PayAuthBody;
import com.ixvovo.mmrmpayment.model.backend.PayAuthResponse;
import com.ixvovo.mmrmpayment.model.backend.PaymentInitBody;
import com.ixvovo.mmrmpayment.model.backend.PaymentInitResponse;
import com.ixvovo.mmrmpayment.model.backend.PaymentModifyBody;
import com.ixvovo.mmrmpayment.model.backend.PaymentModifyResponse;
import com.ixvovo.mmrmpayment.network.PaymentAPI;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import stream.ListStream;
import stream.StreamCollectors;

public class PaymentFlowHandler extends BasePaymentReflectHandler {

    /**
     * These values are stored in mPaymentAPIType. They decide whether a confirmed card leads to
     * the init request or to the modify request. The field is 0 until a start method runs, so no
     * request is sent on card confirmation before then.
     */
    private static final int TYPE_INIT = 1;
    private static final int TYPE_MODIFY = 2;

    /**
     * Set only when getMemberProfile succeeds. It is then passed to getWalletBankInfo, so it is
     * filled only on the tappay-wallet path.
     */
    private MemberProfileDataBean mMemberProfileDataBean;
    private int mPaymentAPIType;
    /**
     * Receives the final onSuccess, onFailure or onCancel. A failed init or modify request sets it
     * to null, and every later report checks for null first, except the onCancel calls in
     * activityResult.
     */
    private KeyValueCallback mPaymentCallback;
    /**
     * Set by the start methods. Card number and payment tool are written into its meta parser
     * before the backend requests. A failed init or modify request sets it to null.
     */
    private PaymentData mPaymentData;
    private String mPaymentMethodDisplayName;
    private String mPaymentMethodId;
    /**
     * Set only by modifyPayment and sent as payment_no in the modify request. startPayment leaves
     * any earlier value in place.
     */
    private String mModifyPaymentNo;

    /**
     * Subclass getters fall back to a fresh empty bean, or to "" for strings, when the field is
     * null. The fallback is never stored, so each call made while the field is null returns a new
     * object.
     */
    protected MemberProfileDataBean getMemberProfileDataBean() {
        return mMemberProfileDataBean == null ? new MemberProfileDataBean() : mMemberProfileDataBean;
    }

    /**
     * Returns 0 until startPayment or modifyPayment has run.
     */
    protected int getPaymentAPIType() {
        return mPaymentAPIType;
    }

    protected KeyValueCallback getPaymentCallback() {
        return mPaymentCallback;
    }

    protected PaymentData getPaymentData() {
        return mPaymentData == null ? new PaymentData() : mPaymentData;
    }

    protected String getPaymentMethodDisplayName() {
        return mPaymentMethodDisplayName == null ? "" : mPaymentMethodDisplayName;
    }

    protected String getPaymentMethodId() {
        return mPaymentMethodId == null ? "" : mPaymentMethodId;
    }

    protected String getModifyPaymentNo() {
        return mModifyPaymentNo == null ? "" : mModifyPaymentNo;
    }

    @Override
    public void modifyPayment(Context context, String paymentNo, PaymentData paymentData, KeyValueCallback paymentCallback) {
        mPaymentData = paymentData;
        mPaymentCallback = paymentCallback;
        mModifyPaymentNo = paymentNo;
        mPaymentAPIType = TYPE_MODIFY;
        mPaymentMethodId = paymentData.getPaymentMethodId();
        mPaymentMethodDisplayName = paymentData.getPaymentMethodName();
        // Example: id "tappay-wallet" skips this branch and opens the select-card page; id
        // "ts-wallet" opens the card pay page with "card_list".
        if (TextUtils.equals(mPaymentMethodId, "tappay-online-pay-direct")) {
            TapPayReflectHelper.getInstance().openTapPayDirectPayPage(context);
        } else if (TextUtils.equals(mPaymentMethodId, "tappay-wallet")) {
            TapPayReflectHelper.getInstance().openTapPaySelectCardPage(context);
        } else if (TextUtils.equals(mPaymentMethodId, "tappay-online-pay")) {
            TapPayReflectHelper.getInstance().openTapPayOnlinePayPageWithoutCCV(context);
        } else if (TextUtils.equals(mPaymentMethodId, "tappay-online-pay-ccv")) {
            TapPayReflectHelper.getInstance().openTapPayOnlinePayPageWithCCV(context);
        } else if (TextUtils.equals(mPaymentMethodId, "ts-wallet")) {
            TSWalletReflectHelper.getInstance().openCardPayPage((Activity) context, "card_list");
        } else {
            customModifyPayment(context);
        }
    }

    @Override
    public void startPayment(Context context, PaymentData paymentData, KeyValueCallback paymentCallback) {
        mPaymentData = paymentData;
        mPaymentCallback = paymentCallback;
        mPaymentAPIType = TYPE_INIT;
        mPaymentMethodId = paymentData.getPaymentMethodId();
        mPaymentMethodDisplayName = paymentData.getPaymentMethodName();
        if (TextUtils.equals(mPaymentMethodId, "tappay-online-pay-direct")) {
            TapPayReflectHelper.getInstance().openTapPayDirectPayPage(context);
        } else if (TextUtils.equals(mPaymentMethodId, "tappay-wallet")) {
            TapPayReflectHelper.getInstance().openTapPaySelectCardPage(context);
        } else if (TextUtils.equals(mPaymentMethodId, "tappay-online-pay")) {
            TapPayReflectHelper.getInstance().openTapPayOnlinePayPageWithoutCCV(context);
        } else if (TextUtils.equals(mPaymentMethodId, "tappay-online-pay-ccv")) {
            TapPayReflectHelper.getInstance().openTapPayOnlinePayPageWithCCV(context);
        } else if (TextUtils.equals(mPaymentMethodId, "ts-wallet")) {
            TSWalletReflectHelper.getInstance().openCardPayPage((Activity) context, "card_list");
        } else {
            customStartPayment(context);
        }
    }

    @Override
    public List<PaymentMethodBean> setPaymentMethod(Context context) {
        return new ArrayList<>();
    }

    @Override
    public void activityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode == 250 || requestCode == 230) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                TapPayReflectHelper.getInstance().onActivityResult(context, requestCode, resultCode, data, new BaseTapPayReflectHelper.ActivityResultCallback() {
                    @Override
                    public void onSuccess(String cardNumber) {
                        mPaymentData.getMetaParser().setCardNo(cardNumber);
                        mPaymentData.getMetaParser().setPaymentTool(mPaymentMethodDisplayName);
                        switch (mPaymentAPIType) {
                            case TYPE_INIT:
                                performPaymentInitRequest(context);
                                break;
                            case TYPE_MODIFY:
                                performPaymentModifyRequestListener(context);
                                break;
                        }
                    }

                    @Override
                    public void onFailure() {
                        mPaymentCallback.onCancel();
                    }
                });
            } else {
                mPaymentCallback.onCancel();
            }
        } else if (requestCode == 220) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                TapPayReflectHelper.getInstance().onActivityResult(context, requestCode, resultCode, data, new BaseTapPayReflectHelper.ActivityResultCallback() {
                    @Override
                    public void onSuccess(String cardNumber) {
                        mPaymentData.getMetaParser().setCardNo(cardNumber);
                        mPaymentData.getMetaParser().setPaymentTool(mPaymentMethodDisplayName);
                        switch (mPaymentAPIType) {
                            case TYPE_INIT:
                                performPaymentInitRequest(context);
                                break;
                            case TYPE_MODIFY:
                                performPaymentModifyRequestListener(context);
                                break;
                        }
                    }

                    @Override
                    public void onFailure() {
                        mPaymentCallback.onCancel();
                    }
                });
            } else {
                mPaymentCallback.onCancel();
            }
        } else if (requestCode == 240) {
            if (resultCode == Activity.RESULT_OK) {
                paymentSuccess(context);
            } else {
                mPaymentCallback.onCancel();
            }
        } else if (requestCode == 100) {
            if (resultCode == 110) {
                mPaymentData.getMetaParser().setCardNo(TSWalletReflectHelper.getInstance().getCardNumber());
                mPaymentData.getMetaParser().setPaymentTool(mPaymentMethodDisplayName);
                // If mPaymentAPIType is still 0, the default branch leaves the flow idle, and the
                // callback hears nothing.
                switch (mPaymentAPIType) {
                    case TYPE_INIT:
                        performPaymentInitRequest(context);
                        break;
                    case TYPE_MODIFY:
                        performPaymentModifyRequestListener(context);
                        break;
                    default:
                        break;
                }
            } else {
                mPaymentCallback.onCancel();
            }
        } else {
            // Every other request code is passed unchanged to the subclass.
            customActivityResult(context, requestCode, resultCode, data);
        }
    }

    /**
     * Empty by default; subclasses override it to handle their own request codes.
     */
    protected void customActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        //其他requestCode自行處理
    }

    /**
     * Copies order fields from mPaymentData. payment_tool comes from
     * PaymentNameMapper.toDisplayName applied to the method id, while the display name field went
     * into the meta parser earlier. The body carries the member access token from MemberHelper.
     */
    private void performPaymentInitRequest(Context context) {
        // Build Params
        PaymentInitBody.Params params = new PaymentInitBody.Params();
        params.setPayment_item(mPaymentData.getPaymentItem());
        params.setPayment_tool(PaymentNameMapper.toDisplayName(mPaymentMethodId));
        params.setPayment_amount(mPaymentData.getPaymentAmount());
        params.setOrder_no(mPaymentData.getOrderNo());
        params.setBrand_id(mPaymentData.getBrandId());
        params.setStore_id(mPaymentData.getStoreId());
        params.setRedeem_start_datetime(mPaymentData.getRedeemStartDate(context));
        params.setRedeem_end_datetime(mPaymentData.getRedeemEndDate(context));
        params.setMeta(mPaymentData.getMeta());
        params.setExternal_meta(mPaymentData.getExternal_meta());

        // Build Body
        PaymentInitBody body = new PaymentInitBody(params, MemberHelper.getMemberAccessToken(context));

        PaymentAPI.getInstance().init(body, new ApiObserver<>(context, new RequestCallback<PaymentInitResponse>() {
            @Override
            public void onRequestDone(String message) {
                //no op
            }

            @Override
            public void onRequestSuccess(PaymentInitResponse response) {
                // tappay-wallet fetches the member profile before the bank info, because its bank
                // info lookup needs that profile. The online-pay ids and ts-wallet go straight to
                // bank info, and other ids go to customPaymentInitSuccess.
                if (TextUtils.equals(mPaymentMethodId, "tappay-wallet")) {
                    getMemberProfile(context,response.getData().getPayment_info().getPayment_no(), response.getData().getPayment_trade_info().getPayment_trade_no());
                } else if (TextUtils.equals(mPaymentMethodId, "tappay-online-pay")
                        || TextUtils.equals(mPaymentMethodId, "tappay-online-pay-ccv")
                        || TextUtils.equals(mPaymentMethodId, "tappay-online-pay-direct")
                        || TextUtils.equals(mPaymentMethodId, "ts-wallet")) {
                    getPaymentBankInfo(context, response.getData().getPayment_info().getPayment_no(), response.getData().getPayment_trade_info().getPayment_trade_no());
                } else {
                    customPaymentInitSuccess(response);
                }
            }

            @Override
            public void onRequestFailure(boolean isShowError, String errCode, String errMsg) {
                // Reports the failure once, then sets the callback to null so a second failure on
                // this flow is not reported. The payment data is cleared as well.
                if (mPaymentCallback != null) {
                    mPaymentCallback.onFailure(isShowError, errCode, errMsg);
                    mPaymentCallback = null;
                }
                mPaymentData = null;
            }
        }));
    }

    /**
     * Receives the init response for method ids this class does not route.
     */
    protected void customPaymentInitSuccess(PaymentInitResponse response) {
        //初始化cm的付款, 並開始進行付款前置作業
    }

    /**
     * Builds the same fields as the init request, plus payment_no taken from mModifyPaymentNo.
     */
    private void performPaymentModifyRequestListener(Context context) {
        // Build Params
        PaymentModifyBody.Params params = new PaymentModifyBody.Params();
        params.setPayment_no(mModifyPaymentNo);
        params.setPayment_item(mPaymentData.getPaymentItem());
        params.setPayment_tool(PaymentNameMapper.toDisplayName(mPaymentMethodId));
        params.setPayment_amount(mPaymentData.getPaymentAmount());
        params.setOrder_no(mPaymentData.getOrderNo());
        params.setBrand_id(mPaymentData.getBrandId());
        params.setStore_id(mPaymentData.getStoreId());
        params.setRedeem_start_datetime(mPaymentData.getRedeemStartDate(context));
        params.setRedeem_end_datetime(mPaymentData.getRedeemEndDate(context));
        params.setMeta(mPaymentData.getMeta());
        params.setExternal_meta(mPaymentData.getExternal_meta());

        // Build Body
        PaymentModifyBody body = new PaymentModifyBody(params, MemberHelper.getMemberAccessToken(context));

        PaymentAPI.getInstance().modify(body, new ApiObserver<>(context, new RequestCallback<PaymentModifyResponse>() {
            @Override
            public void onRequestDone(String message) {
                //no op
            }

            @Override
            public void onRequestSuccess(PaymentModifyResponse response) {
                if (TextUtils.equals(mPaymentMethodId, "tappay-wallet")) {
                    getMemberProfile(context, response.getData().getPayment_info().getPayment_no(), response.getData().getPayment_trade_info().getPayment_trade_no());
                } else if (TextUtils.equals(mPaymentMethodId, "tappay-online-pay")
                        || TextUtils.equals(mPaymentMethodId, "tappay-online-pay-ccv")
                        || TextUtils.equals(mPaymentMethodId, "tappay-online-pay-direct")) {
                    getPaymentBankInfo(context, response.getData().getPayment_info().getPayment_no(), response.getData().getPayment_trade_info().getPayment_trade_no());
                } else if (TextUtils.equals(mPaymentMethodId, "ts-wallet")) {
                    performPaymentAuthRequestListener(context,response.getData().getPayment_info().getPayment_no(), response.getData().getPayment_trade_info().getPayment_trade_no(), new ArrayList<>(), TSWalletReflectHelper.getInstance().getCardToken());
                } else {
                    customModifyInitSuccess(response);
                }
            }

            @Override
            public void onRequestFailure(boolean isShowError, String errCode, String errMsg) {
                // Same failure handling as the init request: report once, then set callback and
                // payment data to null.
                if (mPaymentCallback != null) {
                    mPaymentCallback.onFailure(isShowError, errCode, errMsg);
                    mPaymentCallback = null;
                }
                mPaymentData = null;
            }
        }));
    }

    /**
     * Receives the modify response for method ids this class does not route.
     */
    protected void customModifyInitSuccess(PaymentModifyResponse response) {
        //初始化cm的付款, 並開始進行付款前置作業(modify)
    }

    @Override
    public void startRefund(Context context, String paymentNo, EmptyMarker emptyMarker) {
    }

    /**
     * On success the profile is stored before getPaymentBankInfo runs, because the tappay-wallet
     * branch there reads mMemberProfileDataBean. A failure is forwarded only if a callback is
     * still set.
     */
    protected void getMemberProfile(Context context, String paymentNo, String paymentTradeNo) {
        MemberReflectHelper.getInstance().getMemberProfile(context, new BaseMemberReflectHelper.GetMemberProfileListener() {
            @Override
            public void onStart() {
                //do nothing
            }

            @Override
            public void onSuccess(MemberProfileDataBean memberProfileDataBean) {
                mMemberProfileDataBean = memberProfileDataBean;
                getPaymentBankInfo(context, paymentNo, paymentTradeNo);
            }

            @Override
            public void onFailure(boolean showDialog, String message, String refresh) {
                if (mPaymentCallback != null) {
                    mPaymentCallback.onFailure(showDialog, message, refresh);
                }
            }

            @Override
            public void onRequestDone() {
            }
        });
    }

    private void getPaymentBankInfo(Context context, String paymentNo, String paymentTradeNo) {
        // Joins the merchandise names with the string resource "g_tappay_separator". For example,
        // items "A" and "B" with separator S give "A" + S + "B". The item name is computed even
        // for ids that never use it.
        String itemName = ListStream.from(mPaymentData.getMerchandise()).collect(StreamCollectors.joining(context.getString(AppConfig.getInstance().getStringResId("g_tappay_separator"))));
        if (TextUtils.equals(mPaymentMethodId, "tappay-wallet")) {
            // Both TapPay lookups call back with bank info entries and a card token. These are
            // passed on, together with the payment and trade numbers, to the auth request.
            TapPayReflectHelper.getInstance().getWalletBankInfo(context, mMemberProfileDataBean, itemName, (bankInfos, cardToken) -> {
                performPaymentAuthRequestListener(context, paymentNo, paymentTradeNo, bankInfos, cardToken);
            });
        } else if (TextUtils.equals(mPaymentMethodId, "tappay-online-pay")
                || TextUtils.equals(mPaymentMethodId, "tappay-online-pay-ccv")
                || TextUtils.equals(mPaymentMethodId, "tappay-online-pay-direct")) {
            TapPayReflectHelper.getInstance().getOnlinePayBankInfo(context, itemName, (bankInfos, cardToken) -> {
                performPaymentAuthRequestListener(context, paymentNo, paymentTradeNo, bankInfos, cardToken);
            });
        } else if (TextUtils.equals(mPaymentMethodId, "ts-wallet")) {
            // ts-wallet needs no lookup. It sends an empty bank info list and the card token held
            // by TSWalletReflectHelper.
            performPaymentAuthRequestListener(context, paymentNo, paymentTradeNo, new ArrayList<>(), TSWalletReflectHelper.getInstance().getCardToken());
        } else {
            customPaymentBankInfo(context, paymentNo, paymentTradeNo);
        }
    }

    /**
     * Receives the payment and trade numbers for method ids this class does not route, so a
     * subclass can gather its own data.
     */
    protected void customPaymentBankInfo(Context context, String paymentNo, String paymentTradeNo) {
        //取得cm付款需求資料，並進行前置作業
    }

    /**
     * This method is protected, so subclass hooks can call it directly. remark1 to remark3 carry
     * the order number, brand name and store name.
     */
    protected void performPaymentAuthRequestListener(Context context, String paymentNo, String paymentTradeNo, List<KeyValueBean> bankInfos, String cardToken) {
        PayAuthBody.PaymentInfo paymentInfo = new PayAuthBody.PaymentInfo();
        paymentInfo.setPayment_no(paymentNo);
        paymentInfo.setPayment_trade_no(paymentTradeNo);

        PayAuthBody.Params params = new PayAuthBody.Params();
        params.setPayment_info(paymentInfo);
        params.setRemark1(mPaymentData.getOrderNo());
        params.setRemark2(mPaymentData.getBrandName());
        params.setRemark3(mPaymentData.getStoreName());
        params.setBank_info(bankInfos);
        params.setCard_token(cardToken);

        PayAuthBody body = new PayAuthBody(params, MemberHelper.getMemberAccessToken(context));

        PaymentAPI.getInstance().payAuth(body, new ApiObserver<>(context, new RequestCallback<PayAuthResponse>() {
            @Override
            public void onRequestDone(String message) {
                //no op
            }

            @Override
            public void onRequestSuccess(PayAuthResponse response) {
                // Only a "success" trade status moves on. Any other status is reported to the
                // callback as a failure, with the trade status as the error code.
                if (TextUtils.equals(response.getData().getBank_response_info().getTrade_status(), "success")) {
                    // For the four TapPay ids, paymentSuccess runs here only when
                    // openTapPayWebViewPage returns false.
                    if (TextUtils.equals(mPaymentMethodId, "tappay-wallet")
                            || TextUtils.equals(mPaymentMethodId, "tappay-online-pay")
                            || TextUtils.equals(mPaymentMethodId, "tappay-online-pay-ccv")
                            || TextUtils.equals(mPaymentMethodId, "tappay-online-pay-direct")) {
                        //tappay的付款授權若回傳webview資訊就是需要開啟webview，否則直接執行cm付款成功後續流程
                        if (!TapPayReflectHelper.getInstance().openTapPayWebViewPage(context, response.getData().getBank_response_info().getContext())) {
                            paymentSuccess(context);
                        }
                    } else if (TextUtils.equals(mPaymentMethodId, "ts-wallet")) {
                        paymentSuccess(context);
                    } else {
                        customPaymentAuthSuccess(response);
                    }
                } else if (mPaymentCallback != null) {
                    mPaymentCallback.onFailure(true, response.getData().getBank_response_info().getTrade_status(), "");
                }
            }

            @Override
            public void onRequestFailure(boolean isShowError, String errCode, String errMsg) {
                // Unlike the init and modify failures, this path leaves the callback and payment
                // data set.
                if (mPaymentCallback != null) {
                    mPaymentCallback.onFailure(isShowError, errCode, errMsg);
                }
            }
        }));
    }

    protected void customPaymentAuthSuccess(PayAuthResponse response) {
        //初始化cm的付款, 並開始進行付款後置作業
    }

    /**
     * Non-TapPay ids, including ts-wallet, go to customPaymentSuccess. The helper or hook runs
     * before the callback is told of success. mPaymentData is read directly rather than through
     * its getter, so it must still be set when this runs.
     */
    private void paymentSuccess(Context context) {
        if (TextUtils.equals(mPaymentMethodId, "tappay-wallet")
                || TextUtils.equals(mPaymentMethodId, "tappay-online-pay")
                || TextUtils.equals(mPaymentMethodId, "tappay-online-pay-ccv")
                || TextUtils.equals(mPaymentMethodId, "tappay-online-pay-direct")) {
            TapPayReflectHelper.getInstance().paymentSuccess(context);
        } else {
            customPaymentSuccess(context);
        }

        if (mPaymentCallback != null) {
            // The success result is the payment meta, taken from the same PaymentData that the
            // card number and payment tool were written into.
            mPaymentCallback.onSuccess(mPaymentData.getMeta());
        }
    }

    /**
     * Called by paymentSuccess for every method id outside the four TapPay ids.
     */
    protected void customPaymentSuccess(Context context) {
        //非tappay的付款成功後續流程
    }

    /**
     * Called by modifyPayment for any method id it does not route. The fields are already stored
     * when it runs.
     */
    protected void customModifyPayment(Context context) {
        //開啟cm的付款需求頁面(modify)
    }

    /**
     * Called by startPayment for any method id it does not route. The fields are already stored
     * when it runs.
     */
    protected void customStartPayment(Context context) {
        //開啟cm的付款需求頁面
    }
}

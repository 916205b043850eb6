/*
 * Builds a member card from several backend requests and publishes it once a round of requests has
 * finished without error. A refresh first runs a login check. When logged in, it starts the card,
 * profile and summary requests, and the summary result triggers a level lookup for the subtitle.
 * Each request pushes a loading key before it starts and pops it when done, and the onLoadingEnded
 * override then posts memberCardData unless hasError was set. All callbacks write into that one
 * object, which initCardData replaces at the start of each refresh.
 */
package member.card;

import android.app.Application;
import android.text.TextUtils;

import app.levelcache.LevelInformationCache;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.local.BarcodeData;
import com.ixvovo.mmrmbase.model.local.BarcodeDataBean;
import com.ixvovo.mmrmbase.model.local.LoginCheckWithMMRMLoginRetryData;
import com.ixvovo.mmrmbase.model.local.RequestErrorMessage;
import com.ixvovo.mmrmmember.model.backend.data.GetMemberCardBody;
import com.ixvovo.mmrmmember.model.backend.data.GetMemberCardResponse;
import com.ixvovo.mmrmmember.model.local.MemberCardData;
import com.ixvovo.mmrmmember.network.MemberAPI;
import com.ixvovo.mmrmmemberdataapi.model.backend.GetMemberProfileBody;
import com.ixvovo.mmrmmemberdataapi.model.backend.GetMemberProfileResponse;
import com.ixvovo.mmrmmemberdataapi.model.backend.MemberSummaryBody;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.level.LevelInformationBean;
import com.ixvovo.mmrmnetwork.model.member.MemberSummaryResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import appconfig.AppConfig;
import member.MemberApi;
import stream.ListStream;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MemberCardViewModel extends BaseMemberCardViewModel {

    private RequestCallback<GetMemberCardResponse> cardCallback = new RequestCallback<GetMemberCardResponse>() {

        @Override
        public void onRequestSuccess(GetMemberCardResponse noVerifyResponse) {
            // Each key/value pair in card_info becomes one linear barcode entry, with the key as
            // top text and the value as both code and bottom text. For example, key "A" with value
            // "123" yields top "A", code "123" and bottom "123".
            List<KeyValueBean> cardInfo = noVerifyResponse.getData().getCode_info().getCard_info();
            List<BarcodeDataBean> bannerArray = ListStream.of(cardInfo).map(keyValueBean -> {
                BarcodeDataBean dataBean = new BarcodeDataBean();
                dataBean.setTopText(keyValueBean.getKey());
                dataBean.setCode(keyValueBean.getValue());
                dataBean.setBottomText(keyValueBean.getValue());
                return dataBean;
            }).toList();

            List<BarcodeDataBean> list = new ArrayList<>(bannerArray);
            BarcodeDataBean qrCode = new BarcodeDataBean();
            // The QR code carries the whole code_info object serialized as JSON by Gson, not a
            // single value from the list.
            String qrCodeData = new Gson().toJson(noVerifyResponse.getData().getCode_info());
            qrCode.setCode(qrCodeData);
            BarcodeData barcodeData = new BarcodeData();
            barcodeData.setQrCode(qrCode);
            barcodeData.setBarcodeData(list);

            memberCardData.setBarcodeData(barcodeData);
        }

        @Override
        public void onRequestDone(String requestName) {
            // Pops the key that requestMemberCard pushed under this callback's class name, whether
            // the request succeeded or failed.
            popLoading(requestName);
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String header, String message) {
            // Marks the round as failed so onLoadingEnded will not post a partial card. The flag
            // is cleared only when the next logged-in refresh starts.
            hasError = true;
            RequestErrorMessage errorMessage = new RequestErrorMessage(isNetworkError, header, message);
            postAlertMessage(errorMessage);
        }
    };

    private RequestCallback<GetMemberProfileResponse> profileCallback = new RequestCallback<GetMemberProfileResponse>() {
        @Override
        public void onRequestSuccess(GetMemberProfileResponse getMemberProfileResponse) {
            memberCardData.setTitle(getMemberProfileResponse.getData().getName());
            memberCardData.setPhotoImageUrl(getMemberProfileResponse.getData().getPhoto().getUrl());
        }

        @Override
        public void onRequestDone(String requestName) {
            popLoading(requestName);
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String header, String message) {
            hasError = true;
            RequestErrorMessage errorMessage = new RequestErrorMessage(isNetworkError, header, message);
            postAlertMessage(errorMessage);
        }
    };

    private RequestCallback<MemberSummaryResponse> summaryCallback = new RequestCallback<MemberSummaryResponse>() {
        @Override
        public void onRequestSuccess(MemberSummaryResponse memberSummary) {
            int levelId = memberSummary.getData().getLevel_summary().getCurrent_level().getLevel_id();
            // Chains the level lookup from inside this callback, because the subtitle depends on
            // the level id this response supplies.
            requestLevelInfo(levelId);
        }

        @Override
        public void onRequestDone(String requestName) {
            popLoading(requestName);
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String header, String message) {
            hasError = true;
            RequestErrorMessage errorMessage = new RequestErrorMessage(isNetworkError, header, message);
            postAlertMessage(errorMessage);
        }
    };

    private void onLevelInfoLoaded(int levelId, String requestName, final Map<Integer, LevelInformationBean> levelInformationDict) {
        // A level id missing from the returned map leaves the subtitle unset but still ends this
        // request's loading.
        LevelInformationBean bean = levelInformationDict.get(levelId);
        if (bean != null) {
            memberCardData.setSubtitle(bean.getTitle());
        }
        popLoading(requestName); //结束载入状态
    }

    /**
     * The cache lookup has no separate done callback, so both its success and failure paths pop
     * the loading key themselves.
     */
    private void onLevelInfoFailed(String requestName, boolean isNetworkError, String header, String message) {
        hasError = true;
        RequestErrorMessage errorMsg = new RequestErrorMessage(isNetworkError, header, message);
        postAlertMessage(errorMsg);
        popLoading(requestName);
    }

    //载入会员卡
    private void requestMemberCard() {
        GetMemberCardBody body = new GetMemberCardBody();
        // The key is the anonymous callback's class name, which differs for each of the three
        // callbacks. The same string must be popped in that callback's onRequestDone.
        pushLoading(cardCallback.getClass().getName());
        MemberAPI.getInstance().getMemberCard(body, new ApiObserver<>(getContext(), cardCallback));
    }

    //载入会员资料(照片、名称)
    private void requestMemberProfile() {
        GetMemberProfileBody body = new GetMemberProfileBody(MemberHelper.getMemberAccessToken(getContext()));
        pushLoading(profileCallback.getClass().getName());
        MemberApi.getInstance().getMemberProfile(body, new ApiObserver<>(getContext(), profileCallback));
    }

    private void requestLevelInfo(final int levelId) {
        //存取会员等级信息
        final String name = LevelInformationCache.getSharedInstance().getClass().getName();
        List<Integer> list = new ArrayList<>();
        list.add(levelId);
        pushLoading(name);
        LevelInformationCache.getSharedInstance().getCacheInformation(getContext(), list, true,
                levelInformationArray->{

                    onLevelInfoLoaded(levelId,name,levelInformationArray);
                },
                (isNetworkError, header, message)->{
                    onLevelInfoFailed(name,isNetworkError, header, message);
                });

    }

    //等級需要先經過這個才能查到
    private void requestMemberSummary() {
        MemberSummaryBody body = new MemberSummaryBody(MemberHelper.getMemberAccessToken(getContext()));
        pushLoading(summaryCallback.getClass().getName());
        MemberApi.getInstance().getMemberSummary(body, new ApiObserver<>(getContext(), summaryCallback));
    }

    private MemberCardData memberCardData;
    private boolean hasError;

    public MemberCardViewModel(Application application) {
        super(application);
    }

    /**
     * Starts a fresh card for each refresh and sets its barcode type from config. "qrcode" gives 2
     * and "linear" gives 1; any other value posts nothing and this method leaves the card's type
     * unset.
     */
    private void initCardData(){
        //準備卡片
        memberCardData = new MemberCardData();

        //設定預設條碼樣式
        if (TextUtils.equals(AppConfig.getInstance().getConfig().getMemberCardDefaultBarcodeType(),"qrcode")){
            postBarcodeType(2);
            memberCardData.setBarcodeViewType(2);
        }

        if (TextUtils.equals(AppConfig.getInstance().getConfig().getMemberCardDefaultBarcodeType(),"linear")){
            postBarcodeType(1);
            memberCardData.setBarcodeViewType(1);
        }
    }

    /**
     * Posts null so observers drop the card. memberCardData itself is kept until the next refresh
     * replaces it.
     */
    @Override
    public void clearCard() {
        //清除卡片
        postMemberCard(null);
    }

    @Override
    public void refresh(){
        // A refresh is ignored while isLoading reports true. A null loading state counts as not
        // loading.
        Boolean isLoading = isLoading();
        if (isLoading == null || !isLoading){

            initCardData();

            //login check
            postLoginRetry(new LoginCheckWithMMRMLoginRetryData(new LoginCheckerReflectHelper.MMRMLoginRetryListener() {

                @Override
                public void onStart() {
                    // login_check keeps the round in the loading state during the login check,
                    // before any data request has pushed its own key.
                    pushLoading("login_check");
                }

                @Override
                public void onFinish() {
                    popLoading("login_check");
                }

                @Override
                public void onStateLogin() {
                    // hasError is reset here, not in refresh, so a non-login round keeps the
                    // previous round's flag. The three requests are then started one after another
                    // without waiting for each other.
                    hasError = false;
                    requestMemberCard();
                    requestMemberProfile();
                    requestMemberSummary();
                }

                @Override
                public void onStateNonLogin() {

                }
            }));
        }
    }

    /**
     * On error nothing is posted, so observers keep whatever card was published before.
     */
    @Override
    protected void onLoadingEnded(){
        //載入完成後才執行
        if (!hasError){
            //發布卡片資料
            postMemberCard(memberCardData);
        }
    }

    @Override
    public void toggleBarcodeType(){
        // Only a current type of 1 switches to 2; a type of 2, any other value or null switches to
        // 1. The card is reposted at once, even while requests are still loading.
        Integer barcodeType = getBarcodeViewType().getValue();
        if (barcodeType != null && barcodeType == 1) {
            postBarcodeType(2);
            memberCardData.setBarcodeViewType(2);
        } else {
            postBarcodeType(1);
            memberCardData.setBarcodeViewType(1);
        }

        //更新會員卡
        postMemberCard(memberCardData);
    }


}

/*
 * Drives the wallet card screen: it finds the member id, loads the member's wallet cards, keeps
 * one selected and shows a timed code for it. refreshCards resolves the id once through profile
 * and contact lookups. fetchWalletCardList then loads the cards, and selectCard saves the choice
 * in WalletPrefs and requests that card's code. Each code result starts two 120-second timers:
 * qrTimer updates the countdown text every second and barcodeTimer requests the 3D page text every
 * 3 seconds; when either finishes, the code is requested again. The timers live in fields so the
 * screen can cancel them and the next result can replace them.
 */
package app.member;

import android.app.Application;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixvovo.beyondplaza.helper.CustomUtility;
import com.ixvovo.beyondplaza.helper.WalletCodeHelper;
import com.ixvovo.beyondplaza.model.ApiResult;
import com.ixvovo.beyondplaza.model.MemberContactByIDBean;
import com.ixvovo.beyondplaza.model.WalletCardBean;
import com.ixvovo.beyondplaza.model.WalletCard3DPageBody;
import com.ixvovo.beyondplaza.model.WalletCardListBody;
import com.ixvovo.beyondplaza.model.WalletCardQrCodeResponse;
import com.ixvovo.beyondplaza.model.WalletCardQrQodeBody;
import com.ixvovo.beyondplaza.model.local.OptionsPickerData;
import com.ixvovo.beyondplaza.model.local.WalletCardData;
import com.ixvovo.beyondplaza.model.local.WalletCodeData;
import com.ixvovo.mmrmbase.model.local.BarcodeData;
import com.ixvovo.mmrmbase.model.local.BarcodeDataBean;
import com.ixvovo.mmrmbase.model.local.SingleEvent;
import com.ixvovo.mmrmbase.model.local.RequestErrorMessage;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

import collection.CollectionUtils;

import appconfig.AppConfig;

import app.data.BeyondRepository;
import app.data.CmsMemberRepository;
import app.prefs.CustomMemberPrefs;
import app.prefs.WalletPrefs;
import app.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import tw.com.beyondplaza.vip.R;

import com.annimon.stream.IntPair;
import com.annimon.stream.IntStream;
import com.annimon.stream.Stream;

public class WalletCardViewModel extends BaseViewModel {
    private final CmsMemberRepository memberRepository = CmsMemberRepository.getInstance();
    private final BeyondRepository cardRepository = BeyondRepository.getInstance();
    private final MutableLiveData<WalletCodeData> walletCode = new MutableLiveData<>();
    private final MutableLiveData<BarcodeData> barcode = new MutableLiveData<>();
    private final MutableLiveData<String> defaultBarcodeType = new MutableLiveData<>();
    private final MutableLiveData<List<WalletCardData>> cards = new MutableLiveData<>();
    private final MutableLiveData<SingleEvent<OptionsPickerData>> pickerEvent = new MutableLiveData<>();
    private final MutableLiveData<WalletCardData> selectedCard = new MutableLiveData<>();
    private final MutableLiveData<SingleEvent<Boolean>> emptyEvent = new MutableLiveData<>();
    private final MutableLiveData<String> countdownText = new MutableLiveData<>();
    private final MutableLiveData<String> qrText = new MutableLiveData<>();
    /**
     * LPK01 of the contact, set only when LPK03 is non-empty; every card list, code and 3D page
     * request sends it.
     */
    private String memberId;
    private CountDownTimer qrTimer;
    private CountDownTimer barcodeTimer;

    public WalletCardViewModel(Application app) {
        super(app);
        loadDefaultBarcodeType();
    }

    public LiveData<String> getCountdownText() {
        return countdownText;
    }

    public MutableLiveData<String> getQrText() {
        return qrText;
    }

    public MutableLiveData<BarcodeData> getBarcode() {
        return barcode;
    }

    public MutableLiveData<String> getDefaultBarcodeType() {
        return defaultBarcodeType;
    }

    public void refreshCards() {
        // Once memberId is known, the profile and contact lookups are skipped.
        if (TextUtils.isEmpty(memberId)) {
            pushLoading("member_profile");
            memberRepository.getMemberProfile(getApplication(), result -> onMemberProfileLoaded("member_profile", result));
        } else {
            fetchWalletCardList();
        }
    }

    private void onMemberProfileLoaded(String tag, ApiResult<MemberProfileDataBean> result) {
        if (result.isSuccess()) {
            fetchMemberContact(result.getData().getAccount());
        } else {
            showError(result.getApiError().getRequestErrorMessage());
        }
        popLoading(tag);
    }

    /**
     * Overridden with an empty body, so nothing runs in this class when loading ends.
     */
    @Override
    protected void onLoadingEnded() {

    }

    public MutableLiveData<SingleEvent<OptionsPickerData>> getPickerEvent() {
        return pickerEvent;
    }

    public void fetchMemberContact(String account) {
        pushLoading("memberContactByID");
        cardRepository.getMemberContact(getApplication(), account,
                result -> onMemberContactLoaded("memberContactByID", result));
    }

    private void onMemberContactLoaded(String tag, ApiResult<MemberContactByIDBean> result) {
        if (result.isSuccess()) {
            // An empty LPK03 leaves memberId unset and loads no cards, and no event or error is
            // posted.
            if (!TextUtils.isEmpty(result.getData().getLPK03())) {
                this.memberId = result.getData().getLPK01();
                fetchWalletCardList();
            }
        } else {
            showError(result.getApiError().getRequestErrorMessage());
        }
        popLoading(tag);
    }

    public LiveData<SingleEvent<Boolean>> getEmptyEvent() {
        return emptyEvent;
    }

    private void fetchWalletCardList() {
        //初始化參數
        pushLoading("getWalletCardList");
        WalletCardListBody.Body body = new WalletCardListBody.Body();
        body.setMember_id(memberId);
        Calendar calendar = Calendar.getInstance();
        // trans_no is the member id followed by the current time in TRANS_DATE_FORMAT, and it is
        // built fresh on each call.
        body.setTrans_no(memberId + CustomUtility.dateToStr(CustomUtility.TRANS_DATE_FORMAT, calendar.getTime()));
        cardRepository.getWalletCards(getApplication(), new WalletCardListBody(body),
                result -> onWalletCardsLoaded("getWalletCardList", result));
    }

    private void onWalletCardsLoaded(String tag, ApiResult<List<WalletCardBean>> result) {
        if (result.isSuccess()) {
            List<WalletCardData> cards = Stream.of(result.getData()).map(WalletCardData::new).toList();
            if (!CollectionUtils.isEmpty(cards)) {
                // setValue, so selectCard reads the new list synchronously.
                this.cards.setValue(cards);
                // falls back to the first card when none matches the stored default
                IntPair<WalletCardData> selectedPair = Stream.of(cards).findIndexed(
                        (position, c) -> isCurrentCard(position, c)
                ).orElse(new IntPair<>(0, new WalletCardData()));
                // Only the index is used; e.g. cards numbered 11 and 22 with stored default 22
                // select index 1, and no match selects 0.
                selectCard(selectedPair.getFirst());
            } else {
                // emptyEvent fires only for a successful empty list; the previous cards and
                // selection are not cleared.
                emptyEvent.postValue(new SingleEvent<>(Boolean.TRUE));
            }
        } else {
            showError(result.getApiError().getRequestErrorMessage());
        }
        popLoading(tag);
    }

    public MutableLiveData<WalletCardData> getSelectedCard() {
        return selectedCard;
    }

    /**
     * The position argument is not used. This compares against the default that selectCard
     * saves through WalletPrefs.
     */
    private boolean isCurrentCard(int position, WalletCardData c) {
        return TextUtils.equals(c.getCardNumber(), WalletPrefs.getDefaultCardNumber(getApplication()));
    }

    private void loadDefaultBarcodeType() {
        // Called from the constructor, so the config's default barcode type is set before any
        // toggle.
        defaultBarcodeType.setValue(AppConfig.getInstance().getMemberCardConfig().getMemberCardDefaultBarcodeType());
    }

    // requests the 3D page every 3 seconds until the code expires
    private void startCountdown(long total, final String code) {
        // Cancels the previous barcode timer so only one keeps polling.
        cancelBarcodeTimer();
        barcodeTimer = new CountDownTimer(total, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick uses the code captured when the timer was created, not a later one.
                refreshBarcode(code);
            }

            @Override
            public void onFinish() {
                // The code is requested again when the window runs out, and onQrCodeLoaded then
                // restarts both timers.
                refreshQrCode();
            }
        }.start();
    }

    public void cancelBarcodeTimer() {
        if (barcodeTimer != null) {
            barcodeTimer.cancel();
        }
    }

    public MutableLiveData<WalletCodeData> getWalletCode() {
        return walletCode;
    }

    public void toggleBarcodeType() {
        // Flips only between linear and qrcode; any other value, null included, is left unchanged.
        if (TextUtils.equals(getDefaultBarcodeType().getValue(), "linear")) {
            defaultBarcodeType.setValue("qrcode");
        } else if (TextUtils.equals(getDefaultBarcodeType().getValue(), "qrcode")) {
            defaultBarcodeType.setValue("linear");
        }
    }

    public void selectCard(int position) {
        if (cards.getValue() != null) {
            // position must be a valid index of the current list.
            WalletCardData selected = cards.getValue().get(position);
            if (selected != null) {
                // Saving first lets isCurrentCard pick this card on the next list load.
                WalletPrefs.setDefaultCardNumber(getApplication(), selected.getCardNumber());
                selectedCard.postValue(selected);
                // Passes the chosen card directly rather than reading selectedCard, which
                // postValue may not have updated yet.
                fetchCardQrCode(selected);
            }
        }
    }

    public void showCardPicker() {
        List<WalletCardData> cardList = cards.getValue();
        if (cardList != null) {
            // Index of the card whose number matches the current selectedCard value; getAsInt
            // requires such a card to exist.
            int selectedIndex = IntStream.range(0, cardList.size())
                    .filter(index -> isSameAsSelected(cardList, index)).findFirst().getAsInt();
            // Picker labels come from getCardNmae in list order, so a picker index equals the list
            // position selectCard expects.
            OptionsPickerData pickerData = new OptionsPickerData(
                    Stream.of(cardList)
                            .map(WalletCardData::getCardNmae).toList(), selectedIndex);
            pickerEvent.postValue(new SingleEvent<>(pickerData));
        }
    }

    private boolean isSameAsSelected(List<WalletCardData> cardList, int index) {
        return TextUtils.equals(cardList.get(index).getCardNumber(), getSelectedCard().getValue().getCardNumber());
    }

    public void refreshQrCode() {
        WalletCardData selected = selectedCard.getValue();
        if (selected != null) {
            // The countdown timer is cancelled before the new request; the barcode timer is
            // replaced in onQrCodeLoaded.
            cancelQrTimer();
            fetchCardQrCode(selected);
        }
    }

    private void fetchCardQrCode(WalletCardData selected) {
        //初始化參數
        pushLoading("getCardQrCode");
        WalletCardQrQodeBody.Body cardQrQodeBody = new WalletCardQrQodeBody.Body();
        cardQrQodeBody.setCard_token(selected.getCardToken());
        cardQrQodeBody.setMember_id(memberId);
        Calendar calendar = Calendar.getInstance();
        // Same trans_no scheme as the card list: the member id plus the formatted current time.
        cardQrQodeBody.setTrans_no(memberId + CustomUtility.dateToStr(CustomUtility.TRANS_DATE_FORMAT, calendar.getTime()));

        // The card is passed along so its number can be appended to the returned code.
        cardRepository.getWalletCardQrCode(getApplication(),
                new WalletCardQrQodeBody(cardQrQodeBody),
                result -> onQrCodeLoaded(selected, "getCardQrCode", result));
    }

    private void onQrCodeLoaded(WalletCardData selected, String tag, ApiResult<WalletCardQrCodeResponse> result) {
        if (result.isSuccess()) {
            // The second value is the returned barcode followed by the card number; e.g. barcode
            // A7 and card 0012 give A70012.
            walletCode.postValue(new WalletCodeData(result.getData().getBarcode(), result.getData().getBarcode() + selected.getCardNumber()));
            // Cancelling first keeps a single countdown running when results arrive back to back.
            cancelQrTimer();
            qrTimer = new CountDownTimer(120000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Integer division drops partial seconds, so 119500 ms left shows as 119.
                    int seconds = (int) (millisUntilFinished / 1000);
                    countdownText.postValue(WalletCodeHelper.getTime(getApplication(), seconds));
                }

                public void onFinish() {
                    //倒數結束刷新QR Code
                    refreshQrCode();
                }
            }.start();
            // Both timers use the same 120000 ms window, and each asks for a new code when it
            // finishes.
            startCountdown(120000, result.getData().getBarcode());
        } else {
            showError(result.getApiError().getRequestErrorMessage());
        }
        popLoading(tag);
    }

    private void refreshBarcode(String code) {
        WalletCard3DPageBody.Body body = new WalletCard3DPageBody.Body();
        body.setMember_id(memberId);
        body.setBarcode(code);
        // No loading tag is pushed for this poll, so the repeated 3-second requests leave the
        // loading state alone.
        cardRepository.getCard3DPageUrl(getApplication(),
                new WalletCard3DPageBody(body), result -> onBarcodeLoaded(result));
    }

    private void onBarcodeLoaded(ApiResult<String> result) {
        // Failures and empty text are ignored, so the last shown text stays.
        if (result.isSuccess() && !TextUtils.isEmpty(result.getData())) {
            qrText.postValue(result.getData());
        }
    }

    public void cancelQrTimer() {
        if (qrTimer != null) {
            qrTimer.cancel();
        }
    }

    private BarcodeDataBean buildBarcodeBean(String message, String topText) {
        BarcodeDataBean barcodeDataBean = new BarcodeDataBean();
        barcodeDataBean.setTopText(topText);
        barcodeDataBean.setCode(message);
        // The message serves as both the encoded code and the text shown under it.
        barcodeDataBean.setBottomText(message);
        return barcodeDataBean;
    }

    public void showMemberNumberBarcode(String memberCode) {
        BarcodeData barcodeData = new BarcodeData();
        ArrayList<BarcodeDataBean> barcodeDataBeanList = new ArrayList<>();
        // One bean, holding the member code under a top caption taken from the membercard_memberno
        // string.
        barcodeDataBeanList.add(buildBarcodeBean(memberCode, getApplication().getString(R.string.membercard_memberno)));
        barcodeData.setBarcodeData(barcodeDataBeanList);
        barcode.postValue(barcodeData);
    }

    public void showError(RequestErrorMessage requestErrorMessage) {
        // Status 2, then an alert, for any failed profile, contact, card list or code request; 3D
        // page failures never reach here.
        setViewStatus(2);
        postAlertMessage(requestErrorMessage);
    }
}

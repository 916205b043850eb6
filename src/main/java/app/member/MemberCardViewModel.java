/*
 * Builds a member card screen from a three-step chain. The member profile supplies the carrier
 * number, account and name; the contact lookup decides whether cards are loaded; the card request
 * produces MemberCardListData entries. When the list arrives, one card is selected, preferring the
 * card number saved as default in CustomMemberPrefs. Selecting a card writes that preference,
 * publishes the card, and builds MemberCardData from its number plus the carrier number. The
 * barcode type starts from the app config and toggles between linear and QR, and buildBarcodes
 * turns a member number and an optional carrier code into barcode entries.
 */
package app.member;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.ixvovo.beyondplaza.model.AllCardByIDBean;
import com.ixvovo.beyondplaza.model.ApiResult;
import com.ixvovo.beyondplaza.model.MemberContactByIDBean;
import com.ixvovo.beyondplaza.model.local.MemberCardData;
import com.ixvovo.beyondplaza.model.local.MemberCardListData;
import com.ixvovo.beyondplaza.model.local.OptionsPickerData;
import com.ixvovo.mmrmbase.model.local.BarcodeData;
import com.ixvovo.mmrmbase.model.local.BarcodeDataBean;
import com.ixvovo.mmrmbase.model.local.SingleEvent;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

import collection.CollectionUtils;

import app.viewmodel.BaseViewModel;
import app.prefs.CustomMemberPrefs;
import appconfig.AppConfig;
import app.data.BeyondRepository;
import app.data.CmsMemberRepository;

import java.util.ArrayList;
import java.util.List;

import tw.com.beyondplaza.vip.R;

import stream.IndexedPair;
import stream.IntRange;
import stream.ListStream;

public class MemberCardViewModel extends BaseViewModel {

    private final CmsMemberRepository profileRepository;
    private final BeyondRepository repository;
    private final MutableLiveData<MemberCardData> memberCard;
    private final MutableLiveData<BarcodeData> barcodeData;
    private final MutableLiveData<String> barcodeType;
    private final MutableLiveData<List<MemberCardListData>> cardList;
    private final MutableLiveData<SingleEvent<OptionsPickerData>> pickerEvent;
    private final MutableLiveData<MemberCardListData> selectedCard;
    /**
     * Set from the profile result before the contact and card requests start, so it is already in
     * place when selectCard runs at the end of that chain.
     */
    private String einvoiceCarrierNo;

    public MemberCardViewModel(@NonNull Application application) {
        super(application);
        this.profileRepository = CmsMemberRepository.getInstance();
        this.repository = BeyondRepository.getInstance();
        this.memberCard = new MutableLiveData<>();
        this.barcodeData = new MutableLiveData<>();
        this.barcodeType = new MutableLiveData<>();
        this.cardList = new MutableLiveData<>();
        this.pickerEvent = new MutableLiveData<>();
        this.selectedCard = new MutableLiveData<>();
        // The barcode type is read from config synchronously. The profile chain then fills the
        // card fields as its callbacks arrive.
        this.loadDefaultBarcodeType();
        this.loadMemberProfile();
    }

    public MutableLiveData<BarcodeData> getBarcodeData() {
        return barcodeData;
    }

    public MutableLiveData<String> getBarcodeType() {
        return barcodeType;
    }

    public MutableLiveData<SingleEvent<OptionsPickerData>> getPickerEvent() {
        return pickerEvent;
    }

    public MutableLiveData<MemberCardData> getMemberCard() {
        return memberCard;
    }

    public MutableLiveData<MemberCardListData> getSelectedCard() {
        return selectedCard;
    }

    /**
     * Only the two known values swap; null or any other value from the config leaves the type
     * unchanged.
     */
    public void toggleBarcodeType() {
        if (TextUtils.equals(getBarcodeType().getValue(), "linear")) {
            this.barcodeType.setValue("qrcode");
        } else if (TextUtils.equals(getBarcodeType().getValue(), "qrcode")) {
            this.barcodeType.setValue("linear");
        }
    }

    /**
     * position indexes cardList. The chosen card number is saved as default, so the next card load
     * picks the same card through isCurrentCard.
     */
    public void selectCard(int position) {
        if (this.cardList.getValue() != null) {
            MemberCardListData item = this.cardList.getValue().get(position);
            if (item != null) {
                CustomMemberPrefs.setDefaultCardNumber(this.getApplication(), item.getCardNumber());
                this.selectedCard.postValue(item);
                this.memberCard.postValue(new MemberCardData(item.getCardNumber(), this.einvoiceCarrierNo));
            }
        }
    }

    /**
     * The picker gets the card names in cardList order, plus the index of the card whose number
     * matches selectedCard, so the highlighted row lines up with the positions selectCard uses.
     */
    public void showCardPicker() {
        List<MemberCardListData> data = this.cardList.getValue();
        if (data != null) {
            int index = IntRange.of(0, data.size())
                    .filter(i -> this.isSelectedCard(data, i))
                    .findFirst()
                    .get();

            List<String> names = ListStream.of(data).map(MemberCardListData::getCardName)
                    .toList();
            OptionsPickerData option = new OptionsPickerData(names, index);
            this.pickerEvent.postValue(new SingleEvent<>(option));
        }
    }

    /**
     * The member number barcode is always added first, and the carrier barcode follows only for a
     * non-empty string, so the list holds one or two entries.
     */
    public void buildBarcodes(@NonNull String memberNumber, @NonNull String barcode) {
        BarcodeData data = new BarcodeData();
        ArrayList<BarcodeDataBean> list = new ArrayList<>();
        list.add(this.createBarcodeBean(memberNumber, this.getApplication().getString(R.string.membercard_memberno)));
        if (!barcode.isEmpty()) {
            list.add(this.createBarcodeBean(barcode, this.getApplication().getString(R.string.membercard_carrierno)));
        }
        data.setBarcodeData(list);
        this.barcodeData.postValue(data);
    }

    public void loadMemberProfile() {
        String caseId = "member_profile";
        this.pushLoading(caseId);
        this.profileRepository.getMemberProfile(
                this.getApplication(),
                res -> this.onProfileLoadedForCarrier(caseId, res)
        );
    }

    /**
     * account and name are carried through to the card request and into each card entry built from
     * its result.
     */
    public void loadMemberContact(@NonNull String account, @NonNull String name) {
        String caseId = "memberContactByID";
        this.pushLoading(caseId);
        this.repository.getMemberContact(
                this.getApplication(),
                account,
                res -> this.onContactLoadedForCards(account, name, caseId, res)
        );
    }

    /**
     * Override of the BaseViewModel hook; this screen takes no action when loading ends.
     */
    @Override
    protected void onLoadingEnded() {
    }

    // =========================================== Card List ===========================================

    private void loadAllCards(@NonNull String account, @NonNull MemberContactByIDBean contact, @NonNull String name) {
        String caseId = "getAllCardDataById";
        this.pushLoading(caseId);
        this.repository.getAllCards(
                this.getApplication(),
                account,
                res -> this.onAllCardsLoaded(name, contact, caseId, res)
        );
    }

    /**
     * Compares by card number against the currently selected card, which must already be set.
     */
    private boolean isSelectedCard(@NonNull List<MemberCardListData> data, int index) {
        return TextUtils.equals(data.get(index).getCardNumber(), this.getSelectedCard().getValue().getCardNumber());
    }

    /**
     * The index is unused; matching is by the default card number stored in CustomMemberPrefs.
     */
    private boolean isCurrentCard(int ignored, @NonNull MemberCardListData item) {
        String cardNumber = CustomMemberPrefs.getDefaultCardNumber(this.getApplication());
        return TextUtils.equals(item.getCardNumber(), cardNumber);
    }

    // =========================================== Callbacks ===========================================

    private void onProfileLoadedForCarrier(@NonNull String tag, @NonNull ApiResult res) {
        if (res.isSuccess()) {
            // Stored before the contact request starts, so the later selectCard can pair it with
            // the chosen card.
            this.einvoiceCarrierNo = ((MemberProfileDataBean) res.getData()).getEinvoiceCarrierNo();
            this.loadMemberContact(
                    ((MemberProfileDataBean) res.getData()).getAccount(),
                    ((MemberProfileDataBean) res.getData()).getName()
            );
        } else {
            this.postAlertMessage(res.getApiError().getRequestErrorMessage());
        }
        this.popLoading(tag);
    }

    private void onContactLoadedForCards(@NonNull String account, @NonNull String name, @NonNull String tag, @NonNull ApiResult res) {
        if (res.isSuccess()) {
            // Cards are requested only when LPK03 is non-empty; otherwise the chain stops without
            // posting anything.
            if (!TextUtils.isEmpty(((MemberContactByIDBean) res.getData()).getLPK03())) {
                this.loadAllCards(account, (MemberContactByIDBean) res.getData(), name);
            }
        } else {
            this.postAlertMessage(res.getApiError().getRequestErrorMessage());
        }
        this.popLoading(tag);
    }

    private void onAllCardsLoaded(@NonNull String name, @NonNull MemberContactByIDBean contact, @NonNull String tag, @NonNull ApiResult res) {
        if (res.isSuccess()) {
            List<MemberCardListData> cards = ListStream.of((Iterable<AllCardByIDBean>) res.getData())
                    .map(card -> toCardListData(name, contact, card))
                    .toList();
            // An empty result leaves cardList and the selection unchanged.
            if (!CollectionUtils.isEmpty(cards)) {
                // setValue updates cardList synchronously, so selectCard below already reads the
                // new list; a posted value would not yet be visible there.
                this.cardList.setValue(cards);
                // Example: with cards A, B and C and B saved as default, index 1 is selected. With
                // no match, the fallback pair gives index 0, the first card.
                this.selectCard(ListStream.of(cards)
                        .filterIndexed(this::isCurrentCard)
                        .orElse(new IndexedPair<>(0, new MemberCardListData()))
                        .getIndex()
                );
            }
        } else {
            this.postAlertMessage(res.getApiError().getRequestErrorMessage());
        }
        this.popLoading(tag);
    }

    // =========================================== Private Methods ===========================================

    private void loadDefaultBarcodeType() {
        this.barcodeType.setValue(AppConfig.getInstance().getConfig().getMemberCardDefaultBarcodeType());
    }

    /**
     * The content is used both as the encoded code and as the text under it, with the title above.
     */
    private BarcodeDataBean createBarcodeBean(@NonNull String content, @NonNull String title) {
        BarcodeDataBean data = new BarcodeDataBean();
        data.setTopText(title);
        data.setCode(content);
        data.setBottomText(content);
        return data;
    }

    @NonNull
    private static MemberCardListData toCardListData(@NonNull String name, @NonNull MemberContactByIDBean contact, @NonNull AllCardByIDBean card) {
        MemberCardListData data = new MemberCardListData();
        data.setMemberName(name);
        data.setCardNumber(card.getLPJ03());
        data.setCarType(card, contact);
        return data;
    }
}

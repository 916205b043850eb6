/*
 * Drives a parking-fee screen. Cards arrive from a chained lookup into memberCardsLiveData. The
 * user picks a card through a picker event, and the picked index goes back to selectCard, which
 * saves the card number in CustomMemberPrefs and posts the chosen row. A fee trial is requested
 * separately by member name and publishes a success flag, the result and its discount list.
 * Nothing loads until the screen calls fetchMemberProfile, and every request pushes a loading tag
 * that its callback pops.
 */
package app.member;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.ixvovo.beyondplaza.model.AllCardByIDBean;
import com.ixvovo.beyondplaza.model.ApiResult;
import com.ixvovo.beyondplaza.model.DiscountDTO;
import com.ixvovo.beyondplaza.model.MemberContactByIDBean;
import com.ixvovo.beyondplaza.model.TrialCalcBean;
import com.ixvovo.beyondplaza.model.local.MemberCardListData;
import com.ixvovo.beyondplaza.model.local.OptionsPickerData;
import com.ixvovo.mmrmbase.model.local.SingleEvent;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

import app.data.BeyondRepository;
import app.data.CmsMemberRepository;
import app.prefs.CustomMemberPrefs;
import app.viewmodel.BaseViewModel;

import collection.CollectionUtils;

import java.util.List;

import com.annimon.stream.IntPair;
import com.annimon.stream.Stream;

/**
 * Holds the member card flow: profile, then contact, then all cards, then the trial calculation
 * for a chosen member. Each request pushes a loading key that its callback pops.
 */
public class ParkingFeeViewModel extends BaseViewModel {
    private final BeyondRepository memberRepository;
    private final CmsMemberRepository profileRepository;
    private final MutableLiveData<TrialCalcBean> trialCalcLiveData;
    /**
     * This flag is never reset before a new trial, so it keeps its last value while a request is
     * in flight and after a failed one.
     */
    private final MutableLiveData<Boolean> trialCalcSuccess;
    private final MutableLiveData<SingleEvent<OptionsPickerData>> optionsPickerEvent;
    private final MutableLiveData<List<DiscountDTO>> discountsLiveData;
    /**
     * Holds the rows that the picker labels and selectCard positions index into. Only a non-empty
     * card result replaces it.
     */
    private final MutableLiveData<List<MemberCardListData>> memberCardsLiveData;
    /**
     * Holds the chosen row. It is posted rather than set, so observers see the change on a later
     * main-thread pass.
     */
    private final MutableLiveData<MemberCardListData> selectedCardLiveData;

    public ParkingFeeViewModel(@NonNull Application application) {
        super(application);
        memberRepository = BeyondRepository.getInstance();
        profileRepository = CmsMemberRepository.getInstance();
        trialCalcLiveData = new MutableLiveData<>();
        trialCalcSuccess = new MutableLiveData<>();
        optionsPickerEvent = new MutableLiveData<>();
        discountsLiveData = new MutableLiveData<>();
        memberCardsLiveData = new MutableLiveData<>();
        // The constructor requests nothing; fetchMemberProfile has to be called to fill the card
        // list.
        selectedCardLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<SingleEvent<OptionsPickerData>> getOptionsPickerEvent() {
        return optionsPickerEvent;
    }

    public MutableLiveData<MemberCardListData> getSelectedCard() {
        return selectedCardLiveData;
    }

    /**
     * Builds one list row from a card record. Name and contact may be null and are passed on
     * unchanged; the card record must be non-null.
     */
    private static MemberCardListData toMemberCardData(@Nullable String name, @Nullable MemberContactByIDBean memberContactByIDBean, final AllCardByIDBean allCardByIDBean) {
        // The card number comes from LPJ03, and the car type is derived from both the card and the
        // contact. This matches how the card list screen builds its rows.
        MemberCardListData memberCardListData = new MemberCardListData();
        memberCardListData.setMemberName(name);
        memberCardListData.setCardNumber(allCardByIDBean.getLPJ03());
        memberCardListData.setCarType(allCardByIDBean, memberContactByIDBean);
        return memberCardListData;
    }

    /**
     * Starts the chain profile, then contact, then cards. A failed profile call ends the chain
     * with an alert, as the later steps do.
     */
    public void fetchMemberProfile() {
        pushLoading("member_profile");
        // The tag pushed above is popped in onMemberProfileLoaded whether the call succeeds or
        // fails.
        profileRepository.getMemberProfile(getApplication(), result -> onMemberProfileLoaded("member_profile", result));
    }

    /**
     * The account is passed on as the id for the card lookup, so the cards always belong to the
     * same account as the contact.
     */
    public void fetchMemberContact(String account, String name) {
        pushLoading("memberContactByID");
        // The tag is released in onMemberContactLoaded on every path.
        memberRepository.getMemberContact(getApplication(), account, result -> onMemberContactLoaded(account, name, "memberContactByID", result));
    }

    public MutableLiveData<TrialCalcBean> getTrialCalcData() {
        return trialCalcLiveData;
    }

    public MutableLiveData<Boolean> getTrialCalcSuccess() {
        return trialCalcSuccess;
    }

    /**
     * The position is not range-checked, so a caller must pass an index into the current card
     * list. The card number is saved before the selection is published, so observers that read the
     * saved number see the new one.
     */
    public void selectCard(int position) {
        if (memberCardsLiveData.getValue() != null) {
            MemberCardListData card = memberCardsLiveData.getValue().get(position);
            // A null row is skipped silently, so neither the saved number nor the selection
            // changes.
            if (card != null) {
                CustomMemberPrefs.setDefaultCardNumber(getApplication(), card.getCardNumber());
                // The saved number is written synchronously, so it is already current when this
                // posted value reaches observers.
                selectedCardLiveData.postValue(card);
            }
        }
    }

    /**
     * Picker labels are card names in list order, so a picked index maps directly back to
     * selectCard. Nothing is emitted until cards have loaded.
     */
    public void showCardPicker() {
        List<MemberCardListData> card = memberCardsLiveData.getValue();
        if (card != null) {
            OptionsPickerData optionsPickerData = new OptionsPickerData(
                    Stream.of(card).map(MemberCardListData::getCardName).toList());
            // Every call posts a new SingleEvent, even when the list has not changed since the
            // last call.
            optionsPickerEvent.postValue(new SingleEvent<>(optionsPickerData));
        }
    }

    /**
     * An empty or null name skips the request entirely and pushes no loading key, so there is no
     * matching pop either.
     */
    public void fetchTrialCalc(String memberName) {
        if (TextUtils.isEmpty(memberName)) {
            return;
        }

        pushLoading("trialCalc");
        // The callback gets the same tag string that was pushed, so the pop in onTrialCalcLoaded
        // matches it.
        memberRepository.getTrialCalc(getApplication(), memberName, result -> onTrialCalcLoaded("trialCalc", result));
    }

    /**
     * The success flag is set before the data, so an observer of the flag never sees the data it
     * stands for arrive later. A successful call with no data reports FALSE and raises no alert. A
     * failed call sets no flag and only raises an alert.
     */
    private void onTrialCalcLoaded(String listener, ApiResult<TrialCalcBean> trialCalcBean) {
        if (trialCalcBean.isSuccess()) {
            if (trialCalcBean.getData() != null) {
                trialCalcSuccess.postValue(Boolean.TRUE);

                trialCalcLiveData.postValue(trialCalcBean.getData());
                // The discounts are set synchronously while the flag and data above are posted, so
                // observers of the discounts can be updated before the other two values arrive.
                discountsLiveData.setValue(trialCalcBean.getData().getDiscount());
            } else {
                trialCalcSuccess.postValue(Boolean.FALSE);
            }
        } else {
            postAlertMessage(trialCalcBean.getApiError().getRequestErrorMessage());
        }

        // This pop runs on every path, so the loading key pushed in fetchTrialCalc is always
        // released.
        popLoading(listener);
    }

    private void loadAllCards(String id, MemberContactByIDBean memberContactByIDBean, final String name) {
        pushLoading("getAllCardDataById");
        // The id here is the account from the profile, so the card lookup uses the same key as the
        // contact lookup.
        memberRepository.getAllCards(getApplication(), id, result -> onAllCardsLoaded(name, memberContactByIDBean, "getAllCardDataById", result));
    }

    private void onMemberProfileLoaded(String listener, ApiResult<MemberProfileDataBean> memberProfileResult) {
        if (memberProfileResult.isSuccess()) {
            // The contact request pushes its own loading key before this one is popped, so the
            // loading count never drops to zero between the two steps.
            fetchMemberContact(memberProfileResult.getData().getAccount(), memberProfileResult.getData().getName());
        } else {
            postAlertMessage(memberProfileResult.getApiError().getRequestErrorMessage());
        }
        popLoading(listener);
    }

    private void onMemberContactLoaded(String id, final String name, String listener, ApiResult<MemberContactByIDBean> contact) {

        if (contact.isSuccess()) {
            // A contact with an empty LPK03 ends the chain here, so no cards are loaded and no
            // alert is shown.
            if (!TextUtils.isEmpty(contact.getData().getLPK03())) {
                // The contact record is passed on so each card row can derive its car type from
                // it.
                loadAllCards(id, contact.getData(), name);
            }
        } else {
            postAlertMessage(contact.getApiError().getRequestErrorMessage());
        }

        popLoading(listener);
    }

    private void onAllCardsLoaded(String name, MemberContactByIDBean memberContactByIDBean, String listener, ApiResult<List<AllCardByIDBean>> result) {
        if (result.isSuccess()) {
            // Each card record becomes one row with the same name and contact, in server order.
            List<MemberCardListData> memberCard = Stream.of(result.getData())
                    .map((item) -> toMemberCardData(name, memberContactByIDBean, item))
                    .toList();

            // An empty or null card list leaves the previous list and selection untouched.
            if (!CollectionUtils.isEmpty(memberCard)) {
                // With two or more cards the selection is not reset here, so selectedCardLiveData
                // keeps whatever was chosen earlier.
                memberCardsLiveData.setValue(memberCard);
                // Auto-selection happens only when exactly one card exists. With more cards, the
                // user picks one through the card picker.
                if (memberCard.size() == 1) {
                    // Prefer the saved card, otherwise fall back to the first one
                    IntPair<MemberCardListData> selectedCard = Stream.of(memberCard)
                            .findIndexed(this::isSavedCard)
                            .orElse(new IntPair<>(0, new MemberCardListData()));
                    // Falls back to position 0 when the saved number matches no card, so a single
                    // card is always selected.
                    selectCard(selectedCard.getFirst());
                }
            }
        }  else {
            // Failure leaves the card list and the selection as they were and only raises an
            // alert.
            postAlertMessage(result.getApiError().getRequestErrorMessage());
        }

        popLoading(listener);
    }

    /**
     * Takes a position argument only to fit the filter's signature; the match is decided by the
     * card number alone.
     */
    private boolean isSavedCard(final int position, final MemberCardListData item) {
        // The saved number is read again on every call instead of once per search.
        return TextUtils.equals(
                item.getCardNumber(),
                CustomMemberPrefs.getDefaultCardNumber(getApplication())
        );
    }
}

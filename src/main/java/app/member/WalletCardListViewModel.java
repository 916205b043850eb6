/*
 * Lists, deletes and reorders a member's wallet cards. The member id is resolved once through
 * profile and contact requests and then cached, after which refresh goes straight to the card list
 * request. Deleting a card refreshes the list on success. Every list that is loaded or reordered
 * goes through WalletHelper sorting before it is published, with view status 0 set for a non-empty
 * list and 1 for an empty one. Nothing loads until refresh is called.
 */
package app.member;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.ixvovo.beyondplaza.helper.CustomUtility;
import com.ixvovo.beyondplaza.helper.WalletHelper;
import com.ixvovo.beyondplaza.model.ApiResult;
import com.ixvovo.beyondplaza.model.WalletCardBean;
import com.ixvovo.beyondplaza.model.MemberContactByIDBean;
import com.ixvovo.beyondplaza.model.WalletCardDeleteBody;
import com.ixvovo.beyondplaza.model.WalletCardListBody;
import com.ixvovo.beyondplaza.model.local.WalletCardData;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

import collection.CollectionUtils;

import app.viewmodel.BaseViewModel;
import app.prefs.WalletPrefs;
import app.data.BeyondRepository;
import app.data.CmsMemberRepository;

import java.util.Calendar;
import java.util.List;

import stream.ListStream;

public class WalletCardListViewModel extends BaseViewModel {

    private final CmsMemberRepository profileRepository;
    private final BeyondRepository repository;

    /**
     * Null until a contact result with a non-empty LPK03 sets it from LPK01. It is used as the
     * member id and as the trans number prefix in every wallet request.
     */
    private String memberId;
    private final MutableLiveData<List<WalletCardData>> walletCards;

    public WalletCardListViewModel(@NonNull Application application) {
        super(application);
        profileRepository = CmsMemberRepository.getInstance();
        repository = BeyondRepository.getInstance();
        walletCards = new MutableLiveData<>();
    }

    public MutableLiveData<List<WalletCardData>> getWalletCards() {
        return walletCards;
    }

    /**
     * Example: the first call runs the profile, contact and card requests; later calls, with
     * memberId cached, run only the card request.
     */
    public void refresh() {
        if (TextUtils.isEmpty(memberId)) {
            pushLoading("member_profile");
            profileRepository.getMemberProfile(getApplication(), res -> onProfileLoaded("member_profile", res));
        } else {
            loadWalletCards();
        }
    }

    public void reset() {

    }

    /**
     * The request carries the cached memberId, a trans number made of memberId plus the current
     * time in TRANS_DATE_FORMAT, and the card's token.
     */
    public void deleteCard(@NonNull WalletCardData cardData) {
        pushLoading("deleteCreditCardAuth");

        WalletCardDeleteBody.Body body = new WalletCardDeleteBody.Body();
        body.setMember_id(memberId);
        Calendar calendar = Calendar.getInstance();
        body.setTrans_no(memberId + CustomUtility.dateToStr(CustomUtility.TRANS_DATE_FORMAT, calendar.getTime()));
        body.setCard_token(cardData.getCardToken());
        repository.deleteWalletCard(getApplication(), new WalletCardDeleteBody(body), res -> onDeleteResult("deleteCreditCardAuth", res));
    }

    /**
     * Saves this card's number as the wallet default in WalletPrefs, then re-sorts and republishes
     * the current list. Nothing more happens when no list is loaded or the list is empty.
     */
    public void removeCard(@NonNull WalletCardData cardData) {
        WalletPrefs.setDefaultCardNumber(getApplication(), cardData.getCardNumber());

        List<WalletCardData> currentList = walletCards.getValue();
        if (!CollectionUtils.isEmpty(currentList)) {
            showSortedCards(currentList);
        }
    }

    public void loadMemberContact(@NonNull String account) {
        pushLoading("memberContactByID");
        repository.getMemberContact(getApplication(), account, res -> onContactLoaded("memberContactByID", res));
    }

    private void loadWalletCards() {
        pushLoading("getWalletCardList");

        WalletCardListBody.Body body = new WalletCardListBody.Body();
        body.setMember_id(memberId);
        Calendar calendar = Calendar.getInstance();
        body.setTrans_no(memberId + CustomUtility.dateToStr(CustomUtility.TRANS_DATE_FORMAT, calendar.getTime()));
        repository.getWalletCards(getApplication(), new WalletCardListBody(body), res -> onWalletCardsLoaded("getWalletCardList", res));
    }

    // =========================================== Callbacks ===========================================

    private void onDeleteResult(@NonNull String tag, @NonNull ApiResult res) {
        if (res.isSuccess()) {
            // On success, refresh starts the next load and pushes its tag before this tag is
            // popped.
            refresh();
        } else {
            postAlertMessage(res.getApiError().getRequestErrorMessage());
        }
        popLoading(tag);
    }

    private void onProfileLoaded(@NonNull String tag, @NonNull ApiResult res) {
        if (res.isSuccess()) {
            loadMemberContact(((MemberProfileDataBean) res.getData()).getAccount());
        } else {
            postAlertMessage(res.getApiError().getRequestErrorMessage());
        }
        popLoading(tag);
    }

    private void onContactLoaded(@NonNull String tag, @NonNull ApiResult res) {
        if (res.isSuccess()) {
            if (!TextUtils.isEmpty(((MemberContactByIDBean) res.getData()).getLPK03())) {
                // Cached here so later refresh calls skip the profile and contact requests.
                this.memberId = ((MemberContactByIDBean) res.getData()).getLPK01();
                loadWalletCards();
            }
        } else {
            postAlertMessage(res.getApiError().getRequestErrorMessage());
        }
        popLoading(tag);
    }

    private void onWalletCardsLoaded(@NonNull String tag, @NonNull ApiResult res) {
        if (res.isSuccess()) {
            List<WalletCardData> sourceList = ListStream.of((Iterable<WalletCardBean>) res.getData())
                    .map(WalletCardData::new)
                    .toList();
            // An empty result sets status 1 and leaves walletCards holding its previous list.
            if (!CollectionUtils.isEmpty(sourceList)) {
                showSortedCards(sourceList);
            } else {
                setViewStatus(1);
            }
        } else {
            postAlertMessage(res.getApiError().getRequestErrorMessage());
        }
        popLoading(tag);
    }

    private void showSortedCards(@NonNull List<WalletCardData> source) {
        // Status 0 goes with every published list, whether it comes from a load or from
        // removeCard.
        setViewStatus(0);
        // setValue publishes synchronously, so this has to run on the main thread, as LiveData
        // requires for setValue.
        walletCards.setValue(WalletHelper.getInstance().getSortedCardDataList(getApplication(), source));
    }
}

/*
 * Loads the member's cards for a list screen through a chain that starts in the constructor. The
 * profile request gives the account and name, the contact request looks up that account, and the
 * card request fetches every card for the same account. Each step pushes a loading tag, and its
 * callback pops that tag after starting the next request. A successful card list becomes
 * MemberCardListData rows. The stored default card number is seeded from the first card if it is
 * missing, and every row's default flag is recomputed before the list is published to
 * cardsLiveData. selectCard rewrites the stored number and re-marks the list already shown.
 */
package app.member;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.ixvovo.beyondplaza.model.AllCardByIDBean;
import com.ixvovo.beyondplaza.model.ApiResult;
import com.ixvovo.beyondplaza.model.MemberContactByIDBean;
import com.ixvovo.beyondplaza.model.local.MemberCardListData;
import com.ixvovo.mmrmbase.model.local.RequestErrorMessage;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

import app.data.BeyondRepository;
import app.data.CmsMemberRepository;
import app.prefs.CustomMemberPrefs;
import app.viewmodel.BaseViewModel;

import collection.CollectionUtils;

import java.util.List;

import com.annimon.stream.Stream;

/**
 * ViewModel for listing the member's cards.
 */
public class MemberCardListViewModel extends BaseViewModel {

	/**
	 * Holds the rows on screen. It stays unset until a non-empty card list arrives, and selectCard
	 * re-marks whatever value it holds at that moment.
	 */
	private final MutableLiveData<List<MemberCardListData>> cardsLiveData;
	private final CmsMemberRepository profileApi;
	private final BeyondRepository memberApi;

	/**
	 * Constructor of this class
	 */
	public MemberCardListViewModel(@NonNull Application application) {
		super(application);

		profileApi = CmsMemberRepository.getInstance();
		memberApi = BeyondRepository.getInstance();
		cardsLiveData = new MutableLiveData<>();

		// The chain starts as soon as the ViewModel exists, so an observer attached later still
		// receives the latest list that LiveData holds.
		loadProfile();
	}

	public void onShow() {
	}

	public void onHide() {
	}

	public MutableLiveData<List<MemberCardListData>> getCardsLiveData() {
		return cardsLiveData;
	}

	private void fetchContactCards(String account, MemberContactByIDBean memberContact, String name) {
		// 取得卡片資料
		pushLoading("getAllCardDataById");
		// The tag pushed above is popped in handleContactCards on both the success and the failure
		// path.
		memberApi.getAllCards(getApplication(), account,
				result -> handleContactCards(name, memberContact, "getAllCardDataById", result));
	}

	/**
	 * Every row gets the same member name. The card number comes from the card's LPJ03, and the
	 * car type is derived from both the card record and the contact record.
	 */
	@NonNull
	private static MemberCardListData buildCardData(String name,
													MemberContactByIDBean memberContact,
													AllCardByIDBean cardData) {
		MemberCardListData memberCardListData = new MemberCardListData();
		memberCardListData.setMemberName(name);
		memberCardListData.setCardNumber(cardData.getLPJ03());
		memberCardListData.setCarType(cardData, memberContact);
		return memberCardListData;
	}

	private void handleContactCards(String name,
									MemberContactByIDBean memberContact,
									String id,
									ApiResult<List<AllCardByIDBean>> result) {
		if (result.isSuccess()) {
			// Each card record maps to one row in the server's order, so three records give three
			// rows that share the name and contact.
			List<MemberCardListData> dataList = Stream.of(result.getData())
					.map(data -> buildCardData(name, memberContact, data))
					.toList();
			if (!CollectionUtils.isEmpty(dataList)) {
				setCards(dataList);
			} else {
				// Status 1 is set when the account has no cards, the same code used for an empty
				// history list.
				setViewStatus(1);
			}
		} else {
			// request error
			RequestErrorMessage requestErrorMessage = result.getApiError().getRequestErrorMessage();
			// Failure only posts an alert. The view status and any list already published are left
			// as they were.
			postAlertMessage(requestErrorMessage);
		}
		popLoading(id);
	}

	private void handleContactResult(String account, String name, String id, ApiResult<MemberContactByIDBean> result) {
		if (result.isSuccess()) {
			// Cards are fetched only when the contact's LPK03 is non-empty; otherwise loading just
			// ends and the list keeps no value.
			if (!TextUtils.isEmpty(result.getData().getLPK03())) {
				fetchContactCards(account, result.getData(), name);
			}
		} else {
			// request error
			RequestErrorMessage requestErrorMessage = result.getApiError().getRequestErrorMessage();
			postAlertMessage(requestErrorMessage);
		}
		// Popped after any nested request is started, so the contact and card loading tags overlap
		// instead of leaving a gap.
		popLoading(id);
	}

	private void handleProfileResult(String id, ApiResult<MemberProfileDataBean> result) {
		if (result.isSuccess()) {
			// The profile's account drives both later lookups, and its name is carried through to
			// every card row.
			loadContacts(result.getData().getAccount(), result.getData().getName());
		} else {
			postAlertMessage(result.getApiError().getRequestErrorMessage());
		}
		popLoading(id);
	}

	private void markDefaultCard(MemberCardListData data) {
		// A row is flagged only when its number equals the stored number exactly. For example, a
		// stored "A2" against rows "A1" and "A2" flags only the second row and clears the first.
		data.setDefaultCard(TextUtils.equals(data.getCardNumber(),
				CustomMemberPrefs.getDefaultCardNumber(getApplication())));
	}

	/**
	 * Set cardsLiveData. In this function, we will automatically set a default card for the user if
	 * he/she hasn't already got one.
	 *
	 * @param cards the cards that you wanna set
	 */
	private void setCards(List<MemberCardListData> cards) {
		// Status 0 is set on every publish, including the re-mark from selectCard, so it replaces
		// the status 1 left by an earlier empty result.
		setViewStatus(0);

		// The first card becomes the default only when none is stored, so a choice the user made
		// earlier is kept.
		if (TextUtils.isEmpty(CustomMemberPrefs.getDefaultCardNumber(getApplication()))) {
			// get(0) relies on the caller's non-empty check; both callers test
			// CollectionUtils.isEmpty before calling setCards.
			CustomMemberPrefs.setDefaultCardNumber(getApplication(), cards.get(0).getCardNumber());
		}
		// Every card's flag is recomputed against the stored number, which keeps at most one card
		// marked when card numbers are unique.
		Stream.of(cards).forEach(this::markDefaultCard);
		// setValue publishes synchronously and must run on the main thread, so the repository
		// callbacks that reach setCards are expected to arrive there.
		cardsLiveData.setValue(cards);
	}

	/**
	 * Select the card that you wanna use, and show them as the default card in the card list and
	 * then in barcode.
	 *
	 * @param card the card that you wanna use
	 */
	public void selectCard(MemberCardListData card) {
		// The number is saved even when no list is loaded yet, so the next setCards flags the
		// matching card and skips seeding from the first card.
		CustomMemberPrefs.setDefaultCardNumber(getApplication(), card.getCardNumber());
		// Re-marks the cards already shown; nothing happens if no list has been loaded yet.
		List<MemberCardListData> cards = cardsLiveData.getValue();
		if (!CollectionUtils.isEmpty(cards)) {
			// 重新設置cardsLiveData
			setCards(cards);
		}
	}

	/**
	 * Load the member contact for the given account.
	 */
	public void loadContacts(String account, String name) {
		pushLoading("memberContactByID");
		// The account passed in is also used for the card lookup in fetchContactCards, and the
		// name ends up on each row.
		memberApi.getMemberContact(getApplication(), account,
				result -> handleContactResult(account, name, "memberContactByID", result));
	}

	public void loadProfile() {
		// Calling this again restarts the whole chain and replaces the list once the new cards
		// arrive.
		pushLoading("member_profile");
		profileApi.getMemberProfile(getApplication(),
				result -> handleProfileResult("member_profile", result));
	}

}

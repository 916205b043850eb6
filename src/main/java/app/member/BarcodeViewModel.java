/*
 * Builds the codes a member shows at checkout: a QR code that combines the chosen member card with
 * the e-invoice carrier, a code returned for the selected tickets, and a list of labelled
 * barcodes. Construction starts a chain of calls. The profile request stores the carrier number
 * and then fetches the account's cards, and the card result picks a card and publishes the
 * combined QR code. Separately, loadTickets reads the ticket selection from an Intent, stores the
 * chosen ids and requests their code. loadQrCodes matches ticket summaries against those stored
 * ids, so it depends on loadTickets having run. The fields qrCodeText, selectedCardNumber and
 * einvoiceCarrierNo are shared state that refreshBarcodes reads later.
 */
package app.member;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.ixvovo.beyondplaza.model.AllCardByIDBean;
import com.ixvovo.beyondplaza.model.ApiResult;
import com.ixvovo.beyondplaza.model.CouponCodeData;
import com.ixvovo.beyondplaza.model.TicketSummary;
import com.ixvovo.beyondplaza.model.local.MemberCardData;
import com.ixvovo.beyondplaza.model.local.MemberCardListData;
import com.ixvovo.beyondplaza.model.local.TicketSelectData;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.model.local.BarcodeData;
import com.ixvovo.mmrmbase.model.local.BarcodeDataBean;
import com.ixvovo.mmrmbase.model.local.RequestErrorMessage;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

import app.data.BeyondRepository;
import app.data.CmsMemberRepository;
import app.data.CouponRepository;
import app.data.IntentExtras;
import app.prefs.CustomMemberPrefs;
import app.viewmodel.BaseViewModel;

import collection.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import tw.com.beyondplaza.vip.R;

import com.annimon.stream.IntPair;
import com.annimon.stream.Stream;

/**
 * ViewModel for displaying coupon QR codes and barcodes.
 * <p>
 * Converts selected coupon metadata into barcode data.
 */
public class BarcodeViewModel extends BaseViewModel {

	/**
	 * Carrier number taken from the member profile. It stays empty until the profile request
	 * succeeds, and while empty the carrier entry is left out of the barcode list.
	 */
	private String einvoiceCarrierNo = "";
	/**
	 * Code text returned for the selected tickets by handleQrResult. It stays empty until then,
	 * which keeps it out of the barcode list.
	 */
	private String qrCodeText = "";
	private final BeyondRepository memberApi;
	private final CmsMemberRepository profileApi;
	private final IntentExtras intentReader;
	private String selectedCardNumber = "";
	private final CouponRepository barcodeApi;
	private final MutableLiveData<BarcodeData> qrCodeLiveData;
	private final MutableLiveData<BarcodeData> barcodeLiveData;
	private final MutableLiveData<List<CouponCodeData>> couponsLiveData;
	private final MutableLiveData<BarcodeData> barcodeListLiveData;
	/**
	 * Ticket ids chosen in loadTickets. This is null until that call, and toCouponCodeData reads
	 * it, so loadTickets must run before coupon summaries are mapped.
	 */
	private List<Integer> selectedTicketIds;

	/**
	 * Constructor of this class
	 */
	public BarcodeViewModel(@NonNull Application application) {
		super(application);

		memberApi = BeyondRepository.getInstance();
		profileApi = CmsMemberRepository.getInstance();
		intentReader = IntentExtras.getInstance();
		barcodeApi = CouponRepository.getInstance();

		qrCodeLiveData = new MutableLiveData<>();
		barcodeLiveData = new MutableLiveData<>();
		couponsLiveData = new MutableLiveData<>();
		barcodeListLiveData = new MutableLiveData<>();

		// Starts the profile-then-cards chain at once, so the card QR code is published without
		// the view asking for it.
		loadMemberProfile();
	}

	private void fetchCardDataById(String id) {
		// 取得卡片資料
		pushLoading("getAllCardDataById");
		// The loading key is passed on to handleCardsResult, so the entry pushed here is the one
		// popped when the response arrives.
		memberApi.getAllCards(getApplication(), id, result -> handleCardsResult("getAllCardDataById", result));
	}

	@NonNull
	private static MemberCardListData toMemberCardListData(AllCardByIDBean data) {
		MemberCardListData memberCardListData = new MemberCardListData();
		memberCardListData.setCardNumber(data.getLPJ03());
		return memberCardListData;
	}

	/**
	 * Matches a card against the default number saved in preferences. The index argument only fits
	 * the findIndexed signature and is not consulted.
	 */
	private boolean isSelectedCard(int index, MemberCardListData data) {
		// 默认选中的卡片
		String defaultCardNumber = CustomMemberPrefs.getDefaultCardNumber(getApplication());
		return TextUtils.equals(data.getCardNumber(), defaultCardNumber);
	}

	private void handleCardsResult(String id, ApiResult<List<AllCardByIDBean>> result) {
		if (result.isSuccess()) {
			List<MemberCardListData> dataList = Stream.of(result.getData())
					.map(BarcodeViewModel::toMemberCardListData)
					.toList();
			// An empty card list selects nothing. selectedCardNumber then stays empty and no card
			// QR code is posted.
			if (!CollectionUtils.isEmpty(dataList)) {
				// 设置默认卡
				IntPair<MemberCardListData> first = Stream.of(dataList)
						.findIndexed(this::isSelectedCard)
						.orElse(new IntPair<>(0, new MemberCardListData()));

				selectCard(dataList, first.getFirst());
			}
		} else {
			// request error
			RequestErrorMessage requestErrorMessage = result.getApiError().getRequestErrorMessage();
			// This error path posts the alert directly instead of going through showError, so the
			// view status is not changed here.
			postAlertMessage(requestErrorMessage);
		}
		// Runs on success and on failure, so the loading entry is popped either way.
		popLoading(id);
	}

	private boolean isSelectedTicket(Integer id) {
		return selectedTicketIds.contains(id);
	}

	@NonNull
	private CouponCodeData toCouponCodeData(TicketSummary data) {
		CouponCodeData codeData = new CouponCodeData();
		codeData.setSummary(data);
		List<Integer> ids = data.getIds();
		// Counts how many of this summary's ids are among the selected ones. Example: ids 5, 6, 7
		// with selected 6, 7, 9 give a use quantity of "2".
		List<Integer> selectIds = Stream.of(ids)
				.filter(this::isSelectedTicket)
				.toList();
		codeData.setUseQty(String.valueOf(selectIds.size()));
		return codeData;
	}

	private void handleCouponsResult(ApiResult<List<TicketSummary>> result) {
		if (result.isSuccess()) {
			List<CouponCodeData> data = Stream.of(result.getData())
					.map(this::toCouponCodeData)
					.toList();
			couponsLiveData.postValue(data);
		} else {
			// request error
			showError(result.getApiError().getRequestErrorMessage());
		}
	}

	private void handleProfileResult(String id, ApiResult<MemberProfileDataBean> result) {
		if (result.isSuccess()) {
			// Stored before the card request, so that buildQrBarcodeData, reached from the card
			// response, can combine it with the chosen card.
			einvoiceCarrierNo = result.getData().getEinvoiceCarrierNo();
			// The card lookup uses the profile's account as its id. The profile's loading entry is
			// popped only after this request has pushed its own, so loading stays shown across
			// both calls.
			fetchCardDataById(result.getData().getAccount());
		} else {
			// request error
			showError(result.getApiError().getRequestErrorMessage());
		}
		popLoading(id);
	}

	private void addSelectedTicket(TicketSelectData data) {
		if (data.getSelectQty() > 0) {
			List<Integer> ids = data.getTicket().getIds();
			// Takes the first selectQty ids of the ticket. Example: ids 11, 12, 13 with quantity 2
			// add 11 and 12. A quantity above the id count adds all of them.
			List<Integer> subIds = Stream.of(ids)
					.limit(data.getSelectQty())
					.toList();
			selectedTicketIds.addAll(subIds);
		}
	}

	private void handleQrResult(ApiResult<String> result) {
		if (result.isSuccess()) {
			// Kept in the field so a later refreshBarcodes also lists this code, with its text
			// shown underneath.
			qrCodeText = result.getData();
			BarcodeData barcodeData = new BarcodeData();
			BarcodeDataBean bean = new BarcodeDataBean();
			bean.setCode(qrCodeText);
			barcodeData.setQrCode(bean);
			// Posted on barcodeLiveData, not on qrCodeLiveData, which carries the card-and-carrier
			// QR code.
			barcodeLiveData.postValue(barcodeData);
		} else {
			// request error
			RequestErrorMessage requestErrorMessage = result.getApiError().getRequestErrorMessage();
			showError(requestErrorMessage);
		}
	}

	/**
	 * Load the current member profile.
	 */
	private void loadMemberProfile() {
		pushLoading("member_profile");
		profileApi.getMemberProfile(getApplication(),
				result -> handleProfileResult("member_profile", result));
	}

	private void buildBarcodeList() {
		// Builds at most three entries in a fixed order: ticket code, member card, then carrier.
		// Each is added only when its value is non-empty, and with all three empty an empty list
		// is still posted.
		List<BarcodeDataBean> barcodeData = new ArrayList<>();

		// 條碼
		if (!TextUtils.isEmpty(qrCodeText)) {
			BarcodeDataBean qrCodeDataBean = new BarcodeDataBean();
			qrCodeDataBean.setCode(qrCodeText);
			qrCodeDataBean.setBottomText(qrCodeText);
			barcodeData.add(qrCodeDataBean);
		}

		// 會員卡
		if (!TextUtils.isEmpty(selectedCardNumber)) {
			BarcodeDataBean cardBean = new BarcodeDataBean();
			cardBean.setTopText(BaseMyApplication.getContext().getString(R.string.myticketbarcode_member));
			cardBean.setCode(selectedCardNumber);
			cardBean.setBottomText(selectedCardNumber);
			barcodeData.add(cardBean);
		}

		// 載具
		if (!TextUtils.isEmpty(einvoiceCarrierNo)) {
			BarcodeDataBean ivcBean = new BarcodeDataBean();
			ivcBean.setTopText(BaseMyApplication.getContext().getString(R.string.myticketbarcode_carrier));
			ivcBean.setCode(einvoiceCarrierNo);
			ivcBean.setBottomText(einvoiceCarrierNo);
			barcodeData.add(ivcBean);
		}

		BarcodeData barcodeListData = new BarcodeData();
		barcodeListData.setBarcodeData(barcodeData);

		barcodeListLiveData.postValue(barcodeListData);
	}

	private void buildQrBarcodeData() {
		// MemberCardData derives the QR content from the selected card number and the carrier
		// number together.
		MemberCardData memberCardData = new MemberCardData(selectedCardNumber, einvoiceCarrierNo);
		String barcodeContent = memberCardData.getQrCodeContent();

		BarcodeData qrCodeData = new BarcodeData();
		BarcodeDataBean qrCodeDataBean = new BarcodeDataBean();
		qrCodeDataBean.setCode(barcodeContent);
		qrCodeData.setQrCode(qrCodeDataBean);
		qrCodeLiveData.postValue(qrCodeData);
	}

	/**
	 * Reads whatever the shared fields hold at call time, so calling it before the responses
	 * arrive gives a shorter list.
	 */
	public void refreshBarcodes() {
		buildBarcodeList();
	}

	/**
	 * The chosen card also becomes the saved default, so the next load preselects it through
	 * isSelectedCard. The index must lie within the list, because get throws otherwise.
	 */
	public void selectCard(List<MemberCardListData> cardItems, int currIndex) {
		MemberCardListData cardListData = cardItems.get(currIndex);
		if (cardListData != null) {
			CustomMemberPrefs.setDefaultCardNumber(getApplication(), cardListData.getCardNumber());
			selectedCardNumber = cardListData.getCardNumber();
			buildQrBarcodeData();
		}
	}

	public MutableLiveData<BarcodeData> getBarcodeListLiveData() {
		return barcodeListLiveData;
	}

	public MutableLiveData<List<CouponCodeData>> getCouponsLiveData() {
		return couponsLiveData;
	}

	public MutableLiveData<BarcodeData> getQrCodeLiveData() {
		return qrCodeLiveData;
	}

	public MutableLiveData<BarcodeData> getBarcodeLiveData() {
		return barcodeLiveData;
	}

	public void loadQrCodes() {
		barcodeApi.getTicketSummaries(BaseMyApplication.getContext(), this::handleCouponsResult);
	}

	/**
	 * Show error message.
	 *
	 * @param requestErrorMessage request error message
	 */
	public void showError(RequestErrorMessage requestErrorMessage) {
		// Sets status 2 before posting the alert.
		setViewStatus(2);
		postAlertMessage(requestErrorMessage);
	}

	public void loadTickets(Intent intent) {
		List<TicketSelectData> ticketItems = intentReader.unpackTicketCodes(intent);

		// A new list is made on each call, so a repeated call replaces the previous selection
		// instead of adding to it.
		selectedTicketIds = new ArrayList<>();
		Stream.of(ticketItems)
				.forEach(this::addSelectedTicket);
		// Requests one code for all selected ids; the answer arrives in handleQrResult.
		barcodeApi.getCouponCodes(BaseMyApplication.getContext(), selectedTicketIds, this::handleQrResult);
	}

}

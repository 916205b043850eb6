/*
 * Loads the member's coupon redemption history and turns each record into a titled list of
 * label/value rows. fetchHistory pushes a loading entry and requests the history. The result
 * handler sets view status 0 when there is data, 1 when the list is empty, or 2 through showError
 * on failure, and pops the loading entry on every path. reload only repeats the fetch.
 */
package app.member;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.ixvovo.beyondplaza.helper.CustomUtility;
import com.ixvovo.beyondplaza.model.ApiResult;
import com.ixvovo.beyondplaza.model.TicketHistory;
import com.ixvovo.beyondplaza.model.local.TicketHistoryData;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.model.local.RequestErrorMessage;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import collection.CollectionUtils;

import app.data.CouponRepository;
import app.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import tw.com.beyondplaza.vip.R;

import com.annimon.stream.Stream;

/**
 * ViewModel for listing the coupon redemption history.
 */
public class CouponHistoryViewModel extends BaseViewModel {

	private final CouponRepository historyApi;
	private final MutableLiveData<List<TicketHistoryData>> historyLiveData;

	/**
	 * Constructor of this class
	 */
	public CouponHistoryViewModel(@NonNull Application application) {
		super(application);

		historyApi = CouponRepository.getInstance();
		historyLiveData = new MutableLiveData<>();
	}

	@NonNull
	private static TicketHistoryData toTicketHistoryData(TicketHistory data) {
		TicketHistoryData historyData = new TicketHistoryData();
		historyData.setName(data.getName());
		List<KeyValueBean> fields = new ArrayList<>();

		String statusStr = "";
		// All three redeem-related statuses show the same used label. Any status not listed here
		// leaves the value as an empty string.
		switch (data.getStatus()) {
			case "redeem": // 已核销
				statusStr = BaseMyApplication.getContext().getString(R.string.mytickethistory_statusused);
				break;
			case "redeem_failed": // 核销失败
				statusStr = BaseMyApplication.getContext().getString(R.string.mytickethistory_statusused);
				break;
			case "valid": // 未使用
				statusStr = BaseMyApplication.getContext().getString(R.string.mytickethistory_statusunused);
				break;
			case "invalidated": // 已過期
				statusStr = BaseMyApplication.getContext().getString(R.string.mytickethistory_statusexpired);
				break;
			case "redeeming": // 正在使用中(核銷中)
				statusStr = BaseMyApplication.getContext().getString(R.string.mytickethistory_statusused);
				break;
		}
		KeyValueBean kvBean0 = new KeyValueBean(BaseMyApplication.getContext().getString(R.string.mytickethistory_status),
				statusStr);
		fields.add(kvBean0);

		// Formats the record's redemption time for display through CustomUtility.
		String redeemedAt = CustomUtility.getMyTicketHistoryDateString(data.getRedeemed_at());
		KeyValueBean kvBean1 = new KeyValueBean(BaseMyApplication.getContext().getString(R.string.mytickethistory_expiringdate),
				redeemedAt);
		fields.add(kvBean1);

		// The quantity is the number of ticket ids in the record, as a string. For example, three
		// ids show "3".
		String qty = String.valueOf(data.getIds().size());
		KeyValueBean kvBean2 = new KeyValueBean(BaseMyApplication.getContext().getString(R.string.mytickethistory_usageamount),
				qty);
		fields.add(kvBean2);

		// This row and the next two take their values from the record's ticket info.
		KeyValueBean kvBean3 = new KeyValueBean(BaseMyApplication.getContext().getString(R.string.mytickethistory_cost),
				data.getTicket_info().getTrade_amount());
		fields.add(kvBean3);

		KeyValueBean kvBean4 = new KeyValueBean(BaseMyApplication.getContext().getString(R.string.mytickethistory_counter),
				data.getTicket_info().getPos_description());
		fields.add(kvBean4);

		KeyValueBean kvBean5 = new KeyValueBean(BaseMyApplication.getContext().getString(R.string.mytickethistory_envoiceno),
				data.getTicket_info().getInvoice_no());
		fields.add(kvBean5);

		historyData.setList(fields);
		return historyData;
	}

	private void handleHistoryResult(String id, ApiResult<List<TicketHistory>> result) {
		if (result.isSuccess()) {
			// A successful but empty list sets status 1 and posts nothing, so historyLiveData
			// keeps whatever list it held before.
			if (!CollectionUtils.isEmpty(result.getData())) {
				setViewStatus(0);
				List<TicketHistoryData> data = Stream.of(result.getData())
						.map(CouponHistoryViewModel::toTicketHistoryData)
						.toList();
				historyLiveData.postValue(data);
			} else {
				setViewStatus(1);
			}
		} else {
			// request error
			RequestErrorMessage requestErrorMessage = result.getApiError()
					.getRequestErrorMessage();
			showError(requestErrorMessage);
		}
		// Popped on every path, using the key that fetchHistory pushed.
		popLoading(id);
	}

	public void reload() {
		fetchHistory();
	}

	/**
	 * Show error message.
	 *
	 * @param requestErrorMessage request error message
	 */
	public void showError(RequestErrorMessage requestErrorMessage) {
		setViewStatus(2);
		postAlertMessage(requestErrorMessage);
	}

	public void fetchHistory() {
		// This key must match the one handed to handleHistoryResult, since that is the key it
		// pops.
		pushLoading("myCouponHistroy");
		historyApi.getTicketHistory(getApplication(),
				result -> handleHistoryResult("myCouponHistroy", result));
	}

	public MutableLiveData<List<TicketHistoryData>> getHistoryLiveData() {
		return historyLiveData;
	}

}

/*
 * Builds the label and value rows of the redemption result screen from the TicketSelect packed
 * into the intent. The rows are transaction type, time, method, point amount, activity and prize.
 * The time is the device's current time when the rows are built, and the method row shows the free
 * label for free coupons or the point code name otherwise. A missing ticket leaves the rows
 * unposted.
 */
package app.member;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.ixvovo.beyondplaza.model.local.TicketSelect;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import app.viewmodel.BaseViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import tw.com.beyondplaza.vip.R;

import app.data.IntentExtras;

public class TicketRedeemResultViewModel extends BaseViewModel {
    private final IntentExtras ticketHelper;
    private final MutableLiveData<List<KeyValueBean>> resultItemsLiveData;
    private TicketSelect ticket;

    public TicketRedeemResultViewModel(Application application) {
        super(application);
        this.ticketHelper = IntentExtras.getInstance();
        this.resultItemsLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<List<KeyValueBean>> getResultItems() {
        return this.resultItemsLiveData;
    }

    public void loadResult(Intent intent) {
        this.ticket = this.ticketHelper.unpackTicketSelect(intent);
        if (this.ticket == null) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(new KeyValueBean(BaseMyApplication.getContext().getString(R.string.ticketredeemresult_txntype), BaseMyApplication.getContext().getString(R.string.ticketredeemresult_txntype_ticket)));
        // Formatted in the device's default time zone and locale at the moment this runs.
        arrayList.add(new KeyValueBean(BaseMyApplication.getContext().getString(R.string.ticketredeemresult_txndatetime), new SimpleDateFormat("yyyy/MM/dd HH:mm").format(Calendar.getInstance().getTime())));
        KeyValueBean keyValueBean = this.ticket.isFree() ? new KeyValueBean(BaseMyApplication.getContext().getString(R.string.ticketredeemresult_txnmethod), BaseMyApplication.getContext().getString(R.string.ticketredeemresult_txnmethod_free)) : new KeyValueBean(BaseMyApplication.getContext().getString(R.string.ticketredeemresult_txnmethod), this.ticket.getCodeName());
        arrayList.add(keyValueBean);
        // The point total is the per-coupon need times the selected quantity, so 100 points and a
        // quantity of "2" give "200". A free coupon gives "0".
        arrayList.add(new KeyValueBean(BaseMyApplication.getContext().getString(R.string.ticketredeemresult_pointamount), String.valueOf(this.ticket.getCoupon().getDNeedPoint() * Integer.parseInt(this.ticket.getSelectQty()))));
        arrayList.add(new KeyValueBean(BaseMyApplication.getContext().getString(R.string.ticketredeemresult_activity), this.ticket.getCoupon().getSActivityName()));
        arrayList.add(new KeyValueBean(BaseMyApplication.getContext().getString(R.string.ticketredeemresult_prize), this.ticket.getCoupon().getSPrizeName()));
        if (this.ticket != null) {
            this.resultItemsLiveData.postValue(arrayList);
        }
    }
}

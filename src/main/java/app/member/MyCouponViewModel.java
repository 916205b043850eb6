/*
 * Loads the member's coupon list and turns a tapped coupon into a ticket selection Bundle.
 * fetchCoupons requests the list under the myCouponList tag. On success it posts the list with
 * view status 0, or an empty list with status 1, and a failure changes neither. selectCoupon maps
 * every loaded coupon to a TicketSelectData and packs the whole list through IntentExtras.
 */
package app.member;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.ixvovo.beyondplaza.model.ApiResult;
import com.ixvovo.beyondplaza.model.TicketSummary;
import com.ixvovo.beyondplaza.model.local.TicketSelectData;
import com.ixvovo.mmrmbase.model.local.SingleEvent;

import app.data.CouponRepository;
import app.data.IntentExtras;
import app.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import collection.CollectionUtils;

import com.annimon.stream.Stream;

public class MyCouponViewModel extends BaseViewModel {
    private final CouponRepository couponRepository = CouponRepository.getInstance();
    private final IntentExtras ticketRepository = IntentExtras.getInstance();
    private final MutableLiveData<List<TicketSummary>> coupons = new MutableLiveData<>();
    private final MutableLiveData<SingleEvent<Bundle>> bundleEvent = new MutableLiveData<>();

    public MutableLiveData<List<TicketSummary>> getCoupons() {
        return coupons;
    }

    public MutableLiveData<SingleEvent<Bundle>> getBundleEvent() {
        return bundleEvent;
    }

    public MyCouponViewModel(Application app) {
        super(app);
    }

    public void reload(){
        fetchCoupons();
    }

    public void selectCoupon(TicketSummary coupon) {
        List<TicketSummary> summaries = coupons.getValue();
        // With no coupons loaded no Bundle is posted, even though a coupon was passed in.
        if (!CollectionUtils.isEmpty(summaries)) {
            postBundle(Stream.of(summaries)
                    .map(ticket -> toTicketSelectData(coupon, ticket)).toList());
        }
    }

    private static TicketSelectData toTicketSelectData(TicketSummary coupon, TicketSummary current) {
        TicketSelectData selectData = new TicketSelectData();
        selectData.setTicket(current);
        // Reference equality, so only the same object taken from the loaded list gets 1. E.g.
        // coupons X, Y, Z with Y tapped give quantities 0, 1, 0.
        selectData.setSelectQty(coupon == current ? 1 : 0);
        return selectData;
    }

    private void postBundle(List<TicketSelectData> summaryList) {
        bundleEvent.postValue(new SingleEvent<>(
                ticketRepository.packTicketSelectList(summaryList)));
    }

    public void refresh() {
        fetchCoupons();
    }

    public void fetchCoupons(){
        pushLoading("myCouponList");
        couponRepository.getMyCouponList(getApplication(), result -> onCouponsLoaded("myCouponList", result));
    }

    private void onCouponsLoaded(String tag, ApiResult<List<TicketSummary>> result){
        if(result.isSuccess()){
            if(!CollectionUtils.isEmpty(result.getData())){
                setViewStatus(0);
                coupons.postValue(result.getData());
            }else{
                // An empty list is still posted so observers drop any earlier coupons.
                coupons.postValue(new ArrayList<>());
                setViewStatus(1);
            }
        }
        // Popped on success and failure alike.
        popLoading(tag);
    }
}

/*
 * Backs the coupon redemption screen. It first loads a map from point codes to local names, then
 * loads the coupon activity list. Each coupon is turned into display data with a redeemable
 * quantity worked out from the matching point balance, and the result is posted as the coupon
 * list, point switchers and deduplicated search options. Selecting a coupon posts a TicketSelect,
 * and redeeming it sends one request body. On success the selection is packed into a Bundle for
 * the result screen. Two pieces of state are shared: `coupons`, the last full mapped list that
 * filtering and search options read, and `couponNameMap`, which must be filled before coupons are
 * mapped so their names resolve.
 */
package app.member;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.ixvovo.beyondplaza.model.ApiResult;
import com.ixvovo.beyondplaza.model.CouponActivityData;
import com.ixvovo.beyondplaza.model.CouponActivityListResponse;
import com.ixvovo.beyondplaza.model.CouponBean;
import com.ixvovo.beyondplaza.model.CouponCodeNameBean;
import com.ixvovo.beyondplaza.model.CouponRedeemRequestBody;
import com.ixvovo.beyondplaza.model.PointBean;
import com.ixvovo.beyondplaza.model.local.TicketSelect;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.model.local.RequestErrorMessage;
import com.ixvovo.mmrmbase.model.local.SearchOption;
import com.ixvovo.mmrmbase.model.local.SingleEvent;
import com.ixvovo.mmrmcouponactivity.model.local.PointSwitchDataBean;

import app.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tw.com.beyondplaza.vip.R;

import app.data.IntentExtras;
import app.data.CouponRepository;

import com.annimon.stream.Stream;
import collection.CollectionUtils;
import app.data.BeyondRepository;

public class CouponRedeemViewModel extends BaseViewModel {
    private final CouponRepository couponRepository;
    private final BeyondRepository pointRepository;
    private final IntentExtras ticketHelper;
    private final MutableLiveData<List<CouponActivityData>> couponsLiveData;
    private final MutableLiveData<List<PointSwitchDataBean>> pointSwitchersLiveData;
    private final MutableLiveData<TicketSelect> ticketSelectLiveData;
    private final MutableLiveData<SingleEvent<Bundle>> redeemResultLiveData;
    private final MutableLiveData<List<SearchOption>> searchOptionsLiveData;
    /**
     * Holds the last full list from the server. `filterCoupons` only posts a narrowed copy to the
     * LiveData, so clearing a filter can always start from the complete set kept here.
     */
    private List<CouponActivityData> coupons = new ArrayList();
    /**
     * Maps a point code to its local name. Nothing in this class clears it, so once it has any
     * entry, later loads skip the name request and reuse the names already fetched.
     */
    private Map<String, String> couponNameMap = new HashMap();

    public CouponRedeemViewModel(Application application) {
        super(application);
        this.couponRepository = CouponRepository.getInstance();
        this.pointRepository = BeyondRepository.getInstance();
        this.ticketHelper = IntentExtras.getInstance();
        this.couponsLiveData = new MutableLiveData<>();
        this.pointSwitchersLiveData = new MutableLiveData<>();
        this.ticketSelectLiveData = new MutableLiveData<>();
        this.redeemResultLiveData = new MutableLiveData<>();
        this.searchOptionsLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<List<CouponActivityData>> getCoupons() {
        return couponsLiveData;
    }

    public MutableLiveData<List<PointSwitchDataBean>> getPointSwitchers() {
        return pointSwitchersLiveData;
    }

    public MutableLiveData<TicketSelect> getTicketSelect() {
        return ticketSelectLiveData;
    }

    public MutableLiveData<SingleEvent<Bundle>> getRedeemResult() {
        return redeemResultLiveData;
    }

    public MutableLiveData<List<SearchOption>> getSearchOptions() {
        return searchOptionsLiveData;
    }

    /**
     * Same path as `reloadCoupons`: it fetches names only if none are cached, then fetches the
     * coupon list.
     */
    public void refresh() {
        loadCouponNamesThenCoupons();
    }

    /**
     * A coupon needing zero points is free and is capped at one. Other coupons are capped by the
     * quantity that `applyRedeemMaxQty` derived from the point balance, for example 2 when 250
     * points are held and each coupon costs 100. `postValue` lets this run from any thread.
     */
    public void selectCoupon(CouponActivityData couponActivityData) {
        TicketSelect value = new TicketSelect();
        value.setCoupon(couponActivityData.getBean());
        value.setCodeName(couponActivityData.getCouponCodeName());
        boolean isFree = false;
        if (couponActivityData.getBean().getDNeedPoint() == 0) {
            value.setMaxQty(1);
            isFree = true;
        } else {
            value.setMaxQty(couponActivityData.getRedeemMaxQty());
        }
        value.setFree(isFree);
        this.ticketSelectLiveData.postValue(value);
    }

    /**
     * The selected quantity is stored as text and parsed here, so text that is not a number throws
     * before any request is made. The request is always a list holding a single body. The
     * "couponRedeem" tag pushed here is the one that `onRedeemResult` pops.
     */
    public void redeemCoupon(TicketSelect ticketSelect) {
        pushLoading("couponRedeem");
        ArrayList arrayList = new ArrayList();
        CouponRedeemRequestBody couponRedeemRequestBody = new CouponRedeemRequestBody();
        couponRedeemRequestBody.setsActivityCode(ticketSelect.getCoupon().getSActivityCode());
        couponRedeemRequestBody.setsActivityName(ticketSelect.getCoupon().getSActivityName());
        couponRedeemRequestBody.setsPrizeCode(ticketSelect.getCoupon().getSPrizeCode());
        couponRedeemRequestBody.setsPrizeType(ticketSelect.getCoupon().getSPrizeType());
        couponRedeemRequestBody.setdRedeemableQty(Integer.parseInt(ticketSelect.getSelectQty()));
        arrayList.add(couponRedeemRequestBody);
        this.couponRepository.redeemCoupons(getApplication(), arrayList, apiResult -> onRedeemResult(ticketSelect, "couponRedeem", apiResult));
    }

    /**
     * A failure only shows an alert and leaves the view status unchanged, unlike `postError`. The
     * loading tag is popped on both branches.
     */
    private void onRedeemResult(TicketSelect ticketSelect, String tag, ApiResult apiResult) {
        if (apiResult.isSuccess()) {
            postRedeemSuccess(ticketSelect);
        } else {
            postAlertMessage(apiResult.getApiError().getRequestErrorMessage());
        }
        popLoading(tag);
    }

    /**
     * The packed Bundle is wrapped in a SingleEvent before posting. The same TicketSelect is what
     * `TicketRedeemResultViewModel` later unpacks from the intent.
     */
    private void postRedeemSuccess(TicketSelect ticketSelect) {
        this.redeemResultLiveData.postValue(new SingleEvent<>(this.ticketHelper.packTicketSelect(ticketSelect)));
    }

    public void reloadCoupons() {
        loadCouponNamesThenCoupons();
    }

    /**
     * The early return stops the list loading twice. When names must be fetched,
     * `onCouponCodeNameResult` starts the list load only after they arrive, so coupon names can
     * resolve against the map.
     */
    public void loadCouponNamesThenCoupons() {
        if (this.couponNameMap.size() == 0) {
            pushLoading("couponCodeName");
            this.pointRepository.getCouponCodeNames(getApplication(), apiResult -> onCouponCodeNameResult("couponCodeName", apiResult));
            return;
        }
        loadCouponList();
    }

    private void onCouponCodeNameResult(String tag, ApiResult apiResult) {
        // Each entry maps WALLET_ID to LOCAL_NAME, and a later duplicate id overwrites the earlier
        // name. The list load starts after the name tag is popped.
        Stream.of((List<CouponCodeNameBean>) apiResult.getData()).forEach(couponCodeNameBean -> putCouponName(couponCodeNameBean));
        popLoading(tag);
        loadCouponList();
    }

    private void putCouponName(CouponCodeNameBean couponCodeNameBean) {
        this.couponNameMap.put(couponCodeNameBean.getWALLET_ID(), couponCodeNameBean.getLOCAL_NAME());
    }

    public void loadCouponList() {
        pushLoading("couponList");
        this.couponRepository.getCouponActivityList(getApplication(), apiResult -> onCouponListResult("couponList", apiResult));
    }

    /**
     * An empty prize list sets status 1 and leaves `coupons`, the coupon LiveData and the search
     * options as they were. Point switchers are posted whenever point beans exist, even when there
     * are no prizes. A failed request goes through `postError`, which sets status 2.
     */
    private void onCouponListResult(String tag, ApiResult apiResult) {
        if (apiResult.isSuccess()) {
            if (CollectionUtils.isEmpty(((CouponActivityListResponse.Payload) apiResult.getData()).getlPrizeBean())) {
                setViewStatus(1);
            } else {
                this.coupons = Stream.of(((CouponActivityListResponse.Payload) apiResult.getData()).getlPrizeBean()).map(couponBean -> toCouponActivityData(apiResult, couponBean)).toList();
                setViewStatus(0);
                this.couponsLiveData.postValue(this.coupons);
                buildSearchOptions();
            }
            if (!CollectionUtils.isEmpty(((CouponActivityListResponse.Payload) apiResult.getData()).getlPointBean())) {
                this.pointSwitchersLiveData.postValue(Stream.of(((CouponActivityListResponse.Payload) apiResult.getData()).getlPointBean()).map(pointBean -> toPointSwitchData(pointBean)).toList());
            }
        } else {
            postError(apiResult.getApiError().getRequestErrorMessage());
        }
        popLoading(tag);
    }

    /**
     * The first point bean whose code matches the coupon's point code sets the redeemable
     * quantity, and no match gives 0. The display name falls back to the raw point code when the
     * map has no entry or an empty one.
     */
    private CouponActivityData toCouponActivityData(ApiResult apiResult, CouponBean couponBean) {
        CouponActivityData couponActivityData = new CouponActivityData();
        couponActivityData.setBean(couponBean);
        Stream.of(((CouponActivityListResponse.Payload) apiResult.getData()).getlPointBean()).filter(pointBean -> isSamePointCode(couponBean, pointBean)).findFirst().ifPresentOrElse(pointBean -> applyRedeemMaxQty(couponActivityData, couponBean, pointBean), () -> resetRedeemMaxQty(couponActivityData));
        String couponName = this.couponNameMap.get(couponBean.getSPointCode());
        couponActivityData.setCouponCodeName(TextUtils.isEmpty(couponName) ? couponBean.getSPointCode() : couponName);
        return couponActivityData;
    }

    private static boolean isSamePointCode(CouponBean couponBean, PointBean pointBean) {
        return TextUtils.equals(couponBean.getSPointCode(), pointBean.getSPointCode());
    }

    private static void applyRedeemMaxQty(CouponActivityData couponActivityData, CouponBean couponBean, PointBean pointBean) {
        // Integer division gives whole redemptions only, for example 250 points at 100 per coupon
        // yields 2. A need of zero is a free coupon and gets the same quantity as an unmatched one.
        if (couponBean.getDNeedPoint() == 0) {
            resetRedeemMaxQty(couponActivityData);
            return;
        }
        couponActivityData.setRedeemMaxQty(pointBean.getDPoint() / couponBean.getDNeedPoint());
    }

    private static void resetRedeemMaxQty(CouponActivityData couponActivityData) {
        couponActivityData.setRedeemMaxQty(0);
    }

    /**
     * The point text is the raw balance as a string. The name uses the same map lookup with
     * fallback to the code as the coupon names.
     */
    private PointSwitchDataBean toPointSwitchData(PointBean pointBean) {
        PointSwitchDataBean pointSwitchDataBean = new PointSwitchDataBean(0);
        pointSwitchDataBean.setPointText(String.valueOf(pointBean.getDPoint()));
        String pointName = this.couponNameMap.get(pointBean.getSPointCode());
        if (!TextUtils.isEmpty(pointName)) {
            pointSwitchDataBean.setPointName(pointName);
        } else {
            pointSwitchDataBean.setPointName(pointBean.getSPointCode());
        }
        return pointSwitchDataBean;
    }

    /**
     * Marks the view as failed with status 2, which differs from status 1 for an empty list, and
     * shows the request's error message.
     */
    public void postError(RequestErrorMessage requestErrorMessage) {
        setViewStatus(2);
        postAlertMessage(requestErrorMessage);
    }

    /**
     * Options are rebuilt from the full `coupons` list, not from a filtered one. Each option id is
     * the index of the first coupon carrying that point code, so codes A, B, A give options with
     * ids 0 for A and 1 for B.
     */
    public void buildSearchOptions() {
        List arrayList = new ArrayList();
        Stream.of(this.coupons).forEachIndexed((i, couponActivityData) -> addSearchOption(arrayList, i, couponActivityData));
        this.searchOptionsLiveData.postValue(arrayList);
    }

    private static void addSearchOption(List list, int i, CouponActivityData couponActivityData) {
        SearchOption searchOption = new SearchOption();
        searchOption.setOption_id(i);
        searchOption.setOption_key(couponActivityData.getBean().getSPointCode());
        // The option title is a string resource formatted with the coupon's resolved code name.
        searchOption.setOption_title(BaseMyApplication.getContext().getString(R.string.ticketlistfilter_point, couponActivityData.getCouponCodeName()));
        // Coupons of one point code share one option.
        if (!Stream.of((List<SearchOption>) list).anyMatch(option -> TextUtils.equals(option.getOption_key(), searchOption.getOption_key()))) {
            list.add(searchOption);
        }
    }

    /**
     * Matches coupons whose point code is in the given list of option keys. When nothing matches,
     * including when the list is empty, only status 1 is set and the coupon LiveData keeps
     * whatever it showed before.
     */
    public void filterCoupons(List<String> list) {
        List filtered = Stream.of(this.coupons).filter(couponActivityData -> matchesPointCode(list, couponActivityData)).toList();
        if (!CollectionUtils.isEmpty(filtered)) {
            this.couponsLiveData.postValue(filtered);
            setViewStatus(0);
            return;
        }
        setViewStatus(1);
    }

    private static boolean matchesPointCode(List list, CouponActivityData couponActivityData) {
        return list.contains(couponActivityData.getBean().getSPointCode());
    }
}

/*
 * Loads one redeemed reward by id and renders its title, metadata, obtained coupons, obtained
 * points and remark, and lets the user redeem it. onCreate binds the views, reads the id from the
 * intent and starts the detail request. A successful detail response fans out into coupon, store,
 * brand and point lookups through providers from the base class. Each lookup adds a name to
 * pendingRequests and removes it when it finishes, and renderIfLoaded rebuilds every section only
 * once that list is empty. Lookup results are kept in maps keyed by coupon, point and brand id, so
 * rendering can join them against the detail's id lists.
 */
package com.ixvovo.mmrmreward;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.formitem.TicketView;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.widget.TicketImageView;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.point.PointDueToExpireBody;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;
import com.ixvovo.mmrmreward.model.backend.MyRewardDetailBean;
import com.ixvovo.mmrmreward.model.backend.MyRewardDetailBody;
import com.ixvovo.mmrmreward.model.backend.MyRewardDetailResponse;
import com.ixvovo.mmrmreward.model.backend.ObtainPointsBean;
import com.ixvovo.mmrmreward.model.backend.RewardRedeemBody;
import com.ixvovo.mmrmreward.model.backend.RewardRedeemResponse;
import com.ixvovo.mmrmreward.model.backend.RewardRedeemResultBean;
import com.ixvovo.mmrmreward.model.local.MyRewardDetailCouponBean;
import com.ixvovo.mmrmreward.network.RewardAPI;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaformview.FormView;

import couponview.CouponTicketItemView;

import app.adapter.DividerField;

import app.form.FormAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;


import router.RouterBuilder;

import stream.ListStream;

import textstyle.TextStyler;

/**
 * Shows the detail of a reward the user has redeemed (or is about to redeem)
 * and lets them trigger the redeem action.
 */
public class MyRewardDetailActivity extends BaseActivity {

    private TextView titleView;

    private TextView subtitleView;

    private FormView metaView;

    private FormView couponListView;

    private FormView pointsListView;

    private FormView remarkView;

    private TextView redeemButton;

    /**
     * Id sent to the detail request. It is -1 when the extras lack the key, and it stays 0 when
     * there are no extras at all.
     */
    private int rewardId;
    /**
     * Null until a detail response with data arrives. Every populate method and updateRedeemButton
     * check it, so rendering before then leaves the views untouched.
     */
    private MyRewardDetailBean detail;
    /**
     * Coupon lookup results keyed by coupon id. Store lookups later update entries in place, so an
     * entry must exist before its store result arrives.
     */
    private Map<Integer, MyRewardDetailCouponBean> couponBeans = new HashMap<>();
    /**
     * Point lookup results keyed by point id. The point callback replaces this whole map rather
     * than merging into it.
     */
    private Map<Integer, PointInformationResponseBean> pointInfos = new HashMap<>();
    /**
     * Brand lookup results keyed by brand id. New results are merged in with putAll, so earlier
     * entries survive later lookups.
     */
    private Map<Integer, BrandInformationBean> brandInfos = new HashMap<>();
    // class names of the requests still running; rendering waits until this is empty
    private List<String> pendingRequests = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.layout_my_reward_detail;
    }

    /**
     * Order matters: the views must be bound before initViews styles them, and rewardId must be
     * read before requestRewardDetail sends it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        readIntent();
        initViews();
        requestRewardDetail();
    }

    /**
     * Finds the views of the layout.
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.TITLE_VIEW);
        subtitleView = (TextView) findViewById(R.id.SUBTITLE_VIEW);
        metaView = (FormView) findViewById(R.id.META_LIST);
        couponListView = (FormView) findViewById(R.id.COUPON_LIST);
        pointsListView = (FormView) findViewById(R.id.POINTS_LIST);
        remarkView = (FormView) findViewById(R.id.REMARK_LIST);
        redeemButton = (TextView) findViewById(R.id.REDEEM_BUTTON);
    }

    /**
     * Reads the reward id that triggered this screen.
     */
    private void readIntent() {
        // Without extras the method returns early, so rewardId keeps its default of 0 and the
        // detail request is sent with that id.
        if (getIntent() == null || getIntent().getExtras() == null)
            return;
        rewardId = getIntent().getExtras().getInt("my_reward_detail_reward_id", -1);
    }

    /**
     * Sets the page title, retry handler and the redeem button.
     */
    private void initViews() {
        setNavTitleText(AppConfig.getInstance().getStringId("myrewarddetail_title"));
        // A tap on the error view re-runs the whole detail request, which registers a new pending
        // entry and shows the progress dialog again.
        setOnErrorViewClickListener(this::onRetryClick);
        titleView.setTextColor(AppConfig.getInstance().getColor("background_text_main"));
        subtitleView.setTextColor(AppConfig.getInstance().getColor("background_text_main"));
        TextStyler.applyStyle(redeemButton);
        redeemButton.setOnClickListener(this::onRedeemClick);
    }

    /**
     * --- retry ---------------------------------------------------------------
     **/

    private void onRetryClick(View v) {
        requestRewardDetail();
    }

    /**
     * --- redeem --------------------------------------------------------------
     **/

    private void onRedeemClick(View v) {
        // Redeems using the my_reward_id from the loaded detail, not the rewardId taken from the
        // intent.
        requestRedeem(detail.getMy_reward_id());
    }

    /**
     * Marks an obtained item (coupon or point) with the "redeemed" overlay.
     */
    private void applyObtainedMask(TicketImageView imageView) {
        imageView.setMaskColor(ContextCompat.getColor(mContext, R.color.MASK_COLOR));
        imageView.setMaskTextColor(ContextCompat.getColor(mContext, R.color.MASK_TEXT_COLOR));
        imageView.setMaskImage(AppConfig.getInstance().getImage("img_reward_list_obtained_n"));
    }

    /**
     * --- render sync (join-state transition) ---------------------------------
     **/

    private void renderIfLoaded() {
        // pendingRequests is a list, so the same provider name can appear several times, for
        // example once per store lookup. Each remove drops one occurrence, so every add needs
        // exactly one matching remove before the sections render.
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
            populateDetailInfo();
            populateCoupons();
            populatePoints();
            populateRemark();
            updateRedeemButton();
        }
    }

    /**
     * --- brand info ----------------------------------------------------------
     **/

    private void requestBrandInfo(List<Integer> brandIds) {
        // With no brand provider, nothing is registered and no brand info is loaded.
        // addCouponTicket then falls back to an empty BrandInformationBean for every coupon.
        if (getBrandInfoProvider() != null) {
            pendingRequests.add(getBrandInfoProvider().getClass().getName());
            getBrandInfoProvider().getBrandInformation(brandIds, brandInfos -> {
                // The results are merged before the pending entry is removed, so the render this
                // callback may trigger already sees the brands.
                this.brandInfos.putAll(brandInfos);
                pendingRequests.remove(getBrandInfoProvider().getClass().getName());
                renderIfLoaded();
            });
        }
    }

    /**
     * --- Network / API (request + result + sending state, per API) ----------
     **/

    private RequestCallback<MyRewardDetailResponse> detailCallback = new RequestCallback<MyRewardDetailResponse>() {
        @Override
        public void onRequestSuccess(MyRewardDetailResponse response) {
            // A response without data counts as an error. In that case detail stays as it was and
            // no coupon or point lookups start.
            if (response.getData() != null) {
                setErrorStatus(false);
                detail = response.getData();
                // Both fan-out requests register their pending entries inside these calls. If
                // onRequestDone runs after this method, the list is still non-empty when the
                // detail entry is removed, and rendering waits for them.
                requestCouponInfo(detail.getObtainCouponIdList());
                requestPointInfos(detail.getObtainPointsIdList());
            } else {
                setErrorStatus(true);
            }
        }

        @Override
        public void onRequestDone(String api) {
            // Removes the name passed in by the observer and then tries to render. This runs after
            // both success and failure.
            pendingRequests.remove(api);
            renderIfLoaded();
        }

        @Override
        public void onRequestFailure(boolean tokenExpired, String errCode, String errMsg) {
            // On failure detail keeps its previous value. The error view is shown, and its retry
            // listener repeats the request.
            setErrorStatus(true);
            Utility.showRequestFailureDialog(mContext, tokenExpired, errMsg);
        }
    };

    private void requestRewardDetail() {
        showProgressDialog();
        // Registered before the call is made, so a lookup that completes quickly cannot empty the
        // list while the detail request is still running.
        pendingRequests.add(detailCallback.getClass().getName());
        MyRewardDetailBody.Params params = new MyRewardDetailBody.Params();
        params.setMy_reward_id(rewardId);
        RewardAPI.getInstance().myRewardDetail(new MyRewardDetailBody(params),
                new ApiObserver<>(mContext, detailCallback));
    }

    private RequestCallback<RewardRedeemResponse> redeemCallback = new RequestCallback<RewardRedeemResponse>() {
        @Override
        public void onRequestSuccess(RewardRedeemResponse response) {
            // The message comes from the result bean, which builds it with the context. Confirming
            // the dialog leaves this screen through onDialogConfirm.
            RewardRedeemResultBean result = response.getData();
            Utility.showCommonDialog(mContext, result.getRedeemResultMessage(mContext), this::onDialogConfirm);
        }

        private void onDialogConfirm(View v) {
            // SINGLE_TOP together with CLEAR_TOP makes Android reuse the target activity if it is
            // already in the task and finish the activities above it, including this one.
            RouterBuilder.getInstance()
                    .build(getString(R.string.REDEEM_DONE_PATH))
                    .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation(mContext);
        }

        @Override
        public void onRequestDone(String api) {
            // The redeem request only shows and dismisses the progress dialog. It never touches
            // pendingRequests, so it does not trigger a re-render.
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean tokenExpired, String errCode, String errMsg) {
            Utility.showRequestFailureDialog(mContext, tokenExpired, errMsg);
        }
    };

    private void requestRedeem(int myRewardId) {
        showProgressDialog();
        RewardRedeemBody.Params params = new RewardRedeemBody.Params();
        params.setMy_reward_id(myRewardId);
        RewardAPI.getInstance().rewardRedeem(new RewardRedeemBody(params),
                new ApiObserver<>(mContext, redeemCallback));
    }

    /**
     * --- Coupon handling -----------------------------------------------------
     **/

    private void requestCouponInfo(List<Integer> couponIds) {
        showProgressDialog();
        // One entry covers the whole coupon lookup. Both the success and the failure callback
        // remove it exactly once.
        pendingRequests.add(getMyCouponInfoProvider().getClass().getName());
        getMyCouponInfoProvider().getCouponInformation(couponIds, false, coupons -> {
            setErrorStatus(false);
            // Each coupon becomes a local bean holding only what the ticket shows. Only the first
            // brand id is kept, and a coupon with no brands keeps the bean's default brand id.
            ListStream.ofEntries(coupons)
                    .map(entry -> {
                        MyRewardDetailCouponBean c = new MyRewardDetailCouponBean(entry.getValue().getCoupon_id());
                        if (!entry.getValue().getBrand_ids().isEmpty())
                            c.setBrandId(entry.getValue().getBrand_ids().get(0));
                        c.setCouponName(entry.getValue().getTitle());
                        c.setCouponImageUrl(entry.getValue().getFeature_image().getUrl());
                        c.setCouponTotal(entry.getValue().getTotal());
                        c.setCouponDuration(entry.getValue().getDuration());
                        return c;
                    })
                    .forEach(coupon -> couponBeans.put(coupon.getCouponId(), coupon));
            // One store lookup is started per distinct coupon id. If two entries share id 12, only
            // one lookup is sent for 12.
            ListStream.ofEntries(coupons)
                    .map(entry -> entry.getValue().getCoupon_id())
                    .distinct()
                    .forEach(this::requestStoreInfo);
            // Collects the first brand of each coupon that has one, without duplicates. For
            // coupons with brands [5,7], [5] and [], the request is [5].
            requestBrandInfo(ListStream.ofEntries(coupons)
                    .filterNot(entry -> entry.getValue().getBrand_ids().isEmpty())
                    .map(entry -> entry.getValue().getBrand_ids().get(0))
                    .distinct()
                    .toList());
            // The store and brand lookups above have already added their own entries, so removing
            // this one does not render yet while they are still running.
            pendingRequests.remove(getMyCouponInfoProvider().getClass().getName());
            renderIfLoaded();
        }, (needClearConditionData, errCode, message) -> {
            // Even after a failure the entry is removed and a render is attempted, so the other
            // sections still appear instead of waiting forever.
            Utility.showRequestFailureDialog(mContext, needClearConditionData, message);
            setErrorStatus(true);
            pendingRequests.remove(getMyCouponInfoProvider().getClass().getName());
            renderIfLoaded();
        });
    }

    private void requestStoreInfo(int couponId) {
        // Without a store provider, the coupon beans keep their default availability values.
        if (getStoreProvider() != null) {
            showProgressDialog();
            pendingRequests.add(getStoreProvider().getClass().getName());
            getStoreProvider().searchCouponAvailableStore(couponId, results -> {
                // The bean may be missing if no coupon entry was built for this id. The result is
                // then dropped, but the pending entry is still cleared.
                MyRewardDetailCouponBean coupon = couponBeans.get(couponId);
                if (coupon != null) {
                    coupon.setAll_brands_avaliable(results.isAll_brands_avaliable());
                    // Only the number of stores is shown, stored as text. For example, three store
                    // ids become "3".
                    coupon.setCouponAvailableStore(String.valueOf(results.getStore_ids().size()));
                }
                pendingRequests.remove(getStoreProvider().getClass().getName());
                renderIfLoaded();
            }, (needClearConditionData, errCode, message) -> {
                Utility.showRequestFailureDialog(mContext, needClearConditionData, message);
                setErrorStatus(true);
                // This failure path mirrors the success path, so each add made for this lookup is
                // matched by one remove.
                pendingRequests.remove(getStoreProvider().getClass().getName());
                renderIfLoaded();
            });
        }
    }

    /**
     * Falls back to a bean holding only the id, so every coupon id listed in the detail still gets
     * a ticket even when its lookup returned nothing.
     */
    private MyRewardDetailCouponBean getCouponBean(Integer couponId) {
        MyRewardDetailCouponBean bean = couponBeans.get(couponId);
        return bean == null ? new MyRewardDetailCouponBean(couponId) : bean;
    }

    private void addCouponTicket(FormAdapter adapter, int itemSpace, int index, MyRewardDetailCouponBean bean) {
        // brandInfos may lack the id when the brand provider is absent or returned nothing. The
        // empty bean keeps the code below from looking up a missing entry.
        BrandInformationBean info = brandInfos.get(bean.getBrandId());
        if (info == null)
            info = new BrandInformationBean();
        List<KeyValueBean> list = new ArrayList<>();
        // Builds label, colon and duration as one key with no value, for example label "Valid",
        // colon ":" and duration "30 days" joined together.
        String duration = String.format("%s%s%s",
                getString(AppConfig.getInstance().getStringId("myrewarddetail_obtaincouponduration")),
                getString(AppConfig.getInstance().getStringId("g_colon")),
                bean.getCouponDuration());
        KeyValueBean durationKeyValue = new KeyValueBean();
        durationKeyValue.setKey(duration);
        list.add(durationKeyValue);
        KeyValueBean infoKeyValue = new KeyValueBean();
        // When all brands are available, the line shows only the total. Otherwise it shows the
        // store count and the total.
        infoKeyValue.setKey(bean.isAll_brands_avaliable() ?
                getString(AppConfig.getInstance().getStringId("myrewarddetail_obtaincouponinfo"), bean.getCouponTotal()) :
                getString(AppConfig.getInstance().getStringId("myrewarddetail_obtaincouponinfoallbrands"), bean.getCouponAvailableStore(), bean.getCouponTotal()));
        list.add(infoKeyValue);
        TicketView ticket = new TicketView(mContext)
                .setLeftLayoutSize(getResources().getDimensionPixelSize(R.dimen.TICKET_LEFT_WIDTH), getResources().getDimensionPixelSize(R.dimen.TICKET_LEFT_HEIGHT))
                .setLeftLayoutMask(AppConfig.getInstance().getImage("img_common_coupon_mask_left"))
                .setContentViewMask(AppConfig.getInstance().getImage("img_common_coupon_mask_right"))
                .setTitleText(bean.getCouponName())
                .setKeyValueData(list);
        ticket.getDescriptionView().getKeyValueView().setIsItemSingleLine(true);
        // Coupons of a redeemed reward get the obtained overlay. Other statuses show the plain
        // ticket.
        if (TextUtils.equals(detail.getStatus(), "redeemed")) {
            applyObtainedMask(ticket.getTicketImageView());
        }
        ticket.setItemClickListener(v -> {
            RouterBuilder.getInstance()
                    .build(getString(R.string.COUPON_DETAIL_PATH))
                    .withInt("coupon_detail_coupon_id", bean.getCouponId())
                    .navigation(mContext);
        });
        // In single-brand apps the brand icon and label are hidden. Otherwise the brand's small
        // image and title are shown, which come from the empty bean when no brand info exists.
        if (AppConfig.getInstance().getAppSetting().isSingleBrand()) {
            ticket.getDescriptionView().getIconLabelContainer().setVisibility(View.GONE);
        } else {
            ticket.setIconImageUrl(info.getFeature_image_small().getUrl()).setLabelText(info.getTitle());
        }
        // The image loads asynchronously and is set on the ticket once the bitmap arrives, which
        // may be after the adapter is attached.
        ImageHelper.loadImageBitmap(mContext, bean.getCouponImageUrl(),
                bitmap -> ticket.setImageBitmap(bitmap));
        adapter.add(ticket);
        // Adds a divider after every ticket except the last one. For three coupon ids, the indexes
        // are 0, 1 and 2, so dividers follow 0 and 1, giving five items.
        if (index != detail.getObtainCouponIdList().size() - 1)
            adapter.add(new DividerField(mContext).setHeight(itemSpace));
    }

    private void populateCoupons() {
        if (detail != null) {
            int itemSpacing = getResources().getDimensionPixelSize(R.dimen.COUPON_ITEM_SPACING);
            FormAdapter adapter = new FormAdapter();
            // The rows follow the order of the detail's coupon id list, not the order of the
            // lookup results.
            ListStream.of(detail.getObtainCouponIdList())
                    .map(this::getCouponBean)
                    .forEachIndexed((i, item) -> addCouponTicket(adapter, itemSpacing, i, item));
            couponListView.setAdapter(adapter);
        }
    }

    /**
     * --- Points handling -----------------------------------------------------
     **/

    private void requestPointInfos(List<Integer> obtainPoints) {
        showProgressDialog();
        // Starts one point lookup per id in the list. Each lookup registers its own pending entry.
        ListStream.of(obtainPoints)
                .forEach(id -> requestPointDetail(obtainPoints, id));
    }

    private void requestPointDetail(List<Integer> obtainPoints, Integer pointId) {
        // This call sends the whole id set, not just pointId, and the callback stores whatever map
        // it receives.
        pendingRequests.add(getPointInfoProvider().getClass().getName());
        PointDueToExpireBody.Params params = new PointDueToExpireBody.Params();
        params.setPoint_id(pointId);
        getPointInfoProvider().getPointInformation(new HashSet<>(obtainPoints), infos -> {
            // Replaces the map instead of merging, so the last callback to finish decides which
            // point infos are rendered.
            this.pointInfos = infos;
            pendingRequests.remove(getPointInfoProvider().getClass().getName());
            renderIfLoaded();
        });
    }

    private void populatePoints() {
        if (detail != null) {
            int itemSpacing = getResources().getDimensionPixelSize(R.dimen.POINT_ITEM_SPACING);
            FormAdapter adapter = new FormAdapter();
            // The rows follow the detail's obtain_points list. The index counts every entry,
            // including ones skipped in addPointTicket.
            ListStream.of(detail.getObtain_points())
                    .forEachIndexed((i, item) -> addPointTicket(adapter, itemSpacing, i, item));
            pointsListView.setAdapter(adapter);
        }
    }

    private void addPointTicket(FormAdapter adapter, int itemSpace, int index, ObtainPointsBean bean) {
        PointInformationResponseBean info = pointInfos.get(bean.getPoint_id());
        // A point without looked-up info gets no ticket and no divider.
        if (info == null) return;
        // The date pattern comes from a localized string, and the end date of the point is
        // formatted with it.
        SimpleDateFormat sdf = new SimpleDateFormat(getString(AppConfig.getInstance().getStringId("myrewarddetail_obtainpointdurationdatetimeformat")));
        CouponTicketItemView point = new CouponTicketItemView(mContext)
                .loadImage(info.getFeature_image().getUrl())
                .setTitle(getString(AppConfig.getInstance().getStringId("myrewarddetail_pointamount"), info.getTitle(), bean.getAmount()))
                .setSubtitle(getString(AppConfig.getInstance().getStringId("myrewarddetail_obtainpointduration"), Utility.getDisplayDateFromResponse(mContext, info.getPoint_circulate_end_datetime(), sdf)));
        if (TextUtils.equals(detail.getStatus(), "redeemed")) {
            applyObtainedMask(point.getTicketImageView());
        }
        point.setItemClickListener(v -> {
            RouterBuilder.getInstance()
                    .build(getString(R.string.POINT_DETAIL_PATH))
                    .withInt("my_point_detail_point_id", info.getPoint_id())
                    .navigation(mContext);
        });
        adapter.add(point);
        // Adds a divider after every point except the last, using the same rule as the coupon
        // list.
        if (index != detail.getObtain_points().size() - 1)
            adapter.add(new DividerField(mContext).setHeight(itemSpace));
    }

    /**
     * --- Detail sections -----------------------------------------------------
     **/

    private void updateRedeemButton() {
        if (detail != null) {
            // The button is made visible before the switch, so a status matching no case leaves it
            // visible with its current text and enabled state.
            redeemButton.setVisibility(View.VISIBLE);
            // "available" enables redeeming, "refund" hides the button, and "redeemed" shows a
            // disabled label.
            switch (detail.getStatus()) {
                case "available":
                    redeemButton.setVisibility(View.VISIBLE);
                    redeemButton.setEnabled(true);
                    redeemButton.setText(AppConfig.getInstance().getStringId("myrewarddetail_b_redeem"));
                    break;
                case "refund":
                    redeemButton.setVisibility(View.GONE);
                    break;
                case "redeemed":
                    redeemButton.setVisibility(View.VISIBLE);
                    redeemButton.setEnabled(false);
                    redeemButton.setText(AppConfig.getInstance().getStringId("myrewarddetail_b_redeemed"));
                    break;
            }
        }
    }

    private void populateDetailInfo() {
        if (detail != null) {
            // Only a refunded reward gets its own page title. Every other status resets the title
            // to the default set in initViews.
            switch (detail.getStatus()) {
                case "refund":
                    setNavTitleText(AppConfig.getInstance().getStringId("myrewarddetail_refundtitle"));
                    break;
                default:
                    setNavTitleText(AppConfig.getInstance().getStringId("myrewarddetail_title"));
                    break;
            }
            titleView.setText(detail.getTitle());
            subtitleView.setText(detail.getSubtitle());

            FormAdapter adapter = new FormAdapter();
            // The meta rows from the detail are shown as key and value pairs joined by the colon
            // string, in the secondary text colour.
            adapter.add(new KeyValueView(mContext)
                    .setKeyValueTextSize(R.dimen.KEY_VALUE_TEXT_SIZE)
                    .setKeyValueTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("background_text_second")))
                    .setSeparator(AppConfig.getInstance().getStringId("g_colon"))
                    .addKeyValueDataList(detail.getMeta())
                    .setKeyTextWidthByTextLength(0)
                    .build());
            metaView.setAdapter(adapter);
        }
    }

    private void populateRemark() {
        if (detail != null) {
            KeyValueBean remarkKv = new KeyValueBean();
            remarkKv.setKey(getString(AppConfig.getInstance().getStringId("myrewarddetail_remark")));
            remarkKv.setValue(detail.getRemark());
            // The remark is wrapped as a single key and value pair, so it uses the same key-value
            // view and styling as the meta section.
            List remarkList = Collections.singletonList(remarkKv);
            FormAdapter adapter = new FormAdapter();
            adapter.add(new KeyValueView(mContext)
                    .setKeyValueTextSize(R.dimen.KEY_VALUE_TEXT_SIZE)
                    .setKeyValueTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("background_text_second")))
                    .setSeparator(AppConfig.getInstance().getStringId("g_colon"))
                    .addKeyValueDataList(remarkList)
                    .setKeyTextWidthByTextLength(0)
                    .build());
            remarkView.setAdapter(adapter);
        }
    }
}

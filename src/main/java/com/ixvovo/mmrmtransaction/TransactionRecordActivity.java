/*
 * Shows the detail of one transaction whose id arrives in the intent extra
 * "transaction_detail_transaction_id". onCreate builds the static header sections and then sends
 * the detail request. The success callback stores the response in transactionDetail and looks up
 * the transaction's brand. Once the brand lookup answers, bindDetail fills the shared recordView
 * and builds the detail form. That form holds one section per entry, followed by subtotal and
 * total rows. A failure shows a dialog and the error view, and tapping the error view sends the
 * request again.
 */
package com.ixvovo.mmrmtransaction;

import tw.com.beyondplaza.vip.R;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.backdrop.DrawableFactory;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.KeyValueItem;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.formitem.RecordView;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmtransactionapi.model.backend.TransactionDetailBean;
import com.ixvovo.mmrmtransactionapi.model.backend.TransactionDetailBody;
import com.ixvovo.mmrmtransactionapi.model.backend.TransactionDetailResponse;
import com.ixvovo.mmrmtransactionapi.model.backend.TransactionEntryBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaformview.FormView;

import appconfig.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import transaction.network.TransactionApi;

import app.form.FormAdapter;

import app.adapter.DividerField;
import app.adapter.LabelField;

import formsection.KeyValueSectionBuilder;


import app.util.ScreenUtils;

import stream.ListStream;

public class TransactionRecordActivity extends BaseActivity {

    private FloatingButtonHelper floatingButtonHelper;
    private FormView headerForm;
    private FormView detailForm;
    /**
     * Created in setupRecordSections and only filled later by bindDetail, so it has to exist
     * before the detail response comes back.
     */
    private RecordView recordView;

    /**
     * Stays 0 when the intent carries no extras.
     */
    private int transactionId;
    private BrandInformationBean brandInfo;
    /**
     * Written by the success callback before the brand lookup starts, and read by bindDetail when
     * that lookup answers.
     */
    private TransactionDetailBean transactionDetail;

    private RequestCallback<TransactionDetailResponse> detailCallback =
            new RequestCallback<TransactionDetailResponse>() {

                @Override
                public void onRequestSuccess(TransactionDetailResponse responseData) {
                    setErrorStatus(false);

                    // The request concerns a single transaction, so the brand list always holds
                    // exactly one id.
                    int brandId = responseData.getData().getBrand_id();
                    List<Integer> brandIdList = new ArrayList<>();
                    brandIdList.add(brandId);
                    transactionDetail = responseData.getData();

                    // Without a brand info provider, bindDetail is never reached and the detail
                    // form stays empty.
                    if (getBrandInfoProvider() != null) {
                        getBrandInfoProvider().getBrandInformation(brandIdList,
                                brandInfoMap -> onBrandInfoLoaded(brandId, brandInfoMap));
                    }

                }

                @Override
                public void onRequestDone(String apiId) {
                    // Runs on success and on failure alike, closing the dialog that requestDetail
                    // opened.
                    dismissProgressDialog();
                }

                @Override
                public void onRequestFailure(boolean isOffline, String responseCode,
                                             String responseMessage) {
                    Utility.showRequestFailureDialog(mContext,
                            isOffline, responseMessage, null);
                    setErrorStatus(true);
                }

                private void onBrandInfoLoaded(int brandId,
                                               Map<Integer, BrandInformationBean> brandInfoMap) {
                    // Falls back to an empty bean when the id is not in the map, so bindDetail
                    // never reads a null brandInfo.
                    brandInfo = brandInfoMap.get(brandId) != null
                            ? brandInfoMap.get(brandId) : new BrandInformationBean();
                    bindDetail();
                }

            };

    @Override
    protected int getContentView() {
        return R.layout.transaction_record_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters. initViews must run before setupNavigation, which styles detailForm.
        // initData must run before requestDetail, which sends transactionId. setupRecordSections
        // must run before requestDetail, because the response path ends in bindDetail, which uses
        // recordView.
        initViews();
        initData();
        setupNavigation();
        setupRecordSections();
        requestDetail();

    }

    /**
     * initial form view
     */
    private void initViews() {

        headerForm = findViewById(R.id.transaction_header_form);
        detailForm = findViewById(R.id.transaction_detail_form);
    }

    /**
     * read the transaction id from the intent
     */
    private void initData() {
        // A missing intent or missing extras leaves transactionId at 0, and the request is still
        // sent.
        if (getIntent() != null && getIntent().getExtras() != null) {
            transactionId = getIntent().getExtras()
                    .getInt("transaction_detail_transaction_id");
        }

        floatingButtonHelper = new FloatingButtonHelper(mContext);

    }

    /**
     * error status click to re-send api
     *
     * @param view the view of the button
     */
    private void retry(View view) {
        // Reuses the same callback, so a successful retry clears the error view and rebinds
        // everything.
        requestDetail();
    }

    /**
     * set up toolbar title and retry listener
     */
    public void setupNavigation() {
        setNavTitleText(AppConfig.getInstance().getStringId("txnrecord_title"));
        // Tapping the error view sends the detail request again.
        setOnErrorViewClickListener(view -> this.retry(view));

        detailForm.setBackground(DrawableFactory.getInstance().roundedBox());
    }

    /**
     * request the transaction detail
     */
    private void requestDetail() {
        TransactionDetailBody.Params params = new TransactionDetailBody.Params();
        params.setTransaction_id(transactionId);
        // The member access token is read at request time, so each retry picks up the current
        // token.
        TransactionDetailBody body = new TransactionDetailBody(params,
                MemberHelper.getMemberAccessToken(mContext));
        // The progress dialog stays up until detailCallback.onRequestDone closes it.
        showProgressDialog();
        TransactionApi.getInstance().getTransactionDetail(body, new ApiObserver<>(mContext, detailCallback));
    }

    /**
     * set up the section titles and the record view of the header form
     */
    public void setupRecordSections() {

        // The header form stacks a spacer, the info title, a spacer, the record view, a spacer,
        // the entries title and a final spacer. Only recordView gets content later.
        FormAdapter adapter = new FormAdapter();
        int margin16 = getResources().getDimensionPixelSize(R.dimen.general_margin_16);

        LabelField titleView = new LabelField(mContext)
                .setLabelTextRes(AppConfig.getInstance().getStringId("txnrecord_infotitle"))
                .setLabelTextColor(ContextCompat.getColor(
                        mContext,
                        AppConfig.getInstance().getColorId("background_text_second")))
                .setLabelTextSize(R.dimen.label_text_size)
                .setPadding2(margin16, 0, margin16, 0);

        recordView = new RecordView(mContext).setTitleTextColor(ContextCompat
                .getColor(
                        mContext,
                        AppConfig.getInstance().getColorId("common_list_main_text")))
                .setTitleTextSize(R.dimen.content_text_size)
                .setAmountTextColor(ContextCompat
                        .getColor(
                                mContext,
                                AppConfig.getInstance().getColorId("common_list_main_text")))
                .setAmountTextSize(R.dimen.label_text_size)
                .setSeparator(AppConfig.getInstance().getStringId("g_colon"));

        LabelField entriesView = new LabelField(mContext)
                .setLabelTextRes(AppConfig.getInstance().getStringId("txnrecord_entriestitle"))
                .setLabelTextColor(ContextCompat.getColor(
                        mContext,
                        AppConfig.getInstance().getColorId("background_text_second")))
                .setLabelTextSize(R.dimen.label_text_size)
                .setPadding2(margin16, 0, margin16, 0);

        adapter.addField(new DividerField(mContext)
                .setHeight(getResources().getDimensionPixelSize(R.dimen.section_top_spacing)));
        adapter.addField(titleView);
        adapter.addField(new DividerField(mContext)
                .setHeight(getResources().getDimensionPixelSize(R.dimen.section_bottom_spacing)));
        adapter.addField(recordView);
        adapter.addField(new DividerField(mContext)
                .setHeight(getResources().getDimensionPixelSize(R.dimen.section_top_spacing)));
        adapter.addField(entriesView);
        adapter.addField(new DividerField(mContext)
                .setHeight(getResources().getDimensionPixelSize(R.dimen.section_bottom_spacing)));

        headerForm.setAdapter(adapter);
    }

    /**
     * Adds one section for an entry and a separator line after it. Example: for price 50, quantity
     * 2 and total 100, the key comes from the quantity template with 50 and 2, and the value from
     * the amount template with 100. margin16 is used as the section's top and bottom padding.
     */
    private void addEntryItems(int margin16, FormAdapter adapter, TransactionEntryBean bean) {

        KeyValueBean kvBean = new KeyValueBean();
        kvBean.setKey(getString(AppConfig.getInstance().getStringId("txnrecord_quantity"),
                bean.getPrice(), bean.getQuantity()));
        kvBean.setValue(getString(AppConfig.getInstance().getStringId("txnrecord_amount"),
                bean.getTotal()));
        List<KeyValueBean> entryMeta = new ArrayList<>();
        entryMeta.add(kvBean);

        adapter.addField(new KeyValueSectionBuilder(mContext)
                .setPadding(0, margin16, 0, margin16)
                .setTitle(bean.getTitle())
                .setKeyValueData(entryMeta).build());

        adapter.addField(new DividerField(mContext)
                .setHeight(getResources().getDimensionPixelSize(R.dimen.divider_line_height))
                .setBackgroundColor2(ContextCompat.getColor(
                        mContext,
                        AppConfig.getInstance().getColorId("common_list_separate_line"))));
    }

    /**
     * set the amount and meta for view
     */
    private void bindDetail() {

        // Only the exact type "normal" uses the positive amount template. Any other value,
        // including null, uses the negative one. Both templates are filled with the same raw
        // amount.
        String amount = TextUtils.equals(transactionDetail.getTransaction_type(),
                "normal") ?
                getString(AppConfig.getInstance().getStringId("txn_positiveamount"),
                        transactionDetail.getAmount()) :
                getString(AppConfig.getInstance().getStringId("txn_negativeamount"),
                        transactionDetail.getAmount());

        // Despite its name, this value is taken from detail_spacing. It is passed on to
        // addEntryItems as padding and also pads the summary rows.
        int margin16 = getResources().getDimensionPixelSize(R.dimen.detail_spacing);

        FormAdapter adapter = new FormAdapter();

        //bind and set the detail
        List<KeyValueBean> metaList = new ArrayList<>(transactionDetail.getMeta());

        // The note is added to a new copy of the list, so the response's own meta list is left
        // unchanged. An empty or null note adds no row.
        if (!TextUtils.isEmpty(transactionDetail.getNote())) {
            KeyValueBean noteBean = new KeyValueBean(mContext.getString(
                    AppConfig.getInstance().getStringId("txn_note")),
                    transactionDetail.getNote());
            metaList.add(noteBean);
        }

        // Fills the record view created in setupRecordSections. Its icon and title come from the
        // brand, or from the empty fallback bean.
        recordView.setIcon(brandInfo.getFeature_image_small().getUrl())
                .setTitleText(brandInfo.getTitle())
                .setAmountText(amount)
                .setKeyValueData(metaList)
                .build();

        //bind and sum up the entries

        ListStream.of(transactionDetail.getTransaction_entries()).forEach(
                (TransactionEntryBean bean) -> addEntryItems(margin16, adapter, bean));

        // At this point the entry sections have already been added. The subtotal row follows them
        // and shows the whole transaction amount.
        List<KeyValueBean> summaryList = new ArrayList<>();
        KeyValueBean summary1Bean = new KeyValueBean();
        summary1Bean.setKey(getString(AppConfig.getInstance().getStringId("txnrecord_subtatal")));
        summary1Bean.setValue(getString(AppConfig.getInstance().getStringId("txnrecord_amount"),
                transactionDetail.getAmount()));
        summaryList.add(summary1Bean);

        // Only top padding is set here, so the subtotal row sits directly above the total row.
        KeyValueView summaryView = new KeyValueView(mContext).setPadding(0, margin16, 0, 0)
                .setKeyValueTextSize(R.dimen.content_text_size)
                .setKeyValueTextColor(ContextCompat
                        .getColor(
                                mContext,
                                AppConfig.getInstance().getColorId("common_list_main_text")))
                .setSeparator(AppConfig.getInstance().getStringId("g_colon"))
                .setValueTextGravity(Gravity.RIGHT)
                .addKeyValueDataList(summaryList)
                .build();

        // The total row uses the same amount template and amount as the subtotal, coloured with
        // the important-text colour.
        KeyValueItem summary2View = new KeyValueItem(mContext).setKeyText(
                AppConfig.getInstance().getStringId("txnrecord_total"))
                .setKeyTextColor(ContextCompat
                        .getColor(
                                mContext,
                                AppConfig.getInstance().getColorId("text_important")))
                .setSeparatorTextColor(ContextCompat
                        .getColor(
                                mContext,
                                AppConfig.getInstance().getColorId("text_important")))
                .setValueTextColor(ContextCompat
                        .getColor(
                                mContext,
                                AppConfig.getInstance().getColorId("text_important")))
                .setKeyTextSize(R.dimen.content_text_size)
                .setSeparatorText(AppConfig.getInstance().getStringId("g_colon"))
                .setSeparatorTextSize(R.dimen.content_text_size)
                .setValueText(getString(AppConfig.getInstance().getStringId("txnrecord_amount"),
                        transactionDetail.getAmount()))
                .setValueTextSize(R.dimen.content_text_size)
                .setValueTextGravity(Gravity.RIGHT)
                .setPaddingBottom(margin16);

        // The key width is five times the content text size in pixels, capped at the screen width.
        // For example, a text size of 42 px gives 210 px. On a 180 px wide screen the value would
        // be cut to 180.
        int keyWidth = mContext.getResources().getDimensionPixelSize(R.dimen.content_text_size) * 5;
        keyWidth = keyWidth > ScreenUtils.getScreenWidth((Activity) mContext) ?
                ScreenUtils.getScreenWidth((Activity) mContext) : keyWidth;

        // The key view's existing layout params are changed in place, before the field is handed
        // to the adapter.
        ViewGroup.LayoutParams keyLayoutParams = summary2View.getKey().getLayoutParams();
        keyLayoutParams.width = keyWidth;

        adapter.addField(summaryView);
        adapter.addField(summary2View);

        // Setting a new adapter replaces anything from an earlier bind, so a retry does not
        // duplicate the entry sections.
        detailForm.setAdapter(adapter);
    }

}

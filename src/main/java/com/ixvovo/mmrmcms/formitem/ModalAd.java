/*
 * Shows a full-screen dialog that pages through ad images, one page per CMS list item. Items
 * arrive either directly through showModalAd(list) or from a CMS search request of type
 * "modal_ad". The request callback collects results, records any failure and reports completion,
 * then updateWorkStatus decides whether to show. Tapping an image closes the dialog and passes its
 * item to the registered click listener. The close button only dismisses the dialog.
 */
package com.ixvovo.mmrmcms.formitem;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;


import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemResponse;
import com.ixvovo.mmrmbase.widget.GeneralPagerAdapter;
import com.ixvovo.mmrmcms.network.CMSAPI;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import stream.ListStream;

/**
 * [開窗廣告] 燈箱廣告圖片
 * */
public class ModalAd {

    /**
     * For the fetch path the context must be a BaseActivity, because updateWorkStatus casts it to
     * hide the progress dialog.
     */
    private Context mContext;
    private Dialog mDialog;
    private ImageView mBtnClose;
    private ViewPager mViewPager;
    private CircleIndicator mPagerIndicator;

    /**
     * Items to display; every path appends to this list, so later calls add to earlier items
     * instead of replacing them.
     */
    private List<CMSSearchListItemBean> mCMSSearchListItemBeans = new ArrayList<>();
    /**
     * Pending request tags; a completed request's tag is removed here, and the dialog is shown
     * only when the list is empty.
     */
    private List<String> workList = new ArrayList<>();
    /**
     * Set by any request failure, which stops the dialog from showing after the fetch completes.
     */
    private boolean mErrorStatus;
    private ModalAdClickListener mClickListener;

    /**
     * Private so instances come from newInstance; builds and attaches the dialog content but does
     * not show it.
     */
    private ModalAd(Context context) {
        mContext = context;
        mDialog = new Dialog(mContext, R.style.dialogTheme);

        View rootView = View.inflate(mContext, R.layout.modal_ad, null);

        mBtnClose = rootView.findViewById(R.id.btnClose);
        mViewPager = rootView.findViewById(R.id.viewPager);
        mPagerIndicator = rootView.findViewById(R.id.pagerIndicator);

        rootView.setBackgroundColor(Color.TRANSPARENT);
        mBtnClose.setImageResource(AppConfig.getInstance().getDrawableId("btn_nav_close_darkbg_n"));

        mDialog.setContentView(rootView);
        mBtnClose.setOnClickListener(v -> mDialog.dismiss());

    }

    /**
     * Builds one ImageView per collected item, installs them in the pager, then shows the dialog
     * unless it is already open.
     */
    private void initView() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        List<ImageView> imageViewList = ListStream.of(mCMSSearchListItemBeans)
                .map(bean -> {
                    ImageView imageView = new ImageView(mContext);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    ImageHelper.loadImage(mContext, imageView, bean.getFeature_image().getUrl());
                    // Dismisses before notifying, so the listener runs with the dialog already
                    // closing.
                    imageView.setOnClickListener(v -> {
                        if (mDialog.isShowing())
                            mDialog.dismiss();

                        if (mClickListener != null) {
                            mClickListener.onClick(bean);
                        }
                    });

                    return imageView;
                })
                .toList();

        GeneralPagerAdapter mGeneralPagerAdapter = new GeneralPagerAdapter(imageViewList);
        mViewPager.setAdapter(mGeneralPagerAdapter);

        // With a single page the indicator is hidden; otherwise it is bound to the pager to track
        // the current page.
        if (imageViewList.size() == 1) {
            mPagerIndicator.setVisibility(View.GONE);
        } else {
            mPagerIndicator.setViewPager(mViewPager);
        }

        // The guard stops a second show call when initView runs while the dialog is already
        // visible.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }

    }

    /**
     * @param context Context
     * @return 實體化
     * */
    public static ModalAd newInstance(Context context) {
        return new ModalAd(context);
    }

    /**
     * Optional; when it is null, image taps only close the dialog.
     */
    public ModalAd setAdClickListener(ModalAdClickListener adClickListener) {
        mClickListener = adClickListener;

        return this;
    }

    /**
     * [功能說明] 若開窗圖片未帶入圖片時打的 API
     * */
    private RequestCallback mCMSSearchListItemRequestListener = new RequestCallback<CMSSearchListItemResponse>() {
        // Fires after success or failure, so the show decision waits until the data or the error
        // flag has been recorded.
        @Override
        public void onRequestDone(String s) {
            workList.remove(s);
            updateWorkStatus();
        }

        @Override
        public void onRequestSuccess(CMSSearchListItemResponse cmsSearchListItemResponse) {
            mCMSSearchListItemBeans.addAll(cmsSearchListItemResponse.getData());
        }

        @Override
        public void onRequestFailure(boolean isApiError, String errCode, String errMessage) {
            mErrorStatus = true;
        }
    };

    /**
     * Fetch path: the dialog appears only after the request completes with items and no error.
     */
    public void showModalAd() {
        performSearchCmsListItemRequest();
    }

    /**
     * Direct path: an empty list does nothing, so no dialog opens.
     */
    public void showModalAd(List<CMSSearchListItemBean> cmsSearchListItemBeans) {
        if (!cmsSearchListItemBeans.isEmpty()) {
            mCMSSearchListItemBeans.addAll(cmsSearchListItemBeans);
            initView();
        }
    }

    private void performSearchCmsListItemRequest() {
        CMSSearchListItemBody.Params params = new CMSSearchListItemBody.Params();
        // Asks the CMS only for items of type "modal_ad".
        params.setType("modal_ad");

        CMSSearchListItemBody body = new CMSSearchListItemBody(params);
        CMSAPI.getInstance().searchCMSListItem(body, new ApiObserver<>(mContext, mCMSSearchListItemRequestListener));
    }

    /**
     * Does nothing while tags remain; once none are left it hides the progress dialog and shows
     * the ads only if no failure occurred and at least one item was collected.
     */
    private void updateWorkStatus() {
        if (workList.isEmpty()) {
            ((BaseActivity) mContext).dismissProgressDialog();

            if (!mErrorStatus && !mCMSSearchListItemBeans.isEmpty()) {
                initView();
            }
        }
    }

    /**
     * Receives the item behind the tapped image.
     */
    public interface ModalAdClickListener {
        /**
         * @param cmsSearchListItemBean 點選 ModalAd
         * */
        void onClick(CMSSearchListItemBean cmsSearchListItemBean);
    }
}

/*
 * Shows barcodes in a themed dialog as pages in a ViewPager, three barcodes per page. The
 * constructor inflates the dialog layout and wires the close button. showCouponCode builds the
 * pages from BarcodeData and shows the dialog, but only when the dialog is not already showing.
 * Each page is a FormView rotated 270 degrees, and a circle indicator marks the current page.
 */
package com.ixvovo.mmrmbase.widget;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.backdrop.DrawableFactory;

import com.ixvovo.mmrmbase.formitem.BarcodeView;
import com.ixvovo.mmrmbase.model.local.BarcodeData;
import com.ixvovo.mmrmbase.model.local.BarcodeDataBean;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import app.form.FormAdapter;

import app.adapter.DividerField;

/**
 * Full barcode.
 */
public class FullBarcode {

    private Dialog mDialog;

    private View mBackgroundView;

    private ImageView mBtnClose;

    private ViewPager mViewPager;

    private CircleIndicator mPagerIndicator;

    private Context mContext;

    /**
     * Both widths come from dimension resources and are passed to every BarcodeView as its image
     * size limits.
     */
    private int mBarcodeMaxWidth;

    private int mBarcodeWidth;

    public FullBarcode(Context context) {
        mContext = context;
        mDialog = new Dialog(context, R.style.fullBarcodeDialogTheme);
        View view = View.inflate(context, R.layout.full_barcode_dialog, null);
        mBackgroundView = view.findViewById(R.id.fullBarcodeBackground);
        mBtnClose = view.findViewById(R.id.fullBarcodeClose);
        mViewPager = view.findViewById(R.id.fullBarcodeViewPager);
        mPagerIndicator = view.findViewById(R.id.fullBarcodeIndicator);
        mDialog.setContentView(view);

        mBackgroundView.setBackground(DrawableFactory.getInstance().roundedSmallBox());
        mBtnClose.setImageResource(AppConfig.get().getDrawableId("btn_nav_close_lightbg_n"));
        mBarcodeMaxWidth = mContext.getResources().getDimensionPixelSize(R.dimen.barcodeMaxWidth);
        mBarcodeWidth = mContext.getResources().getDimensionPixelSize(R.dimen.barcodeWidth);

        // Closing only dismisses the dialog. The same instance can be shown again with new data.
        mBtnClose.setOnClickListener(v -> mDialog.dismiss());
    }

    /**
     * Builds every page from scratch on each call and then shows the dialog. The views made before
     * the loop are replaced at index 0 before any barcode is added to them.
     */
    private void initView(BarcodeData barcodeData) {
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.spacingSmall);

        List<View> viewList = new ArrayList<>();
        FormView formView = new FormView(mContext);
        FormAdapter formAdapter = new FormAdapter();
        // Three barcodes per page
        for (int i = 0; i < barcodeData.getBarcodeData().size(); i++) {
            BarcodeDataBean barcodeDataBean = barcodeData.getBarcodeData().get(i);
            // Indexes 0, 3, 6 and so on start a new page, each with its own FormView and
            // FormAdapter.
            if (i % 3 == 0) {
                formView = new FormView(mContext);
                formView.setGravity(Gravity.CENTER);
                formView.setOrientation(LinearLayout.VERTICAL);
                formAdapter = new FormAdapter();
                formView.setAdapter(formAdapter);
                viewList.add(formView);
            }

            BarcodeView barcodeView = new BarcodeView(mContext)
                    .setBarcodeImageWidth(mBarcodeMaxWidth, mBarcodeWidth)
                    .setTopText(barcodeDataBean.getTopText())
                    .setTopTextColor(ContextCompat.getColor(mContext, AppConfig.get()
                            .getColorId("barcode_text")))
                    .setTopTextSize(R.dimen.barcodeTopTextSize)
                    .setBottomText(barcodeDataBean.getBottomText())
                    .setBottomTextColor(ContextCompat.getColor(mContext, AppConfig.get()
                            .getColorId("barcode_text")))
                    .setBottomTextSize(R.dimen.textSizeSmall);
            // An unknown barcode type leaves the image unset, but the view is still added with its
            // top and bottom text.
            switch (barcodeDataBean.getBarcodeType()) {
                case "type_39":
                    barcodeView.setBarcode39ImageContent(barcodeDataBean.getCode());
                    break;
                case "type_93":
                    barcodeView.setBarcode93ImageContent(barcodeDataBean.getCode());
                    break;
                case "type_128":
                    barcodeView.setBarcode128ImageContent(barcodeDataBean.getCode());
                    break;
                default:
                    // No-op
            }
            formAdapter.addItem(barcodeView);

            // A page closes on its third barcode or on the last barcode. For example, five
            // barcodes give pages with indexes 0 to 2 and 3 to 4.
            if (i % 3 == 2 || i == barcodeData.getBarcodeData().size() - 1) {
                formAdapter.build();
                int formWidth = formView.getWidth();
                int formHeight = formView.getHeight();
                // The page is turned 270 degrees around its centre and shifted by half the
                // difference of its sides. For example, a width of 300 and a height of 500 give a
                // translationX of -100 and a translationY of 100.
                formView.setRotation(270);
                formView.setTranslationX((formWidth - formHeight) / 2f);
                formView.setTranslationY((formHeight - formWidth) / 2f);
            } else {
                // Barcodes that do not close a page are followed by a spacer of spacingSmall
                // height.
                formAdapter.addItem(new DividerField(mContext).setHeight(padding));
            }
        }

        GeneralPagerAdapter generalPagerAdapter = new GeneralPagerAdapter(viewList);
        mViewPager.setAdapter(generalPagerAdapter);
        mPagerIndicator.setViewPager(mViewPager);

        // With no barcodes or only one page there is nothing to page through, so the dots are
        // hidden.
        if (viewList.size() < 2) {
            mPagerIndicator.setVisibility(View.GONE);
        }

        mDialog.show();
    }

    public static FullBarcode newInstance(Context context) {
        return new FullBarcode(context);
    }

    /**
     * A second call while the dialog is open is ignored, so the pages shown are not rebuilt under
     * the user.
     */
    public void showCouponCode(BarcodeData barcodeData) {
        if (!mDialog.isShowing()) {
            initView(barcodeData);
        }
    }
}

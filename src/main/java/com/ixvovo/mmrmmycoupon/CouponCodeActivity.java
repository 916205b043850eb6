/*
 * Full-screen coupon code screen. It reads a coupon from the launching intent as JSON, shows its
 * title, duration and image, and renders the coupon code either as linear barcodes paged in a
 * ViewPager or as a single QR code. The starting form comes from the configured barcode type, and
 * a button switches between the two, rebuilding the pages each time. Pages wait for the pager's
 * first layout, because the number of barcodes per page comes from its measured height;
 * fillBarcodeData then builds the data and calls refreshBarcodePages through the PageRefresher.
 * Screen brightness is raised to full while the screen is shown and restored in onStop.
 */
package com.ixvovo.mmrmmycoupon;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.formitem.BarcodeView;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.model.local.BarcodeData;
import com.ixvovo.mmrmbase.model.local.BarcodeDataBean;
import com.ixvovo.mmrmbase.widget.FullBarcode;
import com.ixvovo.mmrmbase.widget.GeneralPagerAdapter;
import com.ixvovo.mmrmmycouponapi.model.local.CouponCodeQRCodeData;
import com.ixvovo.mmrmmycouponapi.model.local.MyCouponData;
import com.ixvovo.wmaformview.FormView;


import app.util.AppUtils;

import app.form.FormAdapter;

import me.relex.circleindicator.CircleIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CouponCodeActivity extends BaseActivity {
    private ConstraintLayout container;
    private ImageView closeButton;
    private ImageView couponImage;
    private TextView barcodeTypeButton;
    private TextView titleText;
    private TextView durationText;
    private ViewPager viewPager;
    private CircleIndicator pageIndicator;
    private MyCouponData couponData;
    private ImageView topBackground;

    private BarcodeData barcodeData;
    /**
     * Measured pager height, set once in the first global layout callback and 0 before that.
     */
    private int viewPagerHeight;
    /**
     * 1 means linear barcodes and 2 means QR code; any other value builds no pages.
     */
    private int barcodeType;
    /**
     * Window brightness as a fraction captured in onResume; onStop multiplies it by 255, the scale
     * onResume uses for full brightness.
     */
    private float originalBrightness;

    /**
     * Callback that fillBarcodeData invokes once barcodeData is filled; the activity's own
     * instance rebuilds the pager pages.
     */
    public interface PageRefresher {
        void refresh();
    }

    private PageRefresher pageRefresher;

    @Override
    protected int getContentView() {
        return R.layout.activity_coupon_code;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The coupon must be loaded before setupUi, which reads its title, duration, image and
        // code.
        loadCouponData();
        initViews();
        setupUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setGACurrentScreen(getString(R.string.coupon_code_screen_name));
        // Captured before brightness is forced to full, so onStop can put back the level the
        // window had.
        originalBrightness = getWindow().getAttributes().screenBrightness;
        AppUtils.setScreenBrightness((Activity) mContext, 255);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppUtils.setScreenBrightness((Activity) mContext, (int)(originalBrightness*255));
    }

    private void loadCouponData() {
        barcodeData = new BarcodeData();

        if (getIntent() != null && getIntent().getExtras() != null) {
            // The coupon arrives as JSON under this key; a missing or empty string gives an empty
            // MyCouponData.
            String strCouponInfo = getIntent().getExtras().getString("coupon_code_coupon_info");
            if (!TextUtils.isEmpty(strCouponInfo)) {
                couponData = new Gson().fromJson(strCouponInfo, MyCouponData.class);
            } else {
                couponData = new MyCouponData();
            }
        }
        // If the setting is neither "linear" nor "qrcode", barcodeType stays 0, so no pages are
        // built until the first toggle, which picks linear.
        if (TextUtils.equals(AppConfig.getInstance().getSettings().getMyCouponCardDefaultBarcodeType(), "linear")) {
            barcodeType = 1;
        }
        if (TextUtils.equals(AppConfig.getInstance().getSettings().getMyCouponCardDefaultBarcodeType(), "qrcode")) {
            barcodeType = 2;
        }
    }

    private void initViews() {
        container = (ConstraintLayout) findViewById(R.id.container);
        closeButton = (ImageView) findViewById(R.id.close_button);
        couponImage = (ImageView) findViewById(R.id.coupon_image);
        barcodeTypeButton = (TextView) findViewById(R.id.barcode_type_button);
        titleText = (TextView) findViewById(R.id.title_text);
        durationText = (TextView) findViewById(R.id.duration_text);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pageIndicator = (CircleIndicator) findViewById(R.id.page_indicator);
        topBackground = (ImageView) findViewById(R.id.top_background);
    }

    private void setupUi() {
        BaseMyApplication.addMemberCardBlockList(getClass().getSimpleName());

        closeButton.setOnClickListener(this::onCloseClick);
        titleText.setText(couponData.getTitle());
        durationText.setText(getString(AppConfig.getInstance().getStringResId("couponcode_duration"),
                couponData.getDuration()));

        container.setBackgroundResource(AppConfig.getInstance().getDrawableResId("img_mycoupon_code_bg_n"));
        couponImage.setBackgroundColor(AppConfig.getInstance().getColor("image_placeholder"));
        topBackground.setBackgroundResource(AppConfig.getInstance().getDrawableResId("img_mycoupon_code_top_n"));
        titleText.setTextColor(AppConfig.getInstance().getColor("card_coupon_card_header_title_text"));
        durationText.setTextColor(
                AppConfig.getInstance().getColor("card_coupon_card_header_content_text"));
        viewPager.setBackgroundResource(AppConfig.getInstance().getDrawableResId("img_mycoupon_code_bottom_n"));
        closeButton.setImageResource(
                AppConfig.getInstance().getDrawableResId("btn_nav_close_mycouponcode_n"));
        barcodeTypeButton.setTextColor(AppConfig.getInstance().getColor("fixed_white"));
        barcodeTypeButton.setOnClickListener(CouponCodeActivity.this::onBarcodeTypeClick);

        // Passed to fillBarcodeData so that filling the data and rebuilding the pages happen as
        // one step.
        pageRefresher = () -> {
            refreshBarcodePages();
        };

        ImageHelper.loadRoundImage(mContext, couponImage, couponData.getCouponImageUrl(), true);

        // Pages are built only after the first layout pass, because getItemsPerPage divides the
        // pager's height, which is 0 before layout. The listener removes itself, so the data is
        // filled only once.
        viewPager.getViewTreeObserver()
            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    viewPagerHeight = viewPager.getHeight();
                    fillBarcodeData(couponData.getCouponCode(), pageRefresher);
                }
            });
    }

    private void showFullBarcode(View view) {
        FullBarcode.newInstance(mContext).showCouponCode(barcodeData);
    }

    private void onCloseClick(View view) {
        onBackPressed();
    }

    private void onBarcodeTypeClick(View view) {
        toggleBarcodeType();
    }

    /**
     * Example: a 600 px pager with 250 px items gives 2 items per page.
     */
    protected int getItemsPerPage(int itemHeight) {
        // Integer division; a pager shorter than one item still gets one item per page, as the
        // modulo in refreshBarcodePages needs a non-zero count.
        return Math.max(1, viewPagerHeight / itemHeight);
    }

    /**
     * Rebuilds every page from barcodeData for the current barcodeType and installs a new adapter.
     * The button label names the other form, the one a tap switches to.
     */
    protected void refreshBarcodePages() {
        if (barcodeType == 1) {
            barcodeTypeButton.setText(AppConfig.getInstance().getStringResId("couponcode_b_2dbarcode"));
        }
        if (barcodeType == 2) {
            barcodeTypeButton.setText(AppConfig.getInstance().getStringResId("couponcode_b_1dbarcode"));
        }

        // Pages fill the pager in both directions.
        ViewGroup.LayoutParams wrapContentLayoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

        List<View> pages = new ArrayList<>();
        // This first page and adapter serve the QR code; the linear branch replaces both whenever
        // it starts a new page.
        FormView page = new FormView(mContext);
        page.setGravity(Gravity.CENTER);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setLayoutParams(wrapContentLayoutParams);
        FormAdapter formAdapter = new FormAdapter();

        if (barcodeType == 1) {
            int itemHeight = getResources().getDimensionPixelSize(R.dimen.barcode_item_height);
            ViewGroup.LayoutParams layoutParams =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);

            int itemsPerPage = getItemsPerPage(itemHeight);
            for (int i = 0; i < barcodeData.getBarcodeData().size(); i++) {
                BarcodeDataBean barcodeDataBean = barcodeData.getBarcodeData().get(i);
                // A new page starts at each multiple of itemsPerPage: 5 barcodes at 2 per page
                // give pages holding 2, 2 and 1. The single coupon barcode gives one page.
                if (i % itemsPerPage == 0) {
                    page = new FormView(mContext);
                    page.setGravity(Gravity.CENTER);
                    page.setOrientation(LinearLayout.VERTICAL);
                    page.setLayoutParams(wrapContentLayoutParams);
                    formAdapter = new FormAdapter();
                    page.setAdapter(formAdapter);

                    pages.add(page);
                }

                BarcodeView barcodeView = new BarcodeView(mContext);
                barcodeView.setTopText(barcodeDataBean.getTopText())
                        .setTopTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("barcode_text")))
                        .setTopTextSize(R.dimen.barcode_top_text_size);
                barcodeView.setBottomText(barcodeDataBean.getBottomText())
                        .setBottomTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("barcode_text")))
                        .setBottomTextSize(R.dimen.barcode_bottom_text_size);
                barcodeView.getView().setLayoutParams(layoutParams);

                formAdapter.addItem(barcodeView);

                // Only these three type strings set a barcode image on the view.
                switch (barcodeDataBean.getBarcodeType()) {
                    case "type_39":
                        barcodeView.setBarcode39ImageContent(barcodeDataBean.getCode());
                        break;
                    case "type_128":
                        barcodeView.setBarcode128ImageContent(barcodeDataBean.getCode());
                        break;
                    case "type_93":
                        barcodeView.setBarcode93ImageContent(barcodeDataBean.getCode());
                        break;
                }
                // A tap on any barcode passes the whole barcodeData, not only that item, to the
                // full-size view.
                barcodeView.setOnClickListener(this::showFullBarcode);

                formAdapter.notifyDataSetChanged();
            }
        }

        if (barcodeType == 2) {
            // An empty QR code still adds one empty page, so QR mode always has exactly one page.
            if (!TextUtils.isEmpty(barcodeData.getQrCode().getCode())) {
                BarcodeView barcodeView = new BarcodeView(mContext);

                barcodeView.setQRCodeImageContent(barcodeData.getQrCode().getCode());
                formAdapter.addItem(barcodeView);
                page.setAdapter(formAdapter);
            }

            pages.add(page);
        }

        GeneralPagerAdapter adapter = new GeneralPagerAdapter(pages);
        viewPager.setAdapter(adapter);
        pageIndicator.setViewPager(viewPager);
        // With fewer than two pages the indicator is hidden; nothing in this class makes it
        // visible again.
        if (pages.size() < 2) {
            pageIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one linear barcode whose code and bottom caption are the coupon code, under a
     * localized top caption. It also builds a QR code whose content is the Gson JSON of a
     * CouponCodeQRCodeData that carries the coupon number. No barcode type is set on either bean
     * here.
     */
    protected void fillBarcodeData(String couponCode, PageRefresher pageRefresher) {
        BarcodeDataBean barcodeDataBean = new BarcodeDataBean();
        barcodeDataBean.setTopText(getString(AppConfig.getInstance().getStringResId("couponcode_couponnumber")));
        barcodeDataBean.setCode(couponCode);
        barcodeDataBean.setBottomText(couponCode);

        CouponCodeQRCodeData couponCodeQRCodeData = new CouponCodeQRCodeData();
        couponCodeQRCodeData.setCoupon_no(couponCode);

        BarcodeDataBean qrCodeData = new BarcodeDataBean();
        qrCodeData.setCode(new Gson().toJson(couponCodeQRCodeData));

        barcodeData.setQrCode(qrCodeData);
        // Replaces any earlier list with a single-item, unmodifiable list.
        barcodeData.setBarcodeData(Collections.singletonList(barcodeDataBean));
        pageRefresher.refresh();
    }

    /**
     * Any value other than 1, including the 0 left by an unrecognized setting, switches to linear.
     */
    public void toggleBarcodeType() {
        if (barcodeType == 1) {
            barcodeType = 2;
        } else {
            barcodeType = 1;
        }
        refreshBarcodePages();
    }

}

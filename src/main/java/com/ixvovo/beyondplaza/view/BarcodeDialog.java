/*
 * Shows barcodes full screen in a dialog, split into swipeable pages of at most three barcodes
 * each. The constructor inflates the layout, styles the background and close button, and reads the
 * two barcode width dimensions once. showBarcodes then builds one vertical FormView per page, each
 * led by a TicketBarcodeView and followed by BarcodeViews with dividers between them, and hands
 * the pages to the ViewPager. show() is a separate call, so the pager can be filled before or
 * after the dialog appears. The close button only dismisses the dialog, so the same instance can
 * be shown again.
 */
package com.ixvovo.beyondplaza.view;

import app.backdrop.DrawableFactory;
import app.adapter.DividerField;
import appconfig.AppConfig;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.ixvovo.mmrmbase.formitem.BarcodeView;
import com.ixvovo.mmrmbase.model.local.BarcodeData;
import com.ixvovo.mmrmbase.model.local.BarcodeDataBean;
import com.ixvovo.mmrmbase.widget.GeneralPagerAdapter;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;

import ticket.TicketBarcodeView;

import tw.com.beyondplaza.vip.R;

import app.form.FormAdapter;

public class BarcodeDialog {

    private Context context;
    private Dialog dialog;
    private View backgroundView;
    private ImageView closeButton;
    private ViewPager pager;
    /**
     * The TicketBarcodeView heading the most recently created page; after showBarcodes it is the
     * one on the last page, and it stays null until a non-empty list is shown.
     */
    private TicketBarcodeView currentPage;

    /**
     * Pixel sizes read once in the constructor and passed to every BarcodeView through
     * setBarcodeImageWidth.
     */
    private int barcodeWidth;
    private int expectWidth;

    public BarcodeDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.FullScreenDialogStyle);
        View content = View.inflate(context, R.layout.view_full_barcode, null);
        backgroundView = content.findViewById(R.id.full_coupon_code_background);
        closeButton = content.findViewById(R.id.full_coupon_code_back);
        pager = content.findViewById(R.id.full_coupon_code_pager);
        dialog.setContentView(content);
        backgroundView.setBackground(DrawableFactory.getInstance().getBackgroundDrawable());
        closeButton.setImageResource(AppConfig.getInstance().getDrawableResId("btn_nav_close_lightbg_n"));
        barcodeWidth = context.getResources().getDimensionPixelSize(R.dimen.full_screen_barcode_width);
        expectWidth = context.getResources().getDimensionPixelSize(R.dimen.full_screen_barcode_expect_width);
        closeButton.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        dialog.dismiss();
    }

    public static BarcodeDialog create(Context context) {
        return new BarcodeDialog(context);
    }

    public TicketBarcodeView getCurrentPage() {
        return currentPage;
    }

    public void showBarcodes(BarcodeData barcodeData) {
        int padding = context.getResources().getDimensionPixelSize(R.dimen.common_padding_10);
        List<FormView> pages = new ArrayList<>();
        FormView currentForm = new FormView(context);
        FormAdapter currentFormAdapter = new FormAdapter();
        for (int i = 0; i < barcodeData.getBarcodeData().size(); i++) {
            BarcodeDataBean item = barcodeData.getBarcodeData().get(i);
            // each page holds up to three barcodes
            int index = i % 3;
            // A new page starts at positions 0, 3, 6 and so on; for seven barcodes, pages start at
            // i = 0, 3 and 6 and hold 3, 3 and 1 barcodes.
            if (index == 0) {
                currentForm = new FormView(context);
                currentForm.setGravity(Gravity.CENTER);
                currentForm.setOrientation(LinearLayout.VERTICAL);
                currentFormAdapter = new FormAdapter();
                currentForm.setAdapter(currentFormAdapter);
                pages.add(currentForm);
                currentPage = new TicketBarcodeView(context);
                currentFormAdapter.addItem(currentPage);
            }
            AppConfig config = AppConfig.getInstance();
            BarcodeView barcodeView = new BarcodeView(context)
                    .setBarcodeImageWidth(barcodeWidth, expectWidth);
            // An empty or null top text is left unset rather than passed through.
            if (!(TextUtils.isEmpty(item.getTopText()))) {
                barcodeView.setTopText(item.getTopText());
            }
            barcodeView.setTopTextColor(ContextCompat.getColor(context, config.getColorResId("barcode_text")))
                    .setTopTextSize(R.dimen.xs)
                    .setBottomText(item.getBottomText())
                    .setBottomTextColor(ContextCompat.getColor(context, config.getColorResId("barcode_text")))
                    .setBottomTextSize(R.dimen.m);
            // Only the three listed type strings get barcode image content; any other type still
            // adds the view, showing only its texts.
            switch (item.getBarcodeType()) {
                case "type_128":
                    barcodeView.setBarcode128ImageContent(item.getCode());
                    break;
                case "type_39":
                    barcodeView.setBarcode39ImageContent(item.getCode());
                    break;
                case "type_93":
                    barcodeView.setBarcode93ImageContent(item.getCode());
                    break;
                default:break;
            }
            currentFormAdapter.addItem(barcodeView);
            // A page is closed after its third barcode or after the last item overall; otherwise a
            // divider of common_padding_10 height follows, so dividers sit only between barcodes.
            // With seven items, pages close at i = 2, 5 and 6.
            if ((index == 2) ||
                    (i == barcodeData.getBarcodeData().size() - 1)) {
                currentFormAdapter.finish();
                int width = currentForm.getWidth();
                int height = currentForm.getHeight();
                // The page is turned 270 degrees about its centre and shifted by half the
                // width-height difference on each axis, using the size read just above; a 600 by
                // 400 form would move by 100 on x and -100 on y.
                currentForm.setRotation(270);
                currentForm.setTranslationX((width - height) / 2f);
                currentForm.setTranslationY((height - width) / 2f);
            } else {
                currentFormAdapter.addItem(new DividerField(context).setHeight(padding));
            }
        }
        // An empty barcode list arrives here with no pages, so the pager gets an adapter with
        // nothing to show.
        GeneralPagerAdapter pagerAdapter = new GeneralPagerAdapter(pages);
        pager.setAdapter(pagerAdapter);
    }

    public void show() {
        // The check keeps a repeated call from showing an already visible dialog again.
        if (!(dialog.isShowing()))
        {
            dialog.show();
        }
    }
}

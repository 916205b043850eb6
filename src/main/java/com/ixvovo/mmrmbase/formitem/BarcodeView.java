/*
 * Shows a generated code image with optional top and bottom captions as a form item. Both
 * constructors look up the child views and then load default pixel sizes from dimension resources.
 * The fluent setters change styling or store new sizes and return this for chaining. Each content
 * setter routes through setCodeImage, which builds a bitmap with BarcodeGenerator from the sizes
 * stored at that moment, so size setters must be called before the content setter to take effect.
 * Empty content leaves the current image unchanged.
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.ixvovo.mmrmbase.R;

import app.adapter.FormField;
import app.util.BarcodeGenerator;

public class BarcodeView extends FormField {

    /**
     * The outer frame's padding serves as the item's margin, while mRootLayout carries the
     * background, the click listener and the inner padding.
     */
    protected FrameLayout mContainer;
    protected LinearLayout mRootLayout;
    protected TextView mBarcodeTopText;
    protected ImageView mBarcodeImage;
    protected TextView mBarcodeBottomText;

    /**
     * Pixel sizes seeded by initView: QR codes are square at mQrCodeSize, and linear barcodes use
     * the expected and maximum widths with mBarcodeHeight.
     */
    private int mQrCodeSize;
    private int mBarcodeMaxWidth;
    private int mBarcodeExpectWidth;
    private int mBarcodeHeight;
    private Context mContext;

    public BarcodeView(Context context) {
        super(context);
        this.mContext = context;
        // Views are found first and default sizes loaded second; every setter below relies on both
        // having run.
        defineView();
        initView();
    }

    public BarcodeView(Context context, String jsonString) {
        super(context, jsonString);
        this.mContext = context;
        defineView();
        initView();
    }

    /**
     * findViewById
     */
    private void defineView() {
        mContainer = getView().findViewById(R.id.container);
        mRootLayout = getView().findViewById(R.id.rootLayout);
        mBarcodeTopText = getView().findViewById(R.id.tv_barcodeview_toptext);
        mBarcodeImage = getView().findViewById(R.id.iv_barcodeview_image);
        mBarcodeBottomText = getView().findViewById(R.id.tv_barcodeview_bottomtext);
    }

    /**
     * 記錄 Dimes
     */
    private void initView() {
        mBarcodeMaxWidth = mContext.getResources().getDimensionPixelSize(R.dimen.barcodeview_maxWidth);
        mBarcodeExpectWidth = mContext.getResources().getDimensionPixelSize(R.dimen.barcodeview_expectWidth);
        mBarcodeHeight = mContext.getResources().getDimensionPixelSize(R.dimen.barcodeview_itemHeight);
        mQrCodeSize = mContext.getResources().getDimensionPixelSize(R.dimen.barcodeview_qrcodesize);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_barcodeview;
    }

    @Override
    public String getErrorMsg() {
        // Returns null, so this item never reports a validation error.
        return null;
    }

    /**
     * View客製化 - 設定背景顏色
     */
    public BarcodeView setBackgroundColor(int color) {
        mRootLayout.setBackgroundColor(color);
        return this;
    }

    /**
     * View客製化 - 條碼圖片
     */
    public BarcodeView setBarcode128ImageContent(String text) {
        // The three linear-barcode setters differ only in format; none passes a logo, and all are
        // sized by the width and height settings.
        setCodeImage(BarcodeFormat.CODE_128, text, null);
        return this;
    }

    /**
     * View客製化 - 條碼圖片
     */
    public BarcodeView setBarcode39ImageContent(String text) {
        setCodeImage(BarcodeFormat.CODE_39, text, null);
        return this;
    }

    /**
     * View客製化 - 條碼圖片
     */
    public BarcodeView setBarcode93ImageContent(String text) {
        setCodeImage(BarcodeFormat.CODE_93, text, null);
        return this;
    }

    /**
     * 設定圖片大小的限制
     *
     * @param barcodeMaxWidth    圖片最大寬度
     * @param barcodeExpectWidth 期望的圖片寬度
     */
    public BarcodeView setBarcodeImageWidth(int barcodeMaxWidth, int barcodeExpectWidth) {
        // Only stored; the values apply to the next content call, not to an image already shown.
        mBarcodeMaxWidth = barcodeMaxWidth;
        mBarcodeExpectWidth = barcodeExpectWidth;
        return this;
    }

    /**
     * View客製化 - 下方文字
     */
    public BarcodeView setBottomText(int text) {
        // Setting text also forces the caption visible, and nothing here hides it again.
        mBarcodeBottomText.setVisibility(View.VISIBLE);
        mBarcodeBottomText.setText(text);
        return this;
    }

    /**
     * View客製化 - 下方文字
     */
    public BarcodeView setBottomText(String text) {
        mBarcodeBottomText.setVisibility(View.VISIBLE);
        mBarcodeBottomText.setText(text);
        return this;
    }

    public BarcodeView setBottomTextColor(int color) {
        mBarcodeBottomText.setTextColor(color);
        return this;
    }

    public BarcodeView setBottomTextSize(int resId) {
        // resId is a dimension resource id, not a size; 0 is ignored, and the resolved pixel value
        // is applied in px units so it is not scaled again.
        if (resId != 0) {
            mBarcodeBottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(resId));
        }
        return this;
    }

    /**
     * View客製化 - 上下邊距
     */
    public BarcodeView setMargin(int left, int top, int right, int bottom) {
        // The margin is done as padding on the outer container, so mRootLayout's background stays
        // inside it.
        mContainer.setPadding(left, top, right, bottom);
        return this;
    }

    /**
     * View客製化 - OnClick事件
     */
    public BarcodeView setOnClickListener(View.OnClickListener onClickListener) {
        mRootLayout.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * View客製化 - padding
     */
    public BarcodeView setPadding(int left, int top, int right, int bottom) {
        mRootLayout.setPadding(left, top, right, bottom);
        return this;
    }

    /**
     * View客製化 - QRCODE圖片
     */
    public BarcodeView setQRCodeImageContent(String text) {
        setCodeImage(BarcodeFormat.QR_CODE, text, null);
        return this;
    }

    /**
     * View客製化 - QRCODE圖片(圖片中央加LOGO)
     */
    public BarcodeView setQRCodeImageContent(String text, int resId) {
        // Decodes the drawable resource into a bitmap that is placed in the middle of the QR code.
        Bitmap logo = BitmapFactory.decodeResource(mContext.getResources(), resId);
        setCodeImage(BarcodeFormat.QR_CODE, text, logo);
        return this;
    }

    /**
     * View客製化 - QRCODE圖片(圖片中央加LOGO)
     */
    public BarcodeView setQRCodeImageContent(String text, Bitmap logo) {
        setCodeImage(BarcodeFormat.QR_CODE, text, logo);
        return this;
    }

    /**
     * 設定QRCODE大小
     *
     * @param barcodeSize QR_CODE大小
     */
    public BarcodeView setQRCodeImageSize(int barcodeSize) {
        // Only stored; it affects the next QR content call.
        mQrCodeSize = barcodeSize;
        return this;
    }

    /**
     * View客製化 - 上方文字
     */
    public BarcodeView setTopText(int text) {
        mBarcodeTopText.setVisibility(View.VISIBLE);
        mBarcodeTopText.setText(text);
        return this;
    }

    /**
     * View客製化 - 上方文字
     */
    public BarcodeView setTopText(String text) {
        mBarcodeTopText.setVisibility(View.VISIBLE);
        mBarcodeTopText.setText(text);
        return this;
    }

    public BarcodeView setTopTextColor(int color) {
        mBarcodeTopText.setTextColor(color);
        return this;
    }

    public BarcodeView setTopTextSize(int resId) {
        if (resId != 0) {
            mBarcodeTopText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(resId));
        }
        return this;
    }

    /**
     * 設定圖片
     *
     * @param format 圖片格式
     * @param text   條碼內容
     * @param logo   QR CODE 中間圖片
     */
    private void setCodeImage(BarcodeFormat format, String text, Bitmap logo) {
        // Null or empty text skips generation and keeps the previous image.
        if (!TextUtils.isEmpty(text)) {
            BarcodeGenerator encoder = new BarcodeGenerator(mContext);
            if (format == BarcodeFormat.QR_CODE) {
                if (logo != null) {
                    // Width and height are both mQrCodeSize, keeping the QR code square.
                    mBarcodeImage.setImageBitmap(encoder.encodeBitmapWithLogo(text, format, mQrCodeSize, mQrCodeSize, logo));
                } else {
                    mBarcodeImage.setImageBitmap(encoder.encodeBitmap(text, format, mQrCodeSize, mQrCodeSize));
                }
            } else {
                // Linear barcodes get the expected width, the maximum width and the fixed height,
                // which the generator uses to fit the image.
                mBarcodeImage.setImageBitmap(encoder.encodeBitmapFitWidth(text, format, mBarcodeExpectWidth, mBarcodeMaxWidth, mBarcodeHeight));
            }
        }
    }
}

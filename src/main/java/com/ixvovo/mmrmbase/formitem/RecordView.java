/*
 * Renders a record card with an icon, a title and an amount, plus a nested form that lists
 * key-value pairs. The icon, title and amount setters change their views immediately. The key,
 * separator and value styles and the data list are only stored in fields. build() hands all of
 * those to one KeyValueView inside a fresh FormAdapter on the nested form. Those settings
 * therefore have to be made before build(), and any later change needs another build() to show.
 */
package com.ixvovo.mmrmbase.formitem;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.backdrop.DrawableFactory;

import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;

import app.form.FormAdapter;
import app.adapter.FormField;

public class RecordView extends FormField {
  private Context mContext;

  /**
   * Collects pairs across all setKeyValueData calls, and duplicates are kept.
   */
  private List<KeyValueBean> mKeyValueBeanList;

  private int mKeyTextColor;
  /**
   * The size fields hold dimension resource ids, not pixel sizes. They are passed to KeyValueView
   * as ids in build().
   */
  private int mKeyTextSizeRes;
  private int mKeyWidth;
  private String mSeparatorText;
  private int mSeparatorTextColor;
  private int mSeparatorTextSizeRes;
  private int mValueTextColor;
  private int mValueTextSizeRes;

  private RelativeLayout mRootLayout;
  private ImageView mIcon;
  private TextView mTitle;
  private TextView mAmount;

  private FormView mKeyValueForm;

  public RecordView(Context context) {
    super(context);

    mKeyValueBeanList = new ArrayList<>();

    mContext = context;

    // The views are looked up before initView, because initView sets the root's background.
    defineView(getView());
    initView();
  }

  private void defineView(View itemView) {
    // The cast requires the layout's root view to be a RelativeLayout.
    mRootLayout = (RelativeLayout) itemView;
    mIcon = itemView.findViewById(R.id.icon);
    mTitle = itemView.findViewById(R.id.recordTitle);
    mAmount = itemView.findViewById(R.id.amount);
    mKeyValueForm = itemView.findViewById(R.id.keyValueForm);
  }

  private void initView() {
    mRootLayout.setBackground(DrawableFactory.getInstance().roundedBox());

    // Default value
    int commonSecondText = ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_list_second_text"));
    // This stores the resource id itself, which is what the size fields expect.
    int defaultFontSize = R.dimen.defaultTextSize;

    mKeyTextColor = commonSecondText;
    mKeyTextSizeRes = defaultFontSize;

    mSeparatorTextColor = commonSecondText;
    mSeparatorTextSizeRes = defaultFontSize;

    mValueTextColor = commonSecondText;
    mValueTextSizeRes = defaultFontSize;
  }

  public RecordView build() {
    // Each call creates a new adapter from the current field values and passes it to the nested
    // form.
    FormAdapter adapter = new FormAdapter();

    adapter.add(new KeyValueView(mContext)
        .setKeyTextSize(mKeyTextSizeRes)
        .setKeyTextColor(mKeyTextColor)
        .setSeparator(mSeparatorText)
        .setSeparatorTextSize(mSeparatorTextSizeRes)
        .setSeparatorTextColor(mSeparatorTextColor)
        .setValueTextSize(mValueTextSizeRes)
        .setValueTextColor(mValueTextColor)
        .addKeyValueDataList(mKeyValueBeanList)
        .build());

    mKeyValueForm.setAdapter(adapter);

    return this;
  }

  @Override
  public int getLayoutId() {
    return R.layout.record_view;
  }

  public RecordView setAmountText(int textResId) {
    if (textResId != 0)
      mAmount.setText(textResId);

    return this;
  }

  public RecordView setAmountText(String text) {
    mAmount.setText(text);

    return this;
  }

  public RecordView setAmountTextColor(int textColor) {
    mAmount.setTextColor(textColor);

    return this;
  }

  public RecordView setAmountTextSize(int resId) {
    if (resId != 0)
      mAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(resId));

    return this;
  }

  public RecordView setIcon(int imgResId) {
    // An id of 0 leaves the icon untouched, so it keeps whatever visibility it already had.
    if (imgResId != 0) {
      mIcon.setVisibility(View.VISIBLE);
      mIcon.setImageResource(imgResId);
    }

    return this;
  }

  public RecordView setIcon(String imageUrl) {
    // A null or empty URL is ignored in the same way.
    if (!TextUtils.isEmpty(imageUrl)) {
      mIcon.setVisibility(View.VISIBLE);
      ImageHelper.loadImage(mContext, mIcon, imageUrl);
    }

    return this;
  }

  public RecordView setKeyTextColor(int keyTextColor) {
    mKeyTextColor = keyTextColor;

    return this;
  }

  public RecordView setKeyTextSize(int keyTextSizeRes) {
    mKeyTextSizeRes = keyTextSizeRes;

    return this;
  }

  public RecordView setKeyTextViewWidth(int keyTextViewWidth) {
    mKeyWidth = keyTextViewWidth;

    return this;
  }

  public RecordView setKeyValueData(List<KeyValueBean> keyValueBeanList) {
    // Appends rather than replaces, so two calls with the same list show each pair twice. A null
    // list throws NullPointerException.
    mKeyValueBeanList.addAll(keyValueBeanList);

    return this;
  }

  public RecordView setSeparator(int separator) {
    if (separator != 0)
      mSeparatorText = mContext.getString(separator);

    return this;
  }

  public RecordView setSeparator(String separator) {
    mSeparatorText = separator;

    return this;
  }

  public RecordView setSeparatorTextColor(int separatorTextColor) {
    mSeparatorTextColor = separatorTextColor;

    return this;
  }

  public RecordView setSeparatorTextSize(int separatorTextSizeRes) {
    mSeparatorTextSizeRes = separatorTextSizeRes;

    return this;
  }

  public RecordView setTitleText(int textResId) {
    if (textResId != 0)
      mTitle.setText(textResId);

    return this;
  }

  public RecordView setTitleText(String text) {
    mTitle.setText(text);

    return this;
  }

  public RecordView setTitleTextColor(int textColor) {
    mTitle.setTextColor(textColor);

    return this;
  }

  public RecordView setTitleTextSize(int resId) {
    if (resId != 0)
      mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(resId));

    return this;
  }

  public RecordView setValueTextColor(int valueTextColor) {
    mValueTextColor = valueTextColor;

    return this;
  }

  public RecordView setValueTextSize(int valueTextSizeRes) {
    mValueTextSizeRes = valueTextSizeRes;

    return this;
  }

  @Override
  public String getErrorMsg() {
    // Always returns null, so the card reports no error message.
    return null;
  }
}

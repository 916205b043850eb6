/*
 * Renders a bar of buttons from a list of ButtonBean data, configured only through the nested
 * Builder. The constructor copies the builder's colours, listener and data, then transDataToView
 * turns each bean into a FunctionButton in text or icon style, adds it to a FormAdapter and hands
 * that adapter to the inner FormView. Each button's click forwards its own bean to the single
 * BottomButtonClickListener, if one was set. The created buttons are kept in data order and
 * exposed through getFunctionButtonList.
 */
package com.ixvovo.mmrmbase.formitem;

import appconfig.AppConfig;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.R;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;

import app.form.FormAdapter;

import stream.ListStream;

import app.adapter.FormField;

public class BottomButtonsBar extends FormField {

    /**
     * Filled once during construction in the same order as mDataList; the getter returns this live
     * list.
     */
    private List<FunctionButton> mFunctionButtonList = new ArrayList<>();
    private List<ButtonBean> mDataList = new ArrayList<>();
    private RelativeLayout mRootLayout;
    private FormView mFormView;
    private int mItemTitleColor;
    /**
     * May be null, in which case button clicks do nothing.
     */
    private BottomButtonClickListener mButtonClickListener;
    private Context mContext;

    public interface BottomButtonClickListener {
        void onButtonClick(ButtonBean buttonBean);
    }

    public BottomButtonsBar(Builder builder) {
        super(builder.mContext);
        mContext = builder.mContext;
        defineView();
        setBackgroundColor(builder.mItemBackgroundColor);
        // The title colour must be stored before transDataToView, which reads it as the fallback
        // text colour.
        setItemTitleTextColor(builder.mItemTitleColor);
        setClickListener(builder.mButtonClickListener);
        // Copies the entries into the bar's own list, so the builder's list must not be null; the
        // beans themselves are shared.
        mDataList.addAll(builder.mDataList);
        transDataToView(builder.mButtonStyle);
    }

    private void defineView() {
        mRootLayout = getView().findViewById(R.id.rootLayout);
        mFormView = getView().findViewById(R.id.fv_bottombuttonsbar_formview);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_bottombuttonsbar;
    }

    @Override
    public String getErrorMsg() {
        // Returns null, so the bar never reports a validation error.
        return null;
    }

    public List<FunctionButton> getFunctionButtonList() {
        return mFunctionButtonList;
    }

    //region Module set func
    private void setBackgroundColor(int itemBackgroundColor) {
        mRootLayout.setBackgroundColor(itemBackgroundColor);
    }

    private void setClickListener(BottomButtonClickListener listener) {
        this.mButtonClickListener = listener;
    }

    private void setItemTitleTextColor(int titleColor) {
        this.mItemTitleColor = titleColor;
    }
    //endregion

    /**
     * icon style
     *
     * @param item button data
     * @return FunctionButton
     */
    private FunctionButton generateFunctionButton(ButtonBean item) {
        // The bar-wide colour is used when the bean's colour has neither a name nor a hex value;
        // for example, an empty name and an empty hex give mItemTitleColor, and otherwise the bean
        // resolves its own colour.
        int textColor = (TextUtils.isEmpty(item.getTitle_color().getName()) && TextUtils.isEmpty(item.getTitle_color().getHex())) ?
                mItemTitleColor : item.getTitle_color().getColor(mContext);

        // Icon style uses the bean's normal image and the same colour for normal and selected
        // states, so selection never changes the text colour.
        return new FunctionButton(mContext)
                .setHorizonPacked()
                .setTitleText(item.getTitle(mContext))
                .setTitleTextSize(R.dimen.barbar_text)
                .setTitleTextNormalColor(textColor)
                .setTitleTextSelectedColor(textColor)
                .setNormalImage(item.getImage().getNormalResId(mContext))
                .setOnclickListener(v -> {
                    // The listener field is read at click time, so a null listener makes the click
                    // a no-op.
                    if (mButtonClickListener != null) {
                        mButtonClickListener.onButtonClick(item);
                    }
                });
    }

    /**
     * text style (no image)
     *
     * @param item button data
     * @return FunctionButton
     */
    private FunctionButton generateTextButton(ButtonBean item) {
        // Text style sets no image, zeroes the image padding and pads the root vertically by
        // barbar_textpadding instead.
        int verticalPadding = mContext.getResources().getDimensionPixelSize(R.dimen.barbar_textpadding);
        int textColor = (TextUtils.isEmpty(item.getTitle_color().getName()) && TextUtils.isEmpty(item.getTitle_color().getHex())) ?
                mItemTitleColor : item.getTitle_color().getColor(mContext);
        return new FunctionButton(mContext)
                .setHorizonPacked()
                .setTitleText(item.getTitle(mContext))
                .setTitleTextSize(R.dimen.textsize_default_s)
                .setTitleTextNormalColor(textColor)
                .setTitleTextSelectedColor(textColor)
                .setPadding(0, verticalPadding, 0, verticalPadding)
                .setImagePadding(0, 0, 0, 0)
                .setOnclickListener(v -> {
                    if (mButtonClickListener != null) {
                        mButtonClickListener.onButtonClick(item);
                    }
                });
    }

    private void transDataToView(String style) {
        //依照資料建立button
        FormAdapter formAdapter = new FormAdapter();
        ListStream.of(mDataList).forEach(item -> {
            FunctionButton button;
            // Only the exact string "text" picks the text style; null or any other value falls
            // back to icon style.
            if (TextUtils.equals(style, "text")) {
                button = generateTextButton(item);
            } else {
                // "icon" and any other style
                button = generateFunctionButton(item);
            }
            formAdapter.addItem(button);
            mFunctionButtonList.add(button);
        });
        // The adapter is attached only after every button has been added.
        mFormView.setAdapter(formAdapter);
    }

    public static class Builder {

        private Context mContext;
        private List<ButtonBean> mDataList;
        private BottomButtonClickListener mButtonClickListener;
        private int mItemBackgroundColor;
        private int mItemTitleColor;
        private String mButtonStyle;

        public Builder(Context context) {
            mDataList = new ArrayList<>();
            mContext = context;
            // The default title colour comes from the app colour config; the background colour
            // defaults to 0, which is a fully transparent colour int.
            mItemTitleColor = ContextCompat.getColor(context, AppConfig.getInstance().getColorResId("common_btn_background_tabbar_text"));
            mButtonStyle = "icon";
        }

        public BottomButtonsBar build() {
            return new BottomButtonsBar(this);
        }

        public Builder setBackgroundColor(int color) {
            mItemBackgroundColor = color;
            return this;
        }

        public Builder setClickListener(BottomButtonClickListener listener) {
            mButtonClickListener = listener;
            return this;
        }

        public Builder setDataList(List<ButtonBean> list) {
            // Stores the caller's list reference; its entries are copied only when build() runs.
            mDataList = list;
            return this;
        }

        public Builder setItemTitleTextColor(int color) {
            mItemTitleColor = color;
            return this;
        }

        /**
         * "text" selects text-only buttons; the default is "icon".
         */
        public Builder setStyle(String style) {
            mButtonStyle = style;
            return this;
        }
    }
}

/*
 * Lays out a list of key/value rows inside a FormView. The setters and the add methods only store
 * style settings and KeyValueBean data. build() then creates one KeyValueItem for each stored
 * bean, applies the stored styles, and gives all the items to a new FormAdapter on the container,
 * so setters called after build() do not change rows that already exist. The key column is sized
 * in one of three ways: a fixed pixel width, a character count multiplied by the key text size, or
 * auto-alignment. In auto-alignment each key is measured after layout, and the widest width is
 * applied to every row once all keys have reported.
 */
package com.ixvovo.mmrmbase.formitem;

import tw.com.beyondplaza.vip.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;

import app.form.FormAdapter;

import stream.ListStream;

import app.adapter.FormField;

import app.util.ScreenUtils;

import timber.log.Timber;

public class KeyValueView extends FormField {

    private Context mContext;

    protected FrameLayout mRootLayout;
    protected FormView mKeyValueContainer;

    /**
     * Takes effect only while mIsWidthFromSetting is false, because build() checks the fixed-width
     * mode first.
     */
    private boolean mAutoAlignKey;
    private boolean mIsItemSingleLine;
    /**
     * True for both the fixed pixel width and the character-count width; the two modes share
     * mKeyWidth.
     */
    private boolean mIsWidthFromSetting;
    private int mIconResourceId;
    private int mIconSpacingResourceId;
    private int mIconWidth;
    private int mKeyTextColor;
    private int mKeyTextLength;
    private int mKeyTextSizeRes;
    /**
     * Key column width in pixels, shared by all rows. 0 means not yet computed, and auto-align
     * raises it to the widest measured key.
     */
    private int mKeyWidth;
    private int mSeparatorTextColor;
    private int mSeparatorTextSizeRes;
    private int mValueTextColor;
    private int mValueTextGravity;
    private int mValueTextSizeRes;
    private List<KeyValueBean> mKeyValueDataList = new ArrayList<>();
    private List<KeyValueItem> mKeyValueItemList = new ArrayList<>();
    /**
     * Keys whose width is still waiting for a layout pass. updateViewWidth pushes mKeyWidth to the
     * rows only after this list empties.
     */
    private List<String> mKeyWidthWorkingList = new ArrayList<>();
    private String mSeparatorText;

    public KeyValueView(Context context) {
        super(context);
        mContext = context;

        defineView();
        initData();
    }

    private void defineView() {
        mRootLayout = getView().findViewById(R.id.rootLayout);
        mKeyValueContainer = getView().findViewById(R.id.keyValueContainer);
    }

    /**
     * Key and value both start with R.dimen.keyTextSize, and width mode starts as five characters
     * wide, so auto align has no effect until setKeyTextWidthByTextLength(0) or another call
     * clears it.
     */
    private void initData() {
        mKeyTextSizeRes = R.dimen.keyTextSize;
        mValueTextSizeRes = R.dimen.keyTextSize;

        setKeyTextWidthByTextLength(5);
    }

    private void updateViewWidth() {
        // when all width get, then force reset view width
        if (mKeyWidthWorkingList.isEmpty()) {
            ListStream.of(mKeyValueItemList).forEach(keyValueItem ->
                    keyValueItem.getKey().setWidth(mKeyWidth)
            );
        }
    }

    /**
     * Only queues the data; the rows appear after build().
     */
    public KeyValueView addKeyValueData(KeyValueBean keyValueBean) {
        mKeyValueDataList.add(keyValueBean);
        return this;
    }

    public KeyValueView addKeyValueDataList(List<KeyValueBean> keyValueBeans) {
        mKeyValueDataList.addAll(keyValueBeans);
        return this;
    }

    /**
     * Creates rows from all queued beans in order. Colors are passed on as stored, but a size id
     * left at 0 is skipped by the item setters, so an unset separator size keeps the layout's
     * size.
     */
    public KeyValueView build() {
        FormAdapter formAdapter = new FormAdapter();

        ListStream.of(mKeyValueDataList).forEach(keyValueBean -> {
            KeyValueItem keyValueItem = new KeyValueItem(mContext)
                    .setKeyText(keyValueBean.getKey())
                    .setKeyTextColor(mKeyTextColor)
                    .setKeyTextSize(mKeyTextSizeRes)
                    .setSeparatorTextColor(mSeparatorTextColor)
                    .setSeparatorTextSize(mSeparatorTextSizeRes)
                    .setValueText(keyValueBean.getValue())
                    .setValueTextColor(mValueTextColor)
                    .setValueTextSize(mValueTextSizeRes)
                    .setValueTextGravity(mValueTextGravity)
                    .setPaddingBottom(mContext.getResources().getDimensionPixelSize(R.dimen.itemPaddingBottom));

            // A 0 icon id means no icon, and in that case the spacing is not applied to the item
            // either.
            if (mIconResourceId != 0) {
                keyValueItem.setIcon(mIconResourceId, mIconSpacingResourceId);
            }

            // A null or empty separator keeps the separator text from the layout.
            if (!TextUtils.isEmpty(mSeparatorText)) {
                keyValueItem.setSeparatorText(mSeparatorText);
            }

            // Long keys and values are cut to one line and end in an ellipsis instead of wrapping.
            if (mIsItemSingleLine) {
                TextView key = keyValueItem.getKey();
                key.setMaxLines(1);
                key.setEllipsize(TextUtils.TruncateAt.END);

                TextView value = keyValueItem.getValue();
                value.setMaxLines(1);
                value.setEllipsize(TextUtils.TruncateAt.END);
            }

            final TextView key = keyValueItem.getKey();

            if (mIsWidthFromSetting) {
                int gap = 0;
                if (mIconSpacingResourceId != 0) {
                    gap = mContext.getResources().getDimensionPixelSize(mIconSpacingResourceId);
                }

                // The width is computed only while mKeyWidth is 0, so a width from
                // setKeyTextViewWidth or from an earlier row is reused. For example, a length of 5
                // with a 14px key size gives 70px, capped at the screen width. A length of 0 falls
                // back to 5.
                if (mKeyWidth == 0) {
                    mKeyWidth = (mKeyTextLength == 0 ? 5 : mKeyTextLength) * mContext.getResources().getDimensionPixelSize(mKeyTextSizeRes);
                    // The cast requires mContext to be an Activity in this branch.
                    if (mKeyWidth > ScreenUtils.getScreenWidth((Activity) mContext)) {
                        mKeyWidth = ScreenUtils.getScreenWidth((Activity) mContext);
                    }
                }
                // The gap is the icon spacing in pixels, or 0 without a spacing resource. For
                // example, 70px plus an 8px spacing gives a 78px key column.
                key.getLayoutParams().width = mKeyWidth + gap;
            } else if (mAutoAlignKey) {
                // Each key is queued before its listener is added. A duplicate key adds a second
                // entry, and each callback removes one entry, so the list can still reach empty.
                mKeyWidthWorkingList.add(keyValueBean.getKey());
                key.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Keeps the widest width measured so far. The mode check stops
                        // measurements from changing mKeyWidth once fixed-width mode has been
                        // switched on.
                        if (!mIsWidthFromSetting && key.getWidth() > mKeyWidth) {
                            try {
                                mKeyWidth = key.getWidth();
                            } catch (Exception e) {
                                mKeyWidth = (int) (ScreenUtils.getScreenWidth((Activity) mContext) * 0.2f);
                                Timber.w(e);
                            }
                        }

                        // The listener removes itself after its first layout, so each key is
                        // measured once. Its entry then leaves the working list, and
                        // updateViewWidth applies the width only when the list is empty.
                        keyValueItem.getKey().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mKeyWidthWorkingList.remove(keyValueBean.getKey());
                        updateViewWidth();
                    }
                });
            }
            // Items are kept so updateViewWidth can reach every key view. This list is not emptied
            // by build() or clear().
            mKeyValueItemList.add(keyValueItem);
            formAdapter.addItem(keyValueItem);
        });

        mKeyValueContainer.setAdapter(formAdapter);
        return this;
    }

    /**
     * Empties only the queued beans. Rows already in the container stay until the next build()
     * sets a new adapter.
     */
    public KeyValueView clear() {
        mKeyValueDataList.clear();
        return this;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.key_value_view;
    }

    /**
     * when set true, before build method will get key width of each item, and keep the max width
     * <p>
     * after build method, if get all key width finished, then set max key width to all items
     * when use, is suggest to set all item to single line or fixed width
     */
    public KeyValueView setAutoAlignKey(boolean autoAlignKey) {
        mAutoAlignKey = autoAlignKey;
        return this;
    }

    /**
     * When the id resolves to a drawable, this also stores the drawable's intrinsic width. A 0 id
     * means rows built later get no icon.
     */
    public KeyValueView setIconResource(int resourceId) {
        mIconResourceId = resourceId;

        if (resourceId != 0) {
            Drawable drawable = ContextCompat.getDrawable(mContext, mIconResourceId);
            if (drawable != null) {
                mIconWidth = drawable.getIntrinsicWidth();
            }
        }
        return this;
    }

    public KeyValueView setIconSpacing(int resourceId) {
        mIconSpacingResourceId = resourceId;
        return this;
    }

    public KeyValueView setIsItemSingleLine(boolean isItemSingleLine) {
        mIsItemSingleLine = isItemSingleLine;
        return this;
    }

    public KeyValueView setKeyTextColor(int textColor) {
        mKeyTextColor = textColor;
        return this;
    }

    public KeyValueView setKeyTextSize(int textSizeResource) {
        mKeyTextSizeRes = textSizeResource;
        return this;
    }

    /**
     * Switches to fixed-width mode. The width is in pixels, and build() adds the icon spacing to
     * it.
     */
    public KeyValueView setKeyTextViewWidth(int width) {
        mIsWidthFromSetting = true;

        mKeyWidth = width;
        return this;
    }

    /**
     * A non-zero length selects the character-count width. 0 switches both fixed modes off, so
     * auto-align or the layout's own width applies. mKeyWidth is not reset, so a width already set
     * or computed is still used if a fixed mode is switched back on.
     */
    public KeyValueView setKeyTextWidthByTextLength(int keyTextLength) {
        if (keyTextLength == 0) {
            mIsWidthFromSetting = false;
        } else {
            mIsWidthFromSetting = true;
            mKeyTextLength = keyTextLength;
        }

        return this;
    }

    /**
     * Sets the key, separator and value colors together; the single-part setters called afterwards
     * override one of them.
     */
    public KeyValueView setKeyValueTextColor(int textColor) {
        mKeyTextColor = textColor;
        mSeparatorTextColor = textColor;
        mValueTextColor = textColor;
        return this;
    }

    /**
     * Takes a dimension resource id and uses it for all three parts.
     */
    public KeyValueView setKeyValueTextSize(int textSizeResource) {
        mKeyTextSizeRes = textSizeResource;
        mSeparatorTextSizeRes = textSizeResource;
        mValueTextSizeRes = textSizeResource;
        return this;
    }

    public KeyValueView setPadding(int left, int top, int right, int bottom) {
        mRootLayout.setPadding(left, top, right, bottom);
        return this;
    }

    /**
     * The resource is resolved to text right away. A 0 id keeps the previous separator text.
     */
    public KeyValueView setSeparator(int separatorTextRes) {
        if (separatorTextRes != 0) {
            mSeparatorText = mContext.getString(separatorTextRes);
        }
        return this;
    }

    public KeyValueView setSeparator(String separatorText) {
        mSeparatorText = separatorText;
        return this;
    }

    public KeyValueView setSeparatorTextColor(int textColor) {
        mSeparatorTextColor = textColor;
        return this;
    }

    public KeyValueView setSeparatorTextSize(int textSizeResource) {
        mSeparatorTextSizeRes = textSizeResource;
        return this;
    }

    public KeyValueView setValueTextColor(int textColor) {
        mValueTextColor = textColor;
        return this;
    }

    public KeyValueView setValueTextGravity(int gravity) {
        mValueTextGravity = gravity;
        return this;
    }

    public KeyValueView setValueTextSize(int textSizeResource) {
        mValueTextSizeRes = textSizeResource;
        return this;
    }

}

/*
 * Builds a vertical stack of three rows: an inflated icon-and-label row, a single-line title, and
 * a form holding one KeyValueView. The constructors call initView first so the child views exist,
 * and they read the label and icon attributes only when an AttributeSet is given. Most public
 * setters forward to a single child. Setters that take a resource id skip 0, while the String
 * setters pass any value through. Key-value content goes to the KeyValueView, and buildKeyValue
 * and clearKeyValue forward to its build and clear.
 */
package com.ixvovo.mmrmbase.widget;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.wmaformview.FormView;

import java.util.List;

import app.form.FormAdapter;

/**
 * 票券描述所使用的View
 * <p>內部包含圖示、標籤與標題兩個TextView，以及鍵值列表</p>
 */
public class TicketDescriptionView extends LinearLayout {

    /**
     * Inflated from R.layout.icon_label_layout; mIcon and mLabel live inside this container, so
     * getIconLabelContainer() exposes both.
     */
    private ImageView mIcon;
    private LinearLayout mIconLabelContainer;
    private FormView mKeyValueForm;
    private KeyValueView mKeyValueView;
    private TextView mLabel;
    private TextView mTitle;

    /**
     * Code-only construction reads no attributes, so the label and icon start as the inflated
     * layout defines them.
     */
    public TicketDescriptionView(Context context) {
        super(context);
        initView();
    }

    public TicketDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView must run before initAttrs, because the attribute values are applied to mLabel
        // and mIcon, which initView creates.
        initView();
        if (attrs != null) {
            initAttrs(attrs, 0, 0);
        }
    }

    public TicketDescriptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        if (attrs != null) {
            initAttrs(attrs, defStyleAttr, 0);
        }
    }

    /**
     * Callers always pass 0 for defStyleRes. Both values are read before recycle(), since the
     * TypedArray must not be used afterward. A missing label attribute yields null, which
     * setLabelText(String) passes through. A missing icon yields null, which
     * setIconImage(Drawable) ignores, so the layout's image is kept.
     */
    private void initAttrs(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TicketDescriptionView, defStyleAttr, defStyleRes);
        String label = typedArray.getString(R.styleable.TicketDescriptionView_ticketDescriptionLabel);
        Drawable drawable = typedArray.getDrawable(R.styleable.TicketDescriptionView_ticketDescriptionIcon);
        typedArray.recycle();

        setLabelText(label);
        setIconImage(drawable);
    }

    private void initView() {
        setOrientation(VERTICAL);

        int padding = getResources().getDimensionPixelSize(R.dimen.titlePadding);
        // The layout is inflated with a null root, so the container's XML layout params are not
        // kept; addView below supplies MATCH_PARENT width and WRAP_CONTENT height instead.
        mIconLabelContainer = (LinearLayout) View.inflate(getContext(), R.layout.icon_label_layout, null);
        mIcon = (ImageView) mIconLabelContainer.findViewById(R.id.icon);
        mLabel = (TextView) mIconLabelContainer.findViewById(R.id.label);

        mTitle = new TextView(getContext());
        mKeyValueForm = new FormView(getContext());
        mKeyValueView = new KeyValueView(getContext());
        // The adapter holds only mKeyValueView, so the form shows exactly that one item. The same
        // instance stays reachable through getKeyValueView for later data and style calls.
        FormAdapter formAdapter = new FormAdapter();
        formAdapter.addItem(mKeyValueView);
        mKeyValueForm.setAdapter(formAdapter);

        // The title gets the titlePadding dimension above and below only, and is cut to one line
        // with a trailing ellipsis.
        mTitle.setPadding(0, padding, 0, padding);
        mTitle.setMaxLines(1);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mIcon.setVisibility(VISIBLE);

        mKeyValueForm.setOrientation(VERTICAL);

        // The order of the addView calls fixes the vertical order: icon and label first, title
        // second, key-value form last.
        addView(mIconLabelContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mTitle, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mKeyValueForm, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void buildKeyValue() {
        mKeyValueView.build();
    }

    public void clearKeyValue() {
        mKeyValueView.clear();
    }

    public ImageView getIcon() {
        return mIcon;
    }

    public LinearLayout getIconLabelContainer() {
        return mIconLabelContainer;
    }

    public KeyValueView getKeyValueView() {
        return mKeyValueView;
    }

    public TextView getLabel() {
        return mLabel;
    }

    public TextView getTitle() {
        return mTitle;
    }

    public void setIconImage(int resId) {
        if (resId != 0) {
            mIcon.setImageResource(resId);
        }
    }

    public void setIconImage(Drawable drawable) {
        if (drawable != null) {
            mIcon.setImageDrawable(drawable);
        }
    }

    public void setKeyValueData(KeyValueBean keyValueBean) {
        mKeyValueView.addKeyValueData(keyValueBean);
    }

    public void setKeyValueDataList(List<KeyValueBean> keyValueBeanList) {
        mKeyValueView.addKeyValueDataList(keyValueBeanList);
    }

    public void setKeyValueKeySeparatorColor(int color) {
        mKeyValueView.setValueTextColor(color);
    }

    public void setKeyValueKeyTextColor(int color) {
        mKeyValueView.setKeyTextColor(color);
    }

    /**
     * resId is a resource id passed straight on to KeyValueView; 0 is treated as no resource and
     * leaves the current size unchanged.
     */
    public void setKeyValueKeyTextSize(int resId) {
        if (resId != 0) {
            mKeyValueView.setKeyTextSize(resId);
        }
    }

    public void setKeyValueKeyWidth(int width) {
        mKeyValueView.setKeyTextViewWidth(width);
    }

    public void setKeyValueSeparatorTextSize(int resId) {
        if (resId != 0) {
            mKeyValueView.setSeparatorTextSize(resId);
        }
    }

    public void setKeyValueTextColor(int color) {
        mKeyValueView.setKeyValueTextColor(color);
    }

    public void setKeyValueTextSize(int textSize) {
        mKeyValueView.setKeyValueTextSize(textSize);
    }

    public void setKeyValueValueTextColor(int color) {
        mKeyValueView.setValueTextColor(color);
    }

    public void setKeyValueValueTextSize(int resId) {
        if (resId != 0) {
            mKeyValueView.setValueTextSize(resId);
        }
    }

    /**
     * Unlike the String overload, 0 is skipped so the existing text stays; setLabelText(String)
     * with null replaces the text instead.
     */
    public void setLabelText(int resId) {
        if (resId != 0) {
            mLabel.setText(resId);
        }
    }

    public void setLabelText(String string) {
        mLabel.setText(string);
    }

    public void setLabelTextColor(int color) {
        mLabel.setTextColor(color);
    }

    /**
     * The dimension resource is converted to whole pixels and applied with COMPLEX_UNIT_PX, so
     * TextView does not scale it again. For example, a 14sp dimen at a scaled density of 2.0
     * becomes 28 px and is used as is.
     */
    public void setLabelTextSize(int resId) {
        if (resId != 0) {
            mLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(resId));
        }
    }

    public void setTitleText(int resId) {
        if (resId != 0) {
            mTitle.setText(resId);
        }
    }

    public void setTitleText(String string) {
        mTitle.setText(string);
    }

    public void setTitleTextColor(int color) {
        mTitle.setTextColor(color);
    }

    /**
     * Same conversion as setLabelTextSize: resId 0 is ignored, otherwise the dimen is resolved to
     * pixels and set in px units.
     */
    public void setTitleTextSize(int resId) {
        if (resId != 0) {
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(resId));
        }
    }
}

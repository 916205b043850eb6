/*
 * A form row with a title, a value text, left and right icons and a divider under it, all bound in
 * the constructor from the inflated layout. getErrorMsg checks the value text: empty returns
 * emptyMessage, a full regex match returns "", and anything else returns invalidMessage or, when
 * that is null, emptyMessage. Validation leaves the row's look unchanged; callers mark errors with
 * setErrorEnabled. The header and content setters near the end delegate to the value, padding,
 * click and divider setters.
 */
package app.adapter;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.regex.Pattern;


public class TextItemView extends FormField {

    private Context context;

    private LinearLayout wholeLayout;
    private TextView titleView;
    private ImageView leftIconView, rightIconView;
    private TextView valueView;
    private View divider;
    /**
     * Returned by getErrorMsg for an empty value, and for an invalid one when invalidMessage is
     * null.
     */
    private String emptyMessage;
    private String invalidMessage;

    public TextItemView(Context mContext) {
        super(mContext);
        context = mContext;
        // The lookups go through getView(), so they run only after the super constructor has
        // finished.
        wholeLayout = (LinearLayout) getView().findViewById(R.id.itemLayout);
        titleView = (TextView) getView().findViewById(R.id.titleText);
        leftIconView = (ImageView) getView().findViewById(R.id.leftIcon);
        valueView = (TextView) getView().findViewById(R.id.itemValue);
        rightIconView = (ImageView) getView().findViewById(R.id.rightIcon);
        divider = getView().findViewById(R.id.divider);
    }

    /**
     * The listener takes no arguments, so only the fact of the tap is passed on and the view is
     * dropped.
     */
    private static void dispatchClick(OnClickListener listener, View v) {
        listener.onClick();
    }

    public TextView getValueView() {
        return valueView;
    }

    public String getValueText() {
        return valueView.getText().toString();
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public TextItemView setWholeBackgroundResource(int background) {
        getWholeLayout().setBackgroundResource(background);
        return this;
    }

    public TextItemView setWholeBackground(Drawable drawable) {
        // setBackground exists from API 16; API 15 and older need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            getWholeLayout().setBackground(drawable);
        } else {
            getWholeLayout().setBackgroundDrawable(drawable);
        }
        return this;
    }

    @Override
    public String getErrorMsg() {
        // The empty check comes first, so an empty value never reaches the regex.
        if (TextUtils.isEmpty(getValueText())) {
            return emptyMessage;
        } else if (validateRegexPattern()) {
            return "";
        }
        return invalidMessage != null ? invalidMessage : emptyMessage;
    }

    @Override
    public int getLayoutId() {
        return R.layout.text_item_view;
    }

    public LinearLayout getWholeLayout() {
        return wholeLayout;
    }

    public TextItemView setValueColor(int color) {
        valueView.setTextColor(color);
        return this;
    }

    public TextItemView setValueHintColor(int color) {
        valueView.setHintTextColor(color);
        return this;
    }

    public TextItemView setValueRes(int res) {
        valueView.setText(res);
        return this;
    }

    public TextItemView setValueText(String value) {
        valueView.setText(value);
        return this;
    }

    public TextItemView setRightIconResource(int icon) {
        rightIconView.setImageResource(icon);
        return this;
    }

    public TextItemView setRightIconVisible(boolean isVisible) {
        rightIconView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public TextItemView setLeftIconVisible(boolean isVisible) {
        leftIconView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public TextItemView setWholeLayoutPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        wholeLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return this;
    }

    public TextItemView setOnClickListener(OnClickListener onClickListener) {
        // Replaces any earlier listener on the layout and makes it clickable again, even after
        // setSelectable(false).
        wholeLayout.setOnClickListener((view) -> dispatchClick(onClickListener, view));
        return this;
    }

    public TextItemView setValueTextSize(int textSizeId) {
        // getDimension already returns scaled pixels, hence COMPLEX_UNIT_PX.
        float textSize = context.getResources().getDimension(textSizeId);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return this;
    }

    public TextItemView setTitleColor(int titleColor) {
        titleView.setTextColor(titleColor);
        return this;
    }

    public TextItemView setTitleText(String titleText) {
        titleView.setText(titleText);
        return this;
    }

    public TextItemView setTitleTextSize(int textSizeId) {
        float textSize = context.getResources().getDimension(textSizeId);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return this;
    }

    @Override
    public boolean validateRegexPattern() {
        if (!TextUtils.isEmpty(getRegexPattern())) {
            // Pattern.matches needs the whole value to match: the pattern \d{4} accepts "1234" but
            // rejects "12345".
            return Pattern.matches(getRegexPattern(), getValueText()); // true = valid, false = invalid
        }
        return true;
    }

    /**
     * Type 0 is a plain text row, as for section headers and footers: no icons.
     */
    public TextItemView setTextType(int type) {
        // Only type 0 acts; other types leave both icons as they are.
        if (type == 0) {
            leftIconView.setVisibility(View.GONE);
            rightIconView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * A row that is not selectable takes no clicks.
     */
    public TextItemView setSelectable(boolean selectable) {
        // Both the field and its layout are set, because the click listener sits on the layout.
        setClickable(selectable);
        wholeLayout.setClickable(selectable);
        return this;
    }

    public TextItemView setDividerVisible(boolean isVisible) {
        divider.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Marks the value view activated while in error; the row has no error background of its own.
     */
    public TextItemView setErrorEnabled(boolean enabled) {
        // Only the activated state changes; how that looks is left to the value view's styling.
        valueView.setActivated(enabled);
        return this;
    }

    public TextItemView setEmptyMessage(String emptyMessage) {
        this.emptyMessage = emptyMessage;
        return this;
    }

    public interface OnClickListener {
        void onClick();
    }

    // A header's action: the value text on the right, and the row's click.
    public TextItemView setActionText(String text) {
        return setValueText(text);
    }

    public TextItemView setActionVisible(boolean isVisible) {
        // GONE also frees the value's space in the layout, not just its pixels.
        getValueView().setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public TextItemView setOnActionClickListener(OnClickListener onClickListener) {
        return setOnClickListener(onClickListener);
    }

    public TextItemView setGravity(int gravity) {
        // Aligns only the value text; the title is untouched.
        valueView.setGravity(gravity);
        return this;
    }

    public TextItemView setContentText(String content) {
        return setValueText(content);
    }

    public TextItemView setContentTextColor(int color) {
        return setValueColor(color);
    }

    public TextItemView setContentTextSize(int textSizeId) {
        return setValueTextSize(textSizeId);
    }

    public TextItemView setTextPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        return setWholeLayoutPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /** The row has one divider, under it; a row without a bottom line hides it. */
    public TextItemView setTopLineVisible(boolean isVisible) {
        return this;
    }

    public TextItemView setBottomLineVisible(boolean isVisible) {
        // The row's single divider sits below it, so the bottom line maps onto that divider.
        return setDividerVisible(isVisible);
    }
}

/*
 * Builds a form row made of a checkbox with a title, subtitle and description, plus a details
 * area. The details area holds a separator, a value text and minus/add buttons, and it is shown
 * only while the box is checked. The constructor looks up the child views first and then styles
 * them, so every later setter and click handler relies on those references. Clicks pass through
 * private handlers to protected notify methods, which forward them to an optional
 * CheckboxRowListener. Checking the box also toggles the details area before the listener hears of
 * the change, and the setters return this so calls can be chained.
 */
package app.shop.view;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.adapter.FormField;
import app.backdrop.DrawableFactory;
import appconfig.AppConfig;
import app.shop.drawable.ShopDrawableFactory;


/**
 * Checkbox row view with a collapsible details section
 * Displays: checkbox + title + subtitle + collapsible details container
 */
public class CheckboxRowView extends FormField {

    /**
     * Callbacks fired by the row. The checkbox reports its new state, and the detail link, minus
     * button and add button map to onDetailClick, onRemoveClick and onInfoClick respectively.
     */
    public interface CheckboxRowListener {
        void onCheckedChanged(boolean isChecked);

        void onDetailClick();

        void onRemoveClick();

        void onInfoClick();
    }

    /**
     * Kept so initView can resolve the themed detail-link string resource.
     */
    private Context context;
    private AppCompatCheckBox checkBox; // Checkbox
    private TextView titleText; // Title text
    private TextView subtitleText; // Subtitle text
    private TextView descText; // Description text
    private TextView detailText; // Detail link
    private View separateLine; // Divider/separator
    private ConstraintLayout detailsLayout; // Details container
    private TextView valueText; // Counter/value display
    private ImageView minusButton; // Minus button
    private ImageView addButton; // Add button

    /**
     * Optional. Every notify method and handleCheckedChange checks it for null, so the row works
     * with no listener set.
     */
    private CheckboxRowListener listener;
    private int count;

    public CheckboxRowView(Context context) {
        super(context);
        this.context = context;

        // defineView must run first, because initView styles and wires the views it looks up.
        defineView();
        initView();
    }

    /**
     * Initialize view references
     */
    private void defineView() {
        // All ids are looked up in the layout given by getLayoutId. An id missing from that layout
        // leaves its field null, and initView would then fail when it touches that field.
        checkBox = (AppCompatCheckBox) getView().findViewById(R.id.checkbox);
        titleText = (TextView) getView().findViewById(R.id.checkbox_title_text);
        subtitleText = (TextView) getView().findViewById(R.id.checkbox_subtitle_text);
        descText = (TextView) getView().findViewById(R.id.checkbox_desc_text);
        detailText = (TextView) getView().findViewById(R.id.checkbox_detail_text);
        separateLine = getView().findViewById(R.id.checkbox_separate_line);
        detailsLayout = (ConstraintLayout) getView().findViewById(R.id.details_layout);
        valueText = (TextView) getView().findViewById(R.id.value_text);
        minusButton = (ImageView) getView().findViewById(R.id.minus_button);
        addButton = (ImageView) getView().findViewById(R.id.add_button);
    }

    /**
     * Initialize view styling
     */
    private void initView() {
        getView().setBackground(DrawableFactory.getInstance().roundedBox());
        // The full checkbox drawable is the enabled look. setCheckEnabled swaps in the simple
        // drawable when the box is disabled.
        checkBox.setButtonDrawable(ShopDrawableFactory.getInstance().createCheckboxDrawable());
        // Colours come from the theme by key name and are unboxed with intValue before being
        // applied.
        titleText.setTextColor(AppConfig.theme().color("common_list_main_text").intValue());
        subtitleText.setTextColor(AppConfig.theme().color("common_list_second_text").intValue());
        descText.setTextColor(AppConfig.theme().color("common_list_second_text").intValue());
        detailText.setTextColor(AppConfig.theme().color("common_list_emphasize_text").intValue());
        valueText.setTextColor(AppConfig.theme().color("common_list_main_text").intValue());
        separateLine.setBackgroundColor(AppConfig.theme().color("common_list_separate_line").intValue());

        minusButton.setImageDrawable(ShopDrawableFactory.getInstance().createUseCouponMinusButton());
        addButton.setImageDrawable(ShopDrawableFactory.getInstance().createUseCouponAddButton());

        // Each listener is a method reference to a private handler, which keeps the public click
        // surface limited to CheckboxRowListener.
        checkBox.setOnClickListener(this::onCheckboxClick);
        detailText.setOnClickListener(this::onDetailTextClick);
        minusButton.setOnClickListener(this::onMinusClick);
        addButton.setOnClickListener(this::onAddClick);

        // Wraps the themed detail label in a SpannableString so that one UnderlineSpan can cover
        // it from index 0 to its full length, which makes it read as a link.
        SpannableString spannableString = new SpannableString(
                context.getString(AppConfig.theme().stringResId("shopentrycoupon_b_detail")));
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        detailText.setText(spannableString);

        // The starting state matches an unchecked box: the separator and details are hidden, and
        // the minus button stays disabled until setRemoveEnabled turns it on.
        separateLine.setVisibility(View.GONE);
        detailsLayout.setVisibility(View.GONE);
        minusButton.setEnabled(false);
    }

    /**
     * Handle checkbox click
     */
    private void onCheckboxClick(View view) {
        // A CompoundButton flips its checked state before it calls the click listener, so
        // handleCheckedChange reads the new value.
        handleCheckedChange();
    }

    /**
     * Handle detail link click
     */
    private void onDetailTextClick(View view) {
        notifyDetailClick();
    }

    /**
     * Handle minus button click
     */
    private void onMinusClick(View view) {
        // A minus-button click is reported to the listener as a remove click.
        notifyRemoveClick();
    }

    /**
     * Handle add button click
     */
    private void onAddClick(View view) {
        // An add-button click is reported as an info click. setInfoEnabled enables and disables
        // this same button.
        notifyInfoClick();
    }

    /**
     * Handle checked state change
     */
    protected void handleCheckedChange() {
        // Visibility is updated before the listener runs, so a listener that inspects the row sees
        // a layout that already matches the new state.
        boolean checked = checkBox.isChecked();
        setDetailsVisible(checked);
        if (listener != null) {
            listener.onCheckedChanged(checked);
        }
    }

    /**
     * Show/hide details section
     */
    private void setDetailsVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden details take no space and the row shrinks.
        int visibility = visible ? View.VISIBLE : View.GONE;
        separateLine.setVisibility(visibility);
        detailsLayout.setVisibility(visibility);
    }

    /**
     * Notify listener of detail click
     */
    protected void notifyDetailClick() {
        if (listener != null) {
            listener.onDetailClick();
        }
    }

    /**
     * Notify listener of minus button click
     */
    protected void notifyRemoveClick() {
        if (listener != null) {
            listener.onRemoveClick();
        }
    }

    /**
     * Notify listener of add button click
     */
    protected void notifyInfoClick() {
        if (listener != null) {
            listener.onInfoClick();
        }
    }

    /**
     * Set enable/disable state
     */
    public CheckboxRowView setCheckEnabled(boolean enabled) {
        // Disabling the box also swaps in the simpler drawable so it looks inactive. Re-enabling
        // builds a fresh full drawable from the factory.
        checkBox.setEnabled(enabled);
        checkBox.setButtonDrawable(enabled
                ? ShopDrawableFactory.getInstance().createCheckboxDrawable()
                : ShopDrawableFactory.getInstance().createCheckboxSimpleDrawable());
        return this;
    }

    /**
     * Set checkbox checked state
     */
    public CheckboxRowView setChecked(boolean checked) {
        // Unlike a user click, this updates the details visibility without notifying the listener,
        // because setChecked does not fire the click listener. A programmatic change therefore
        // never comes back as onCheckedChanged.
        checkBox.setChecked(checked);
        setDetailsVisible(checked);
        return this;
    }

    /**
     * Set description text
     */
    public CheckboxRowView setDescText(String desc) {
        descText.setText(desc);
        return this;
    }

    /**
     * Set subtitle text
     */
    public CheckboxRowView setSubtitle(String subtitle) {
        subtitleText.setText(subtitle);
        return this;
    }

    /**
     * Set title text
     */
    public CheckboxRowView setTitle(String title) {
        titleText.setText(title);
        return this;
    }

    /**
     * Set checkbox listener
     */
    public CheckboxRowView setListener(CheckboxRowListener listener) {
        // Replaces any earlier listener. Passing null silences every callback.
        this.listener = listener;
        return this;
    }

    /**
     * Set counter value
     */
    public CheckboxRowView setCount(int count) {
        this.count = count;
        return this;
    }

    /**
     * Set value display
     */
    public CheckboxRowView setValue(String value) {
        // Sets the text shown between the minus and add buttons.
        valueText.setText(value);
        return this;
    }

    /**
     * Set add button enabled state
     */
    public CheckboxRowView setInfoEnabled(boolean enabled) {
        // Controls the add button, whose clicks arrive as onInfoClick.
        addButton.setEnabled(enabled);
        return this;
    }

    /**
     * Set minus button enabled state
     */
    public CheckboxRowView setRemoveEnabled(boolean enabled) {
        // Controls the minus button, whose clicks arrive as onRemoveClick. It starts disabled
        // after initView.
        minusButton.setEnabled(enabled);
        return this;
    }

    /**
     * Get layout ID for this view
     */
    @Override
    public int getLayoutId() {
        // The FormField base uses this id to provide the view that getView returns.
        return R.layout.view_checkbox_row;
    }

    /**
     * Get error message (if validation fails)
     */
    @Override
    public String getErrorMsg() {
        // Always null, because the row reports no validation error of its own.
        return null;
    }
}

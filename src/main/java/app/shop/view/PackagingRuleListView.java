/*
 * A form card that lists packaging-fee rules as rows, each with a radio button and a fee label.
 * initView styles the card, title, divider and the spacing between rows. addRule and addRuleView
 * inflate one row per rule, keep its radio button in buttons, and send clicks to onRuleClicked.
 * That method checks the tapped button, unchecks every other tracked button and passes the rule to
 * the listener. The rows are not in a RadioGroup, so the buttons list is what keeps only one of
 * them checked.
 */
package app.shop.view;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.backdrop.DrawableFactory;

import com.ixvovo.mmrmshop.model.local.ShopPackagingRuleData;

import java.util.ArrayList;
import java.util.List;

import stream.ListStream;

import appconfig.AppConfig;

import app.adapter.FormField;
import app.shop.drawable.ShopDrawableFactory;
import app.shop.strings.ShopTextKeys;
import app.util.AppUtils;

public class PackagingRuleListView extends FormField {

    public interface OnRuleSelectedListener {
        void onRuleSelected(ShopPackagingRuleData rule);
    }

    private Context context;
    private TextView titleText;
    private View divider;
    private LinearLayout optionContainer;
    private ConstraintLayout rootLayout;
    /**
     * Holds every radio button added so far; uncheckOthers walks this list to keep the selection
     * single.
     */
    private List<AppCompatRadioButton> buttons = new ArrayList<>();
    private OnRuleSelectedListener listener;

    private int selectedViewId;

    public PackagingRuleListView(Context context) {
        super(context);
        this.context = context;
        defineView();
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.packaging_rule_list;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    private void defineView() {
        rootLayout = getView().findViewById(R.id.packagingRoot);
        titleText = getView().findViewById(R.id.title);
        divider = getView().findViewById(R.id.packagingDivider);
        optionContainer = getView().findViewById(R.id.packagingOptions);
    }

    private void onRuleClicked(ShopPackagingRuleData rule, View view) {
        // Checks the tapped button, then clears all the others by id. Then it tells the listener,
        // if one is set, which rule was chosen.
        if (selectedViewId != view.getId()) {
            ((AppCompatRadioButton) view).setChecked(true);
            uncheckOthers(view.getId());

            if (listener != null) {
                listener.onRuleSelected(rule);
            }
        }
    }

    /**
     * The button whose id equals id keeps its state, and every other button is unchecked.
     */
    private static void uncheckIfNotMatch(int id, AppCompatRadioButton button) {
        if (id != button.getId()) {
            button.setChecked(false);
        }
    }

    private void uncheckOthers(int id) {
        ListStream.of(buttons)
                .forEach((button) -> uncheckIfNotMatch(id, button));
    }

    private void initView() {
        rootLayout.setBackground(DrawableFactory.getInstance().roundedBox());
        titleText.setText(context.getString(ShopTextKeys.getInstance().getCheckoutSelectPackagingFeeRule()));
        titleText.setTextColor(AppConfig.getInstance().getThemeColors().getTitleColor());
        divider.setBackgroundColor(AppConfig.getInstance().getThemeColors().getDividerColor());
        // SHOW_DIVIDER_MIDDLE draws the separator only between rows, not before the first or after
        // the last.
        optionContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        GradientDrawable separator = new GradientDrawable();
        // The separator is a 10dp by 10dp shape in the theme's spacing color, so it puts a 10dp
        // gap between rows.
        separator.setSize(AppUtils.dpToPx(context, 10), AppUtils.dpToPx(context, 10));
        separator.setColor(AppConfig.getInstance().getThemeColors().getSpacingColor());
        optionContainer.setDividerDrawable(separator);
    }

    public void addRule(ShopPackagingRuleData rule) {
        addRuleView(rule, false);
    }

    /**
     * Inflates with optionContainer as parent but attachToRoot false, so the row gets the
     * container's layout params and is added only at the end.
     */
    public void addRuleView(ShopPackagingRuleData rule, boolean default_rule) {
        View row = LayoutInflater.from(context).inflate(R.layout.packaging_rule_item, optionContainer, false);
        TextView priceText = row.findViewById(R.id.ruleFee);
        AppCompatRadioButton radioButton = row.findViewById(R.id.ruleRadio);
        // Every inflated row carries the same R.id.ruleRadio. A generated id makes each button
        // unique, which uncheckOthers needs to tell them apart.
        radioButton.setId(View.generateViewId());

        priceText.setTextColor(AppConfig.getInstance().getThemeColors().getOptionColor());
        radioButton.setTextColor(AppConfig.getInstance().getThemeColors().getOptionColor());
        radioButton.setButtonDrawable(ShopDrawableFactory.getInstance().getRadioDrawable());
        // default_rule only sets the starting check state; it neither unchecks other rows nor
        // tells the listener. Passing true for two rules leaves both checked.
        radioButton.setChecked(default_rule);
        radioButton.setOnClickListener((v) -> onRuleClicked(rule, v));
        // The button must be added to buttons, or later clicks on other rows would never uncheck
        // it.
        buttons.add(radioButton);
        radioButton.setText(rule.getRuleName());
        priceText.setText(rule.getFeeText());

        optionContainer.addView(row);
    }

    /**
     * May be left null; clicks still update the check marks, and no one is told.
     */
    public void setListener(OnRuleSelectedListener listener) {
        this.listener = listener;
    }

}

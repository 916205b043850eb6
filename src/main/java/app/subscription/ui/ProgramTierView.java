/*
 * Shows a rounded card with two label-and-value rows, program and tier. The labels and colours are
 * set from AppConfig when the view is built, and the values are filled later through chainable
 * setters.
 */
package app.subscription.ui;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.widget.TextView;


import app.backdrop.DrawableFactory;
import appconfig.AppConfig;
import app.adapter.FormField;

public class ProgramTierView extends FormField {
    private TextView programLabel;
    private TextView programValue;
    private TextView tierLabel;
    private TextView tierValue;

    private Context context;

    /**
     * defineView must run before initView, which styles the views it finds.
     */
    public ProgramTierView(Context context) {
        super(context);

        this.context = context;
        defineView();
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.program_tier;
    }

    private void defineView() {

        programLabel = getView().findViewById(R.id.program_label);
        programValue = (TextView) getView().findViewById(R.id.program_value);
        tierLabel = (TextView) getView().findViewById(R.id.tier_label);
        tierValue = (TextView) getView().findViewById(R.id.tier_value);
    }

    private void initView() {
        getView().setBackground(DrawableFactory.getInstance().roundedBox());

        programLabel.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        // getStringRes yields a resource id here, so setText(int) resolves the label through the
        // TextView's own resources.
        programLabel.setText(AppConfig.getInstance().getStringRes("subscriptioncheckout_program"));

        programValue.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));

        tierLabel.setText(AppConfig.getInstance().getStringRes("subscriptioncheckout_tier"));
        tierLabel.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));

        tierValue.setTextColor(AppConfig.getInstance().getColor("common_list_emphasize_text"));
    }

    /**
     * Values stay as the layout defines them until these setters run. Each setter returns this so
     * both can be chained.
     */
    public ProgramTierView setProgramValue(String value) {
        programValue.setText(value);

        return this;
    }

    public ProgramTierView setTierValue(String value) {
        tierValue.setText(value);

        return this;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }
}

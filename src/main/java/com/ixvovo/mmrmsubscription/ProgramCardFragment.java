/*
 * Shows one subscription program as a card. The program arrives as a JSON string in the fragment
 * arguments and is parsed once the view exists. Its fields are then drawn into views styled from
 * AppConfig colors, strings and drawables. The subscribe button's label and colors follow the
 * program's status measured against the server time that was passed in, and tapping the button
 * routes to the program detail screen. The cover image can be hidden, which pins the duration area
 * in place through a ConstraintSet.
 */
package com.ixvovo.mmrmsubscription;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.backdrop.DrawableFactory;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseFragment;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmsubscription.helper.SubscriptionLocalConfigHelper;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionPrivilegeBean;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionProgramBean;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionProgramTierBean;

import appconfig.AppConfig;

import app.format.FormatUtils;

import java.text.SimpleDateFormat;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import router.RouterBuilder;

import stream.ComparingKey;
import stream.ListStream;

public class ProgramCardFragment extends BaseFragment {

    /**
     * Category id forwarded to the detail screen; stays 0 when the arguments carried no program
     * JSON.
     */
    private int categoryId;
    /**
     * Server-side current time string that program.getStatus compares against to choose the button
     * state.
     */
    private String systemDateTime;
    /**
     * Parsed program; null when there are no arguments or the JSON extra is empty, in which case
     * bindProgramData skips all program content and openProgramDetail does nothing.
     */
    private SubscriptionProgramBean program;

    private ConstraintLayout rootLayout;
    private ImageView coverImage;
    private TextView countdownText;
    private TextView titleText;
    private TextView priceText;
    private TextView subtitleText;
    private LinearLayout privilegeContainer;
    private TextView subscribeButton;
    private LinearLayout durationContainer;
    private View divider;

    @Override
    protected int getContentView() {
        return R.layout.program_card_layout;
    }

    /**
     * Inputs go into the argument bundle, which Android keeps when it recreates the fragment,
     * rather than into fields. The program is stored as a Gson JSON string and parsed back in
     * readArguments, so the keys used here must match the keys read there.
     */
    public static ProgramCardFragment newInstance(int categoryId, String systemDateTime, SubscriptionProgramBean program) {
        Bundle extras = new Bundle();
        extras.putInt("subscription_category_id", categoryId);
        extras.putString("subscription_system_date_time", systemDateTime);
        extras.putString("subscription_program_list_data", new Gson().toJson(program));

        ProgramCardFragment fragment = new ProgramCardFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: bindProgramData reads the program parsed by readArguments and writes to
        // the views found by bindViews, so running it earlier would hit null fields.
        readArguments();
        bindViews();
        bindProgramData();
    }

    private void readArguments() {
        if (getArguments() != null) {
            String systemDateTime = getArguments().getString("subscription_system_date_time");
            int categoryId = getArguments().getInt("subscription_category_id");
            String extra = getArguments().getString("subscription_program_list_data");

            // The category id and time are stored only when program JSON is present, so a missing
            // program leaves all three fields at 0, null and null.
            if (!TextUtils.isEmpty(extra)) {

                this.categoryId = categoryId;
                this.systemDateTime = systemDateTime;

                this.program = new Gson().fromJson(extra, SubscriptionProgramBean.class);
            }
        }
    }

    private void bindViews() {
        rootLayout = getRootView().findViewById(R.id.programCardRoot);
        coverImage = getRootView().findViewById(R.id.programImage);
        countdownText = getRootView().findViewById(R.id.programDuration);
        titleText = getRootView().findViewById(R.id.programTitle);
        priceText = getRootView().findViewById(R.id.programPrice);
        subtitleText = getRootView().findViewById(R.id.programSubtitle);
        privilegeContainer = getRootView().findViewById(R.id.privilegeContainer);
        subscribeButton = getRootView().findViewById(R.id.subscribeButton);
        durationContainer = getRootView().findViewById(R.id.durationContainer);
        divider = getRootView().findViewById(R.id.divider);
    }

    private void bindProgramData() {
        // This styling does not depend on the program, so it runs even when program is null and an
        // empty card still gets its background, colors and default texts.
        getRootView().setBackground(DrawableFactory.getInstance()
                                                   .roundedBox());

        countdownText.setTextColor(AppConfig.getInstance()
                                            .getColor("common_countdown_text"));
        countdownText.setCompoundDrawablesWithIntrinsicBounds(AppConfig.getInstance()
                                                                       .getDrawableResId("img_subscribe_countdown_time_n"),
                                                              0,
                                                              0,
                                                              0);

        titleText.setTextColor(AppConfig.getInstance()
                                        .getColor("common_list_main_text"));
        priceText.setTextColor(AppConfig.getInstance()
                                        .getColor("common_list_emphasize_text"));
        subtitleText.setTextColor(AppConfig.getInstance()
                                           .getColor("common_list_second_text"));
        divider.setBackgroundColor(AppConfig.getInstance()
                                            .getColor("common_list_separate_line"));

        // Default label only; updateSubscribeButton replaces it for the three status values it
        // knows.
        subscribeButton.setText(AppConfig.getInstance()
                                         .getStringResId("subscriptionprogramlist_subscription"));

        subtitleText.setText(AppConfig.getInstance()
                                      .getStringResId("subscriptionprogramlist_subtitlesuffix"));

        subscribeButton.setOnClickListener(this::onSubscribeClick);

        if (program != null) {
            // Only the top corners of the cover image are rounded.
            ImageHelper.loadImageWithCorner(mContext, coverImage, program.getFeature_image()
                                                                         .getUrl(), RoundedCornersTransformation.CornerType.TOP);
            titleText.setText(program.getTitle());

            updateSubscribeButton();

            applyImageHidden(SubscriptionLocalConfigHelper.getInstance().isSubscriptionProgramImageHidden());

            // The card shows the cheapest tier, compared by its integer price. For example, tiers
            // priced 300 and 150 show 150 with that tier's month period. An empty tier list shows
            // an empty tier.
            SubscriptionProgramTierBean leastPriceTier = ListStream.of(program.getTier())
                    .min(ComparingKey.comparing(SubscriptionProgramTierBean::getIntPrice))
                    .orElse(new SubscriptionProgramTierBean());
            // The subtitle format string is filled with the chosen tier's price and month period,
            // in that order.
            priceText.setText(String.format(getString(AppConfig.getInstance().getStringResId("subscriptionprogramlist_subtitle")),
                                            leastPriceTier.getPrice(), leastPriceTier.getMonth_period()));


            // One inflated row per privilege, appended in list order; rows are added and never
            // removed, so binding the same card twice would duplicate them.
            for (SubscriptionPrivilegeBean privilege : program.getPrivilege()) {
                addPrivilegeRow(privilege.getTitle());
            }

            // Only time-limited programs show their dates: start and end are converted from the
            // response format into the configured display pattern, then placed into the duration
            // string in start-then-end order.
            if (program.isIs_time_limited()) {
                SimpleDateFormat displayFormat = new SimpleDateFormat(getString(AppConfig.getInstance()
                                                                                        .getStringResId("g_subscription_datetimeformat")));
                String startDateTime = Utility.getDisplayDateFromResponse(mContext, program.getStart_datetime(), displayFormat);
                String endDateTime = Utility.getDisplayDateFromResponse(mContext, program.getEnd_datetime(), displayFormat);

                // Forces the container visible whatever applyImageHidden set earlier.
                durationContainer.setVisibility(View.VISIBLE);
                countdownText.setText(String.format(getString(AppConfig.getInstance()
                                                                       .getStringResId("subscriptionprogramlist_duration")), startDateTime,
                                                    endDateTime));
            }
        }
    }

    private void addPrivilegeRow(String title) {
        // Inflated without a parent, so the XML root's layout attributes are not applied and
        // addView gives the row the container's default parameters.
        View row = getLayoutInflater().inflate(R.layout.privilege_item_layout, null);
        TextView titleText = row.findViewById(R.id.privilegeTitle);
        ImageView bullet = row.findViewById(R.id.privilegeDot);

        bullet.setImageResource(AppConfig.getInstance()
                                         .getDrawableResId("img_subscribe_content_dot_n"));
        titleText.setText(title);
        titleText.setTextColor(AppConfig.getInstance()
                                        .getColor("common_list_second_text"));

        privilegeContainer.addView(row);
    }

    private void onSubscribeClick(View aView) {
        openProgramDetail();
    }

    /**
     * The status comes from program.getStatus, which receives the server time and the app's date
     * format. "in_progress" gets enabled colors, while "un_opened" and "closed" get disabled
     * colors with their own labels. Any other value keeps the defaults set in bindProgramData.
     * Only the look changes here; the click listener stays in place for every status.
     */
    private void updateSubscribeButton() {
        switch (program.getStatus(systemDateTime, FormatUtils.createDateFormat(mContext))) {
            case "in_progress":
                subscribeButton.setText(getString(AppConfig.getInstance()
                                                          .getStringResId("subscriptionprogramlist_subscription")));
                subscribeButton.setTextColor(AppConfig.getInstance()
                                                      .getButtonColors()
                                                      .getEnabledTextColor());
                subscribeButton.setBackgroundColor(AppConfig.getInstance()
                                                            .getButtonColors()
                                                            .getEnabledBackgroundColor());
                break;
            case "un_opened":
                subscribeButton.setText(getString(AppConfig.getInstance()
                                                          .getStringResId("subscriptionprogramlist_unopen")));
                subscribeButton.setTextColor(AppConfig.getInstance()
                                                      .getButtonColors()
                                                      .getDisabledTextColor());
                subscribeButton.setBackgroundColor(AppConfig.getInstance()
                                                            .getButtonColors()
                                                            .getDisabledBackgroundColor());
                break;
            case "closed":
                subscribeButton.setText(getString(AppConfig.getInstance()
                                                          .getStringResId("subscriptionprogramlist_closed")));
                subscribeButton.setTextColor(AppConfig.getInstance()
                                                      .getButtonColors()
                                                      .getDisabledTextColor());
                subscribeButton.setBackgroundColor(AppConfig.getInstance()
                                                            .getButtonColors()
                                                            .getDisabledBackgroundColor());
                break;
            default:
                break;
        }
    }

    /**
     * Returns without navigating when no program was parsed; otherwise it sends the program id and
     * the category id from the arguments to the detail route.
     */
    public void openProgramDetail() {
        if (program == null) {
            return;
        }
        RouterBuilder.getInstance().build(getString(R.string.programDetailRoutePath))
                       .withInt("subscription_program_detail_program_id", program.getId())
                     .withInt("subscription_program_detail_category_id", categoryId)
                     .navigate();
    }

    /**
     * When hidden is true, the cover is removed and the root's current constraints are cloned.
     * Only the duration container's bottom and left edges are then pinned to the parent with zero
     * margin, and the set is reapplied. INVISIBLE keeps the container's space until a time-limited
     * program shows it. When hidden is false, the cover becomes visible and the container becomes
     * GONE, and the constraint set is not touched.
     */
    public void applyImageHidden(boolean hidden) {

        if (hidden) {
            coverImage.setVisibility(View.GONE);
            durationContainer.setVisibility(View.INVISIBLE);
            ConstraintSet set = new ConstraintSet();
            set.clone(rootLayout);
            set.connect(R.id.durationContainer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
            set.connect(R.id.durationContainer, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
            set.applyTo(rootLayout);
        } else {
            coverImage.setVisibility(View.VISIBLE);
            durationContainer.setVisibility(View.GONE);
        }
    }
}

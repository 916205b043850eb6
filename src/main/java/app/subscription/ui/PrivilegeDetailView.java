/*
 * Builds a card for one subscription privilege: brand name and logo, privilege image, title, a
 * redeem period, and a row of three limit cells (daily, monthly, minimum spend) split by thin
 * dividers, plus a redeem area and an action footer. The nested builder collects beans and flags,
 * and build() passes itself to the constructor, which looks up the views, applies theme colours,
 * then binds data, in that order. The builder's myPrivilegeMode flag picks between two binding
 * paths. One reads the member's own privilege bean and its data to show remaining redeem counts
 * and dates. The other reads a plain privilege bean plus a brand map keyed by brand id. Click
 * listeners are attached afterwards through setters and forward to two small callback interfaces.
 */
package app.subscription.ui;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.InformationItem;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmsubscription.model.local.SubscriptionMyPrivilegeBottomStatus;
import com.ixvovo.mmrmsubscription.model.local.SubscriptionPrivilegeData;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.SubscriptionMyPrivilegeBean;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.SubscriptionMyProgramPack;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionPrivilegeBean;
import com.ixvovo.wmaformview.FormView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import app.form.FormAdapter;
import app.backdrop.DrawableFactory;
import appconfig.AppConfig;
import app.adapter.DividerField;
import app.adapter.FormField;
import textstyle.TextStyler;

/**
 * The view fields below are usable only after the constructor's defineView() step has read them
 * from getView().
 */
public class PrivilegeDetailView extends FormField {

    private RelativeLayout rootLayout;
    private ImageView brandImage;
    private TextView brandName;
    private ImageView privilegeImage;
    private TextView titleText;
    private TextView durationText;
    private FormView privilegeList;
    private RelativeLayout redeemLayout;
    private RelativeLayout actionLayout;
    private TextView actionText;
    private View separatorLine;

    private Context context;
    /**
     * Keyed by brand id. bindData replaces this empty default with the builder's map, and only the
     * plain-privilege path reads it.
     */
    private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();
    /**
     * These four are kept after bindData so later calls, createBottomStatus and redeem clicks,
     * reach the same objects the card was drawn from.
     */
    private SubscriptionMyPrivilegeBean myPrivilegeBean;
    private SubscriptionPrivilegeBean privilegeBean;
    private SubscriptionMyProgramPack programPack;
    private SubscriptionPrivilegeData privilegeData;

    /**
     * defineView must run before initView and bindData, since both write to the views it looks up.
     */
    public PrivilegeDetailView(PrivilegeDetailBuilder builder) {
        super(builder.context);
        this.context = builder.context;

        defineView();
        initView();

        bindData(builder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.privilege_detail;
    }

    private void defineView() {
        rootLayout = getView().findViewById(R.id.root_layout);
        brandImage = getView().findViewById(R.id.brand_image);
        brandName = getView().findViewById(R.id.brand_name);
        titleText = getView().findViewById(R.id.title_text);
        durationText = getView().findViewById(R.id.duration_text);
        privilegeImage = getView().findViewById(R.id.privilege_image);
        privilegeList = getView().findViewById(R.id.privilege_list);
        redeemLayout = getView().findViewById(R.id.redeem_layout);
        actionLayout = getView().findViewById(R.id.action_layout);
        actionText = getView().findViewById(R.id.action_text);
        separatorLine = getView().findViewById(R.id.separator_line);
    }

    /**
     * The brand colour goes through getColorRes and ContextCompat, while the other colours come
     * straight from getColor as ready colour ints.
     */
    private void initView() {
        rootLayout.setBackground(DrawableFactory.getInstance().roundedBoxM0());
        brandName.setTextColor(
                ContextCompat.getColor(context, AppConfig.getInstance().getColorRes("common_brand_small_text")));
        titleText.setTextColor(AppConfig.getInstance().getColor("foreground_text_main"));
        durationText.setTextColor(AppConfig.getInstance().getColor("foreground_text_second"));
        separatorLine.setBackgroundColor(AppConfig.getInstance().getColor("foreground_separate_line"));
        TextStyler.applyButtonStyle(actionText);
    }

    /**
     * Fills the limit row for the member's own privilege. An empty limit in privilegeData shows
     * the unrestricted text. Otherwise the daily and monthly cells show the remaining count that
     * myPrivilegeBean derives from the integer limit, followed by the limit itself as a suffix.
     */
    private void bindMyPrivilege(SubscriptionMyPrivilegeBean myPrivilegeBean,
            SubscriptionPrivilegeData privilegeData) {
        int margin = context.getResources().getDimensionPixelSize(
                R.dimen.info_item_margin);
        InformationItem dailyItem = createInfoItem(context.getString(
                AppConfig.getInstance().getStringRes("g_subscriptionmyprivilege_daily")))
                .setTopBottomMargin(margin);
        // TextUtils.isEmpty is true for both null and "", so a missing limit and a blank one both
        // read as unrestricted.
        if (TextUtils.isEmpty(privilegeData.getDaily_redeem_restricted())) {
            dailyItem.setBottomTitleText(
                    context.getString(AppConfig.getInstance().getStringRes("g_subscription_unrestricted")));
        } else {
            dailyItem.setBottomTitleText(myPrivilegeBean.getRemainingDailyRedeemAmount(
                    privilegeData.getIntDaily_redeem_restricted()));
            // With a daily limit of "3", this yields " /3 " followed by the localized times unit,
            // placed after the remaining count.
            dailyItem.setBottomSuffixText(String.format(" /%s %s", privilegeData.getDaily_redeem_restricted(),
                    context.getString(AppConfig.getInstance().getStringRes("g_subscription_timesunit"))));
        }

        InformationItem monthlyItem = createInfoItem(context.getString(
                AppConfig.getInstance().getStringRes("g_subscriptionmyprivilege_month")))
                .setTopBottomMargin(margin);
        if (TextUtils.isEmpty(privilegeData.getMonthly_redeem_restricted())) {
            monthlyItem.setBottomTitleText(
                    context.getString(AppConfig.getInstance().getStringRes("g_subscription_unrestricted")));
        } else {
            monthlyItem.setBottomTitleText(myPrivilegeBean.getRemainingMonthlyRedeemAmount(
                    privilegeData.getIntMonthly_redeem_restricted()));
            monthlyItem.setBottomSuffixText(String.format(" /%s %s",
                    privilegeData.getMonthly_redeem_restricted(),
                    context.getString(AppConfig.getInstance().getStringRes("g_subscription_timesunit"))));
        }

        InformationItem consumptionItem = createInfoItem(context.getString(
                AppConfig.getInstance().getStringRes("g_subscriptionmyprivilege_consumption")))
                .setTopBottomMargin(margin);

        // The minimum-spend cell has no remaining count. It shows the amount string as given, with
        // the dollar unit as suffix.
        if (TextUtils.isEmpty(privilegeData.getRestricted_min_amount())) {
            consumptionItem.setBottomTitleText(
                    context.getString(AppConfig.getInstance().getStringRes("g_subscription_unrestricted")));
        } else {
            consumptionItem.setBottomTitleText(privilegeData.getRestricted_min_amount());
            consumptionItem.setBottomSuffixText(
                    context.getString(AppConfig.getInstance().getStringRes("g_subscription_dollarunit")));
        }

        // Order is cell, divider, cell, divider, cell. Setting a fresh adapter replaces whatever
        // rows the list held before.
        FormAdapter adapter = new FormAdapter();
        adapter.addField(dailyItem);
        adapter.addField(createSeparator());
        adapter.addField(monthlyItem);
        adapter.addField(createSeparator());
        adapter.addField(consumptionItem);
        privilegeList.setAdapter(adapter);
    }

    /**
     * Creates one limit cell with shared text sizes and colours. Width 0 with weight 1 lets the
     * parent's weight split give each of the three cells an equal share of the row.
     */
    private InformationItem createInfoItem(String title) {
        InformationItem item = new InformationItem(context).setTopTitleText(title)
                .setTopTitleTextColor(
                        ContextCompat.getColor(context, AppConfig.getInstance().getColorRes("common_list_second_text")));

        item = item.setTopTitleTextSize(R.dimen.info_text_size).setBottomTitleTextSize(R.dimen.info_text_size)
                .setBottomSuffixTextSize(R.dimen.info_text_size)
                .setBottomTitleTextColor(
                        ContextCompat.getColor(context, AppConfig.getInstance().getColorRes("common_list_emphasize_text")))
                .setBottomSuffixTextColor(
                        ContextCompat.getColor(context, AppConfig.getInstance().getColorRes("common_list_second_text")));

        // The padding dimension is stored in a variable named margin but is applied as top and
        // bottom padding on the cell's root layout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.info_item_padding);
        item.getRootLayout().setPadding(0, margin, 0, margin);
        item.getRootLayout().setLayoutParams(params);
        return item;
    }

    /**
     * Creates a divider with weight 0.01 against the cells' weight of 1 each. With three cells and
     * two dividers the total weight is 3.02, so each divider gets about 0.33% of the row width.
     * Its height matches the parent, less the top and bottom margins.
     */
    private DividerField createSeparator() {
        int margin = context.getResources().getDimensionPixelSize(R.dimen.separator_margin);
        LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.01f);
        separatorParams.setMargins(0, margin, 0, margin);

        DividerField separator = new DividerField(context).setBackgroundColor2(
                ContextCompat.getColor(context, AppConfig.getInstance().getColorRes("common_list_separate_line")));
        separator.getView().setLayoutParams(separatorParams);
        return separator;
    }

    /**
     * Fills the limit row for a plain privilege. It uses different title keys from
     * bindMyPrivilege. Each set limit is shown as the raw value with its unit, with no remaining
     * count and no " /" prefix.
     */
    private void bindPrivilege(SubscriptionPrivilegeBean privilegeBean) {
        int margin = context.getResources().getDimensionPixelSize(R.dimen.info_item_margin);
        InformationItem dailyItem = createInfoItem(context.getString(
                AppConfig.getInstance().getStringRes("g_subscriptionprivilege_daily")))
                .setTopBottomMargin(margin);

        if (TextUtils.isEmpty(privilegeBean.getDaily_redeem_restricted())) {
            dailyItem.setBottomTitleText(
                    context.getString(AppConfig.getInstance().getStringRes("g_subscription_unrestricted")));
        } else {
            dailyItem.setBottomTitleText(privilegeBean.getDaily_redeem_restricted());
            dailyItem.setBottomSuffixText(
                    context.getString(AppConfig.getInstance().getStringRes("g_subscription_timesunit")));
        }

        InformationItem monthlyItem = createInfoItem(context.getString(
                AppConfig.getInstance().getStringRes("g_subscriptionprivilege_month")))
                .setTopBottomMargin(margin);
        if (TextUtils.isEmpty(privilegeBean.getMonthly_redeem_restricted())) {
            monthlyItem.setBottomTitleText(
                    context.getString(AppConfig.getInstance().getStringRes("g_subscription_unrestricted")));
        } else {
            monthlyItem.setBottomTitleText(privilegeBean.getMonthly_redeem_restricted());
            monthlyItem.setBottomSuffixText(
                    context.getString(AppConfig.getInstance().getStringRes("g_subscription_timesunit")));
        }

        InformationItem consumptionItem = createInfoItem(context.getString(
                AppConfig.getInstance().getStringRes("g_subscriptionprivilege_consumption")))
                .setTopBottomMargin(margin);

        if (TextUtils.isEmpty(privilegeBean.getRestricted_min_amount())) {
            consumptionItem.setBottomTitleText(
                    context.getString(AppConfig.getInstance().getStringRes("g_subscription_unrestricted")));
        } else {
            consumptionItem.setBottomTitleText(privilegeBean.getRestricted_min_amount());
            consumptionItem.setBottomSuffixText(
                    context.getString(AppConfig.getInstance().getStringRes("g_subscription_dollarunit")));
        }

        FormAdapter adapter = new FormAdapter();
        adapter.addField(dailyItem);
        adapter.addField(createSeparator());
        adapter.addField(monthlyItem);
        adapter.addField(createSeparator());
        adapter.addField(consumptionItem);
        privilegeList.setAdapter(adapter);
    }

    /**
     * Forwards an action-footer click to the listener without arguments.
     */
    private static void notifyAction(ActionClickListener listener, View view) {
        listener.onActionClick();
    }

    /**
     * Reads myPrivilegeBean at click time, so the id reported is the one bindData stored from the
     * builder.
     */
    private void notifyItemClick(ItemClickListener listener, View view) {
        listener.onItemClick(this.myPrivilegeBean.getId());
    }

    /**
     * Copies every builder value into the view first, so the branch below and later calls read the
     * same objects.
     */
    private void bindData(PrivilegeDetailBuilder builder) {
        this.privilegeBean = builder.privilegeBean;
        this.programPack = builder.programPack;
        this.myPrivilegeBean = builder.myPrivilegeBean;
        this.privilegeData = builder.privilegeData;
        this.brandInfoMap = builder.brandInfoMap;

        // Own privilege: remaining redeem counts and the redeem period; otherwise the plain privilege limits
        if (builder.myPrivilegeMode) {
            setBrandName(privilegeData.getBrandName());
            loadBrandImage(privilegeData.getBrandImageUrl());
            loadPrivilegeImage(privilegeData.getPrivilegeImageUrl());
            setTitleText(privilegeData.getTitle());

            // A new formatter is built for each bind from a localized pattern resource, so the
            // date layout follows the app's string resources.
            SimpleDateFormat timeFormat = new SimpleDateFormat(context.getString(
                    AppConfig.getInstance().getStringRes("g_subscription_datetimeformat")));

            // Both redeem bounds of the member's privilege are converted to display strings with
            // the same pattern.
            String shopStartString = Utility.getDisplayDateFromResponse(context,
                    myPrivilegeBean.getRedeem_start_datetime(), timeFormat);
            String shopEndString = Utility.getDisplayDateFromResponse(context,
                    myPrivilegeBean.getRedeem_end_datetime(), timeFormat);

            // The two date strings fill the placeholders of the localized duration template, start
            // first and end second.
            setDurationText(context.getString(
                    AppConfig.getInstance().getStringRes("g_subscriptionmyprivilege_privilegeduration"),
                    shopStartString, shopEndString));

            bindMyPrivilege(myPrivilegeBean, privilegeData);
            // The own-privilege card pads the action footer, and the plain card pads the whole
            // root instead. Both use panel_padding.
            setFooterPadding(context.getResources().getDimensionPixelSize(R.dimen.panel_padding));
            // Redeem visibility is set only on this path. The plain card keeps whatever visibility
            // the layout gives the redeem area.
            setRedeemVisible(builder.redeemVisible);
        } else {
            // A brand id absent from the map skips both calls, so the brand name and logo stay as
            // the layout defines them.
            BrandInformationBean brand = this.brandInfoMap.get(privilegeBean.getBrand_id());
            if (brand != null) {
                setBrandName(brand.getTitle());
                // loadBrandImage shows the logo only for a non-empty URL.
                loadBrandImage(brand.getFeature_image_small().getUrl());
            }

            loadPrivilegeImage(privilegeBean.getFeature_image().getUrl());
            setTitleText(privilegeBean.getTitle());
            bindPrivilege(privilegeBean);
            setRootPadding(context.getResources().getDimensionPixelSize(R.dimen.panel_padding));
        }
    }

    /**
     * Returns a new status object on each call, built from the data and bean stored by bindData.
     */
    public SubscriptionMyPrivilegeBottomStatus createBottomStatus() {
        return new SubscriptionMyPrivilegeBottomStatus(privilegeData, myPrivilegeBean);
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    public void setActionEnabled(boolean enabled) {
        actionText.setEnabled(enabled);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden redeem area takes no space in the layout.
     */
    public void setRedeemVisible(boolean visible) {
        redeemLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setActionText(String text) {
        actionText.setText(text);
    }

    /**
     * Sets the background of the view returned by getView(), and returns this so calls can be
     * chained.
     */
    public PrivilegeDetailView setCardBackground(Drawable drawable) {
        getView().setBackground(drawable);
        return this;
    }

    public PrivilegeDetailView setDurationText(String duration) {
        durationText.setText(duration);
        return this;
    }

    public PrivilegeDetailView setRootPadding(int padding) {
        rootLayout.setPadding(padding, padding, padding, padding);
        return this;
    }

    public PrivilegeDetailView setFooterPadding(int padding) {
        actionLayout.setPadding(padding, padding, padding, padding);
        return this;
    }

    public PrivilegeDetailView setTitleText(String title) {
        titleText.setText(title);
        return this;
    }

    public PrivilegeDetailView setPrivilegeImageVisible(boolean visible) {
        privilegeImage.setVisibility(visible ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * An empty or null URL leaves the image view untouched, keeping any image already loaded or
     * set by the layout.
     */
    public PrivilegeDetailView loadPrivilegeImage(String featureImage) {
        if (!TextUtils.isEmpty(featureImage)) {
            ImageHelper.loadRoundImage(context, privilegeImage, featureImage, false);
        }
        return this;
    }

    public PrivilegeDetailView setBrandName(String title) {
        brandName.setText(title);
        return this;
    }

    /**
     * The logo becomes visible only when a URL is present. Otherwise its visibility is left as it
     * was.
     */
    public PrivilegeDetailView loadBrandImage(String featureImage) {
        if (!TextUtils.isEmpty(featureImage)) {
            brandImage.setVisibility(View.VISIBLE);
            ImageHelper.loadImage(context, brandImage, featureImage);
        }
        return this;
    }

    /**
     * Each call replaces the footer's previous click listener, since a view holds one
     * OnClickListener.
     */
    public void setOnActionClickListener(ActionClickListener listener) {
        actionLayout.setOnClickListener((v) -> {
            notifyAction(listener, v);
        });
    }

    /**
     * Clicks on the redeem area report the member privilege id through notifyItemClick. Each call
     * replaces the previous listener.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        redeemLayout.setOnClickListener((v) -> {
            notifyItemClick(listener, v);
        });
    }

    /**
     * Collects the inputs for one card. By default myPrivilegeMode and redeemVisible are false and
     * the beans are null. The own-privilege path reads privilegeData and myPrivilegeBean; the
     * plain path reads privilegeBean and brandInfoMap.
     */
    public static class PrivilegeDetailBuilder {

        private boolean redeemVisible;
        private boolean myPrivilegeMode;
        private SubscriptionMyPrivilegeBean myPrivilegeBean;
        private SubscriptionPrivilegeBean privilegeBean;
        private SubscriptionPrivilegeData privilegeData;
        private SubscriptionMyProgramPack programPack;
        private Context context;
        /**
         * Starts empty, so a plain card built without setBrandInfoMap finds no brand and shows no
         * brand name or logo.
         */
        private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();

        public PrivilegeDetailBuilder(Context context) {
            this.context = context;
        }

        public PrivilegeDetailBuilder setBrandInfoMap(Map<Integer, BrandInformationBean> infoMap) {
            this.brandInfoMap = infoMap;

            return this;
        }

        public PrivilegeDetailBuilder setMyPrivilege(SubscriptionMyPrivilegeBean myPrivilegeBean) {
            this.myPrivilegeBean = myPrivilegeBean;

            return this;
        }

        public PrivilegeDetailBuilder setMyPrivilegeMode(boolean myPrivilegeMode) {
            this.myPrivilegeMode = myPrivilegeMode;

            return this;
        }

        public PrivilegeDetailBuilder setProgramPack(SubscriptionMyProgramPack programPack) {
            this.programPack = programPack;

            return this;
        }

        public PrivilegeDetailBuilder setPrivilegeBean(SubscriptionPrivilegeBean privilegeBean) {
            this.privilegeBean = privilegeBean;

            return this;
        }

        public PrivilegeDetailBuilder setPrivilegeData(SubscriptionPrivilegeData privilegeData) {
            this.privilegeData = privilegeData;

            return this;
        }

        public PrivilegeDetailBuilder setRedeemVisible(boolean redeemVisible) {
            this.redeemVisible = redeemVisible;

            return this;
        }

        /**
         * Binding happens inside the constructor, so every setter must be called before build().
         * Builder changes made later do not reach the view.
         */
        public PrivilegeDetailView build() {
            return new PrivilegeDetailView(this);
        }
    }

    public interface ActionClickListener {

        void onActionClick();
    }

    /**
     * Receives the id taken from the member's own privilege bean when the redeem area is clicked.
     */
    public interface ItemClickListener {

        void onItemClick(int myPrivilegeId);
    }

    // The program screens' names for the members above.
    public SubscriptionMyPrivilegeBottomStatus getBottomStatus() {
        return createBottomStatus();
    }

    public PrivilegeDetailView setPrivilegeImageHidden(boolean hidden) {
        return setPrivilegeImageVisible(hidden);
    }

    public void setOnUseListener(ItemClickListener listener) {
        // setOnUseListener and setOnPrivilegeClickListener both set the same redeem-area listener,
        // so only the last one called stays active.
        setOnItemClickListener(listener);
    }

    public void setOnPrivilegeClickListener(ItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    public void setOnDetailClickListener(ActionClickListener listener) {
        // Routes to the same action-footer listener as setOnActionClickListener.
        setOnActionClickListener(listener);
    }
}

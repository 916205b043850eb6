/*
 * Shows the member home screen: the member's name, level, selected card, a point count and
 * sections of menu buttons, all fed by MemberHomeViewModel through LiveData observers. onCreate
 * builds the views first and then registers the observers, and onResume asks the view model to
 * refresh, so the data reloads each time the screen comes back to the foreground. Each new button
 * list rebuilds the lower form into a fresh FormAdapter. Taps lead to other screens through
 * RouterBuilder, LoginChecker, MemberReflectHelper or ButtonClickHandler, and a progress dialog is
 * shown while a button's request runs.
 */
package com.ixvovo.beyondplaza.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.button.ButtonClickHandler;

import collection.CollectionUtils;

import com.ixvovo.beyondplaza.helper.BottomTabBarHelper;
import com.ixvovo.beyondplaza.model.local.MemberCardListData;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.formitem.DetailItem;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.model.local.ButtonBean;

import appconfig.AppConfig;

import app.ui.binding.CustomMemberHomeBinding;

import app.form.FormAdapter;

import app.adapter.DividerField;
import app.adapter.LabelField;

import java.util.List;

import router.RouterBuilder;

import stream.ListStream;

import tw.com.beyondplaza.vip.R;

import app.util.AppUtils;
import app.util.PageLoadListener;

import app.member.MemberHomeViewModel;

public class CustomMemberHomeActivity extends BaseActivity {

    private CustomMemberHomeBinding binding;
    private MemberHomeViewModel viewModel;

    private InformationButton pointItem;
    private InformationButton voucherItem;
    private InformationButton couponItem;

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        // The binding is kept in a field because setupViews and every show method reach their
        // views through it.
        binding = CustomMemberHomeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViews must run before observeViewModel because showPoint writes into pointItem,
        // which only exists once setupMenuItems has built it.
        setupViews();
        observeViewModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // viewModel is assigned in onCreate, so it is always set by the time the first resume
        // arrives; each resume triggers a new load.
        viewModel.refresh();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Marks tab index 2 of the bottom bar as selected whenever this screen starts.
        BottomTabBarHelper.selectTabBarButton(this, 2, false);
    }

    private void setupViews() {
        AppUtils.applyStatusBarPadding(this, binding.navLayout);
        // The navigation bar takes its colour from the app's theme setting rather than a fixed
        // resource.
        binding.navLayout.setBackgroundColor(AppConfig.getInstance().getThemeSetting().getNavigationBarColor());
        setNavTitleText(getString(R.string.memberhome_title));
        // The member card view is drawn at 80% opacity.
        binding.memberCardView.setAlpha(0.8f);
        binding.btnOpenCard.setOnClickListener(view -> onMemberCardClick(view));
        binding.memberCardView.setOnClickListener(view -> onCardListClick(view));
        // Adds the message inbox icon to the right of the navigation bar.
        addNavRightButton(R.mipmap.btn_memberhome_messageinbox_n_n, view -> onMessageClick(view));
        setupMenuItems();
    }

    private void observeViewModel() {
        viewModel = getViewModelProvider().get(MemberHomeViewModel.class);
        observeDefaultLiveData(viewModel);

        viewModel.getName().observe(this, name -> showMemberName(name));
        viewModel.getLevelTitle().observe(this, level -> showMemberLevel(level));
        viewModel.getButtons().observe(this, data -> showButtonList(data));
        viewModel.getSelectedCard().observe(this, card -> bindMemberCard(card));
        viewModel.getPoints().observe(this, count -> showPoint(count));
    }

    private void setupMenuItems() {
        // The three info items share the same text sizes and colours; only the top label differs.
        pointItem = new InformationButton(mContext)
                .setTopText(getString(R.string.g_info_point))
                .setTopTextSize(R.dimen.xs)
                .setTopTextColor(ContextCompat.getColor(mContext, R.color.member_info_text_main))
                .setBottomTextSize(R.dimen.xs)
                .setBottomTextColor(ContextCompat.getColor(mContext, R.color.member_info_text_second));
        // A tap on the point item opens the point screen through onPointClick.
        pointItem.setRootClickListener(this::onPointClick);

        voucherItem = new InformationButton(mContext)
                .setTopText(getString(R.string.g_info_voucher))
                .setTopTextSize(R.dimen.xs)
                .setTopTextColor(ContextCompat.getColor(mContext, R.color.member_info_text_main))
                .setBottomTextSize(R.dimen.xs)
                .setBottomTextColor(ContextCompat.getColor(mContext, R.color.member_info_text_second));
        couponItem = new InformationButton(mContext)
                .setTopText(getString(R.string.g_info_coupon))
                .setTopTextSize(R.dimen.xs)
                .setTopTextColor(ContextCompat.getColor(mContext, R.color.member_info_text_main))
                .setBottomTextSize(R.dimen.xs)
                .setBottomTextColor(ContextCompat.getColor(mContext, R.color.member_info_text_second));
        // A tap on the coupon item goes through the login check before the coupon screen.
        couponItem.setRootClickListener(this::onCouponClick);

        // Only the point item is shown in the info row
        FormAdapter adapter = new FormAdapter();
        adapter.addItem(pointItem);
        binding.memberInfoFormView.setAdapter(adapter);

        // Width 0 with weight 1 lets the point item fill the whole width of the info row.
        setViewWeight(pointItem.getView(), 1f);
    }

    private void showButtonList(List<ButtonBean> buttons) {
        // A new adapter is built on every emission, so sections from the previous list are dropped
        // rather than appended; a null or empty list leaves the form blank.
        FormAdapter adapter = new FormAdapter();
        if (!CollectionUtils.isEmpty(buttons)) {
            ListStream.of(buttons).forEach(button -> addButtonSection(adapter, button));
        }
        binding.memberHomeForm.setAdapter(adapter);
    }

    private void onButtonClick(ButtonBean button, View view) {
        // MemberRequestProgress shows the progress dialog while the main button action runs and
        // dismisses it when the action finishes; the clicked view is not used.
        ButtonClickHandler.onMainButtonClick(mContext, button, new MemberRequestProgress());
    }

    private void onPointClick(View view) {
        RouterBuilder.getInstance()
                .build(getString(R.string.router_point_mypoint))
                .navigateFrom(mContext);
    }

    private void onCouponClick(View view) {
        // The coupon route is passed to LoginChecker rather than opened directly.
        LoginChecker.loginCheck(mContext, getString(R.string.router_mycoupon_mycoupon));
    }

    private void addSubButton(FormAdapter adapter, ButtonBean button) {
        adapter.addItem(createButtonItem(button));
    }

    /**
     * Each section becomes one header, one row per sub-button and a closing divider. For example,
     * two buttons with three sub-buttons each give 2 × (1 + 3 + 1) = 10 form items.
     */
    private void addButtonSection(FormAdapter adapter, ButtonBean button) {
        adapter.addItem(createHeaderItem(button.getTitle(mContext)));
        ListStream.of(button.getSub_buttons()).forEach(sub_button -> addSubButton(adapter, sub_button));
        adapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_20)));
    }

    private void onMemberCardClick(View view) {
        MemberReflectHelper.getInstance().showMemberCard(mContext);
    }

    private void onCardListClick(View view) {
        RouterBuilder.getInstance()
                .build(getString(R.string.router_member_card_list))
                .navigate();
    }

    private void onMessageClick(View view) {
        RouterBuilder.getInstance()
                .build(getString(R.string.router_message_messagehome))
                .navigate();
    }

    private void showMemberName(String memberName) {
        // The name is inserted into the memberhome_name format string instead of being shown raw.
        binding.name.setText(getString(R.string.memberhome_name, memberName));
    }

    private void showMemberLevel(String level) {
        binding.level.setText(getString(R.string.memberhome_level, level));
    }

    private void showPoint(String point) {
        // Joins the point text and the unit with a space; for example, "120" becomes "120 "
        // followed by the g_info_pointunit string.
        pointItem.setBottomText(String.format(
                "%s %s",
                point,
                getString(R.string.g_info_pointunit)
        ));
    }

    private void bindMemberCard(MemberCardListData card) {
        // The card name, card type and card image all come from the selected MemberCardListData.
        binding.cardName.setText(card.getMemberName());
        binding.cardType.setText(card.getCardName());
        binding.imgCard.setImageResource(card.getCarImg());
    }

    private void setViewWeight(View view, float weight) {
        // The cast requires the view's parent to be a LinearLayout; any other layout params type
        // would throw a ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width = 0;
        params.weight = weight;
    }

    private DetailItem createButtonItem(ButtonBean button) {
        // The same 10-unit padding is applied to all four sides of each button row.
        int padding = mContext.getResources().getDimensionPixelOffset(R.dimen.common_padding_10);
        return new DetailItem(mContext)
                .setLeftImage(button.getImage().getNormalResId(mContext))
                .setRightImage(R.mipmap.btn_listcore_indicatorright_std_n)
                .setTitleText(button.getTitle(mContext))
                .setTitleTextSize(R.dimen.s)
                .setTitleTextColor(ContextCompat.getColor(mContext, R.color.fixed_black))
                .setPadding(padding, padding, padding, padding)
                .setOnClickListener(view -> onButtonClick(button, view));
    }

    private LabelField createHeaderItem(String title) {
        // Headers use a 5-unit padding on every side, half the padding of the button rows.
        int padding = mContext.getResources().getDimensionPixelOffset(R.dimen.common_padding_5);
        return new LabelField(mContext)
                .setLabelText(title)
                .setLabelTextSize(R.dimen.m)
                .setLabelTextColor(ContextCompat.getColor(mContext, R.color.member_home_header))
                .setPaddingAll(padding)
                ;
    }

    /**
     * Passed to ButtonClickHandler so that a button's request shows the progress dialog at onStart
     * and hides it at onFinish.
     */
    private class MemberRequestProgress implements PageLoadListener {
        @Override
        public void onStart() {
            showProgressDialog();
        }

        @Override
        public void onFinish() {
            dismissProgressDialog();
        }
    }
}

/*
 * Lists the member's wallet cards. WalletCardListViewModel holds the cards as LiveData, and
 * showCards copies each update into WalletCardAdapter. The adapter's callbacks come back to this
 * activity, which passes them on to the view model. Both the nav bar button and a click on the
 * empty view open the add-card route.
 */
package com.ixvovo.beyondplaza.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvovo.beyondplaza.model.local.WalletCardData;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;

import java.util.List;

import app.member.WalletCardListViewModel;
import app.ui.binding.WalletCardListBinding;

import router.RouterBuilder;

import tw.com.beyondplaza.vip.R;

/**
 * The wallet's card list (route router_wallet_card_list): the member's bound cards, a card made
 * the default from its check, a card removed after a confirm, and a card added through the bank's
 * page (route_add_card). The list reloads each time the screen comes back.
 */
public class WalletCardListActivity extends BaseActivity implements WalletCardAdapter.OnWalletCardActionListener {

    private WalletCardListBinding binding;
    private WalletCardListViewModel viewModel;
    private WalletCardAdapter adapter;

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        binding = WalletCardListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText(R.string.tswalletcardlist_title);
        addNavRightButton(getString(R.string.tswalletcardlist_b_add), v -> openAddCard());
        setEmptyViewContent(getString(R.string.tswalletcardlist_empty));
        setOnEmptyViewClickListener(v -> openAddCard());

        // The adapter and the list are set up before the view model is observed, so the first card
        // update already has a place to go.
        adapter = new WalletCardAdapter(mContext);
        adapter.setOnWalletCardActionListener(this);
        binding.viewList.setLayoutManager(new LinearLayoutManager(mContext));
        binding.viewList.setAdapter(adapter);

        viewModel = getViewModelProvider().get(WalletCardListViewModel.class);
        observeDefaultLiveData(viewModel);
        viewModel.getWalletCards().observe(this, this::showCards);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing in onResume, not onCreate, also reloads the list after returning from the
        // add-card page. onResume runs after onCreate, so viewModel is already set.
        viewModel.refresh();
    }

    private void showCards(List<WalletCardData> cards) {
        // Clearing first makes each update replace the list rather than add to it.
        adapter.clear();
        adapter.addAll(cards);
    }

    private void openAddCard() {
        RouterBuilder.getInstance().build(getString(R.string.route_add_card)).navigate(mContext);
    }

    @Override
    public void onCardDefault(WalletCardData data) {
        viewModel.removeCard(data);
    }

    @Override
    public void onCardClick(WalletCardData data) {
        // Only the confirm button of this dialog calls deleteCard; the cancel button just closes
        // it.
        Utility.showTwoButtonCommonDialog(mContext,
                getString(R.string.g_hint),
                getString(R.string.tswalletcardlist_a_unbind_msg),
                getString(R.string.tswalletcardlist_a_unbind_ok),
                v -> viewModel.deleteCard(data),
                getString(R.string.tswalletcardlist_a_unbind_cancel),
                v -> { });
    }
}

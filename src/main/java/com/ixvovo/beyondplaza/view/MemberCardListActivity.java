/*
 * Lists the member's cards in a vertical RecyclerView and passes a tapped card to the view model,
 * which owns the selection logic. The view model's card list stream replaces the adapter contents
 * on each emission. The error and empty views from BaseActivity send retry taps to the view model.
 */
package com.ixvovo.beyondplaza.view;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvovo.beyondplaza.model.local.MemberCardListData;
import com.ixvovo.mmrmbase.BaseActivity;

import java.util.List;

import app.ui.binding.MemberCardListBinding;

import tw.com.beyondplaza.vip.R;

import app.member.MemberCardListViewModel;

public class MemberCardListActivity extends BaseActivity {
    private MemberCardListBinding binding;
    private MemberCardListAdapter adapter;
    private MemberCardListViewModel viewModel;

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        binding = MemberCardListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        observeViewModel();
    }

    /**
     * observeViewModel
     */
    private void observeViewModel() {
        viewModel = getViewModelProvider().get(MemberCardListViewModel.class);
        observeDefaultLiveData(viewModel);

        // Each emission replaces the whole list shown.
        viewModel.getCardsLiveData().observe(this, this::updateCardList);
    }

    /**
     * onErrorRetryClick
     *
     * @param v View
     */
    private void onErrorRetryClick(View v) {
        // The listeners are attached in initView before observeViewModel assigns viewModel, so the
        // null check covers a tap in between.
        if (viewModel != null) {
            viewModel.onHide();
        }
    }

    /**
     * onEmptyRetryClick
     *
     * @param v View
     */
    private void onEmptyRetryClick(View v) {
        if (viewModel != null) {
            viewModel.onShow();
        }
    }

    /**
     * onCardSelected
     *
     * @param data MemberCardListData
     */
    private void onCardSelected(MemberCardListData data) {
        // This screen only forwards the choice; any navigation or result after selecting is up to
        // the view model.
        viewModel.selectCard(data);
    }

    /**
     * updateCardList
     *
     * @param cardDataList List of MemberCardListData
     */
    private void updateCardList(List<MemberCardListData> cardDataList) {
        // Clearing before addAll makes the adapter show exactly the emitted list, with no
        // leftovers from an earlier load.
        adapter.clear();
        adapter.addAll(cardDataList);
    }

    /**
     * initView
     */
    private void initView() {
        setNavTitleText(R.string.membercardlist_title);

        setEmptyViewContent(R.mipmap.img_member_membercard_empty_n, getString(R.string.membercardlist_empty));
        setOnErrorViewClickListener(this::onErrorRetryClick);
        setOnEmptyViewClickListener(this::onEmptyRetryClick);

        // Orientation 1 is LinearLayoutManager.VERTICAL; the divider uses the same orientation.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, 1, false);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_default_recycler_view_item_divider));

        adapter = new MemberCardListAdapter(mContext);
        adapter.setOnItemClickListener(this::onCardSelected);

        binding.viewList.setAdapter(adapter);
        binding.viewList.addItemDecoration(itemDecoration);
        binding.viewList.setLayoutManager(layoutManager);
    }

}

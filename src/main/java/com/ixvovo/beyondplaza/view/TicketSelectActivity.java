/*
 * Lets the user pick coupon quantities before using them. TicketSelectViewModel loads the ticket
 * list from the intent and pushes it through LiveData into TicketSelectAdapter. The adapter's
 * quantity callbacks go straight back to the view model. The use button calls submitTickets, and
 * the view model answers with a Bundle event that routes to the ticket code screen.
 */
package com.ixvovo.beyondplaza.view;

import appconfig.AppConfig;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.member.TicketSelectViewModel;
import app.ui.binding.TicketSelectBinding;

import com.ixvovo.beyondplaza.model.local.TicketSelectData;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.model.local.SingleEvent;

import collection.CollectionUtils;

import app.util.AppUtils;

import java.util.List;

import router.RouterBuilder;

import tw.com.beyondplaza.vip.R;

/**
 * 優惠券明細清單頁面
 */
public class TicketSelectActivity extends BaseActivity {

    private TicketSelectBinding binding;
    private TicketSelectAdapter adapter;
    private TicketSelectViewModel viewModel;

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        this.binding = TicketSelectBinding.inflate(getLayoutInflater());
        return this.binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
        observeViewModel();
        // Must come after observeViewModel, which assigns viewModel and registers the observers
        // that receive the loaded tickets.
        viewModel.loadFromIntent(getIntent());
    }

    private void setupView() {
        AppUtils.applyStatusBarPadding(this, this.binding.navLayout);
        this.binding.navLayout.setBackgroundColor(AppConfig.getInstance().getTheme().getHeaderBackgroundColor());
        setNavTitleText(getString(R.string.myticketlist_title));
        this.binding.btnUse.setOnClickListener(this::onSubmitClick);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.mContext, RecyclerView.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.mContext, linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.bg_default_recycler_view_item_divider));
        this.adapter = new TicketSelectAdapter(this.mContext);
        // Turns the adapter footer on before any data arrives.
        this.adapter.setFooterState(true);
        // Every callback forwards to the view model; the null checks cover callbacks that arrive
        // before observeViewModel assigns it.
        this.adapter.setListener(new TicketSelectAdapter.TicketSelectListener() {
            @Override
            public void onDecrease(TicketSelectData data) {
                if (viewModel != null) {
                    viewModel.addTicket(data);
                }
            }

            @Override
            public void onIncrease(TicketSelectData data) {
                if (viewModel != null) {
                    viewModel.minusTicket(data);
                }
            }

            @Override
            public void onQuantityChanged(TicketSelectData data, int quantity) {
                if (viewModel != null) {
                    // A typed quantity is passed on unchanged; any range handling is left to the
                    // view model.
                    viewModel.setTicketQty(data, quantity);
                }
            }

        });
        this.binding.viewList.setAdapter(this.adapter);
        this.binding.viewList.addItemDecoration(dividerItemDecoration);
        this.binding.viewList.setLayoutManager(linearLayoutManager);
    }

    private void observeViewModel() {
        viewModel = this.getViewModelProvider().get(TicketSelectViewModel.class);
        observeDefaultLiveData(viewModel);
        viewModel.getTickets().observe(this, this::onTicketsLoaded);
        viewModel.getBundleEvent().observe(this, this::onBundleEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard, which typing a quantity may have opened, whenever the screen is
        // paused.
        AppUtils.hideKeyboard((Activity) this.mContext);
    }

    private void onSubmitClick(View v) {
        viewModel.submitTickets();
    }

    private void onTicketsLoaded(List data) {
        // An empty result leaves the current rows. Otherwise the rows are replaced, and the list
        // is marked as fully loaded.
        if (!CollectionUtils.isEmpty(data)) {
            adapter.clear();
            adapter.addAll(data);
            adapter.setAllLoaded(true);
        }
    }

    private void onBundleEvent(SingleEvent singleEvent) {
        // Null content is ignored; otherwise the bundle is forwarded unchanged to the ticket code
        // route.
        Bundle bundle = (Bundle) singleEvent.getContentIfNotHandled();
        if (bundle != null) {
            RouterBuilder.getInstance().build(getString(R.string.router_ticket_code)).with(bundle).navigation(mContext);
        }
    }

}

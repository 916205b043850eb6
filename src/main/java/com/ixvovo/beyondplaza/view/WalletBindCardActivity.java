/*
 * Shows the bank's card binding page in a WebView. The view model supplies the address through
 * LiveData, and openBindPage loads it.
 */
package com.ixvovo.beyondplaza.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebViewClient;

import com.ixvovo.mmrmbase.BaseActivity;

import app.member.WalletCardBindViewModel;
import app.ui.binding.WalletBindCardBinding;

import tw.com.beyondplaza.vip.R;

/**
 * Binds a card (route_add_card): the server gives the address of the bank's card page, which the
 * WebView opens; the bank records the card, and the card list shows it when this screen closes.
 */
public class WalletBindCardActivity extends BaseActivity {

    private WalletBindCardBinding binding;

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        binding = WalletBindCardBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText(R.string.tswalletcardlist_b_add);
        // JavaScript is turned on for the bank's page. A plain WebViewClient keeps its links and
        // redirects loading inside this WebView instead of an outside browser.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient());

        WalletCardBindViewModel viewModel = getViewModelProvider().get(WalletCardBindViewModel.class);
        observeDefaultLiveData(viewModel);
        // the view model asks for the bank's page as it is created
        viewModel.getBindUrl().observe(this, this::openBindPage);
    }

    private void openBindPage(String url) {
        // A null or empty address is ignored, so the WebView stays blank until a real one arrives.
        if (!TextUtils.isEmpty(url)) {
            binding.webView.loadUrl(url);
        }
    }
}

package com.ixvovo.mmrmregular.provider;

import android.content.Context;

import provider.RouteTarget;
import regular.checkout2.BrireDexListPresenter;
import regular.checkout2.BrireDexListViewModel;
import regular.checkout2.BrireDexRecordPresenter;
import regular.checkout2.BrireDexRecordViewModel;
import regular.checkout2.RegularBundleCheckoutViewModel;
import regular.checkout2.RegularBundleCheckoutViewModel2;
import regular.checkout2.RegularBundleDetailPresenter;
import regular.checkout2.RegularBundleDetailViewModel;
import service.RegularServiceProvider;

/**
 * The regular-bundle service behind R.string.regularRouterPath and R.string.checkoutProviderPath:
 * names the view model classes of the bundle detail, order history, order record and checkout
 * screens.
 */
public class RegularProvider implements RouteTarget, RegularServiceProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public Class<? extends RegularBundleDetailViewModel> getBundleDetailViewModelClass() {
        return RegularBundleDetailPresenter.class;
    }

    @Override
    public Class<? extends BrireDexListViewModel> getOrderHistoryViewModelClass() {
        return BrireDexListPresenter.class;
    }

    @Override
    public Class<? extends BrireDexRecordViewModel> getOrderRecordViewModelClass() {
        return BrireDexRecordPresenter.class;
    }

    @Override
    public Class<? extends RegularBundleCheckoutViewModel> getViewModelClass() {
        return RegularBundleCheckoutViewModel2.class;
    }
}

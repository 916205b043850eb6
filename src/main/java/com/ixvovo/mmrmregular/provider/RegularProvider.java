/*
 * Maps the regular-bundle screens to their view model implementations. Screens resolve this
 * provider through the router and pass the returned class to their ViewModelProvider, so each
 * screen gets the concrete class listed here. init does nothing, so no setup is needed before the
 * getters are called.
 */
package com.ixvovo.mmrmregular.provider;

import android.content.Context;

import provider.RouteTarget;
import regular.checkout.RegularOrderListPresenter;
import regular.checkout.RegularOrderListViewModel;
import regular.checkout.RegularOrderRecordPresenter;
import regular.checkout.RegularOrderRecordViewModel;
import regular.checkout.RegularBundleCheckoutViewModel;
import regular.checkout.RegularBundleCheckoutViewModel2;
import regular.checkout.RegularBundleDetailPresenter;
import regular.checkout.RegularBundleDetailViewModel;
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
    public Class<? extends RegularOrderListViewModel> getOrderHistoryViewModelClass() {
        return RegularOrderListPresenter.class;
    }

    @Override
    public Class<? extends RegularOrderRecordViewModel> getOrderRecordViewModelClass() {
        return RegularOrderRecordPresenter.class;
    }

    /**
     * The checkout slot returns RegularBundleCheckoutViewModel2, a subtype of the declared
     * RegularBundleCheckoutViewModel, not a presenter class like the other three.
     */
    @Override
    public Class<? extends RegularBundleCheckoutViewModel> getViewModelClass() {
        return RegularBundleCheckoutViewModel2.class;
    }
}

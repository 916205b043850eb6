/*
 * Contract with one method that returns a class extending RegularBundleCheckoutViewModel.
 */
package service;

import regular.checkout.RegularBundleCheckoutViewModel;

/**
 * Routed provider (R.string.checkoutProviderPath) that names the view model class of the regular
 * bundle checkout screen.
 */
public interface RegularServiceProvider {

    Class<? extends RegularBundleCheckoutViewModel> getViewModelClass();
}

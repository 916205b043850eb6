/*
 * Declares the regular-bundle router service, whose three getters give the view model classes that
 * the bundle detail, order history and order record screens create.
 */
package provider;

import regular.checkout.RegularOrderListViewModel;
import regular.checkout.RegularOrderRecordViewModel;
import regular.checkout.RegularBundleDetailViewModel;

/**
 * The regular-bundle service: names the view model classes that its screens use.
 */
public interface RouteTarget extends BaseProvider {

    Class<? extends RegularBundleDetailViewModel> getBundleDetailViewModelClass();

    Class<? extends RegularOrderListViewModel> getOrderHistoryViewModelClass();

    Class<? extends RegularOrderRecordViewModel> getOrderRecordViewModelClass();
}

package provider;

import regular.checkout2.RegularOrderListViewModel;
import regular.checkout2.RegularOrderRecordViewModel;
import regular.checkout2.RegularBundleDetailViewModel;

/**
 * The regular-bundle service: names the view model classes that its screens use.
 */
public interface RouteTarget extends BaseProvider {

    Class<? extends RegularBundleDetailViewModel> getBundleDetailViewModelClass();

    Class<? extends RegularOrderListViewModel> getOrderHistoryViewModelClass();

    Class<? extends RegularOrderRecordViewModel> getOrderRecordViewModelClass();
}

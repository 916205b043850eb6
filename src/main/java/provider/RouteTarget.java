package provider;

import regular.checkout2.BrireDexListViewModel;
import regular.checkout2.BrireDexRecordViewModel;
import regular.checkout2.RegularBundleDetailViewModel;

/**
 * The regular-bundle service: names the view model classes that its screens use.
 */
public interface RouteTarget extends BaseProvider {

    Class<? extends RegularBundleDetailViewModel> getBundleDetailViewModelClass();

    Class<? extends BrireDexListViewModel> getOrderHistoryViewModelClass();

    Class<? extends BrireDexRecordViewModel> getOrderRecordViewModelClass();
}

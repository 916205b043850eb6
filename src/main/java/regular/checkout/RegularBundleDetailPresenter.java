/*
 * Shows a bundle's detail with a quantity picker and hands the chosen path and quantity to
 * checkout. At construction it reads pending bundle launch data from RegularLaunchEvents and, if
 * there is any, requests the bundle information. A successful response resets quantity to 1,
 * publishes the bundle data and recomputes the bottom bar. The increment and decrement overrides
 * keep quantity between 1 and the bundle's max amount. loadBottomInfo passes path and quantity to
 * checkout through RegularLaunchEvents, then navigates.
 */
package regular.checkout;

import tw.com.beyondplaza.vip.R;

import android.app.Application;

import api.ApiService;
import app.regularorder.RegularOrderColumnIndex;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.model.local.RequestErrorMessage;
import com.ixvovo.mmrmregular.model.local.RegularBundleDetailBottomData;
import com.ixvovo.mmrmregular.model.local.RegularBundleDetailBundleData;
import com.ixvovo.mmrmregular.model.local.RegularBundleDetailLaunchData;
import com.ixvovo.mmrmregular.model.local.RegularCheckoutLaunchData;
import com.ixvovo.mmrmregularapi.model.backend.RegularBundleInformationBody;
import com.ixvovo.mmrmregularapi.model.backend.RegularBundleInformationResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import app.regular.launch.RegularLaunchEvents;
import router.RouterBuilder;

public class RegularBundleDetailPresenter extends RegularBundleDetailViewModel {

    /**
     * Set only from the launch data and reused for both the information request and the checkout
     * handoff; stays null when no launch data was pending.
     */
    private String path;
    /**
     * Stays 0 until the first successful response sets it to 1.
     */
    private int quantity;

    public RegularBundleDetailPresenter(Application application) {
        super(application);

        // When this returns null, no request is made and the bundle data stays empty, so the
        // quantity methods only change the field.
        RegularBundleDetailLaunchData launchData = RegularLaunchEvents.getInstance().consumeBundleDetailLaunch();

        if (launchData != null) {
            this.path = launchData.getPath();

            this.requestBundleInfo();
        }
    }

    private void requestBundleInfo() {
        final RegularBundleInformationBody.Params params = new RegularBundleInformationBody.Params(this.path);
        // The loading entry is keyed by the callback's class name and pushed before the request
        // starts.
        this.pushLoading(this.infoCallback.getClass().getName());

        RegularBundleInformationBody requestBody = new RegularBundleInformationBody(params);
        ApiService.getInstance().getBundleInformation(requestBody, new ApiObserver<>(this.getApplication(), this.infoCallback));
    }

    private RequestCallback<RegularBundleInformationResponse> infoCallback =
            new RequestCallback<RegularBundleInformationResponse>() {
                @Override
                public void onRequestSuccess(RegularBundleInformationResponse data) {
                    // Quantity is reset before the bottom bar is computed, so the subtotal text
                    // starts at 1.
                    RegularBundleDetailPresenter.this.quantity = 1;

                    // setValue rather than postValue, so the getValue call in refreshBottomData
                    // already sees this data.
                    RegularBundleDetailPresenter.this.getBundleDataMutable().setValue(new RegularBundleDetailBundleData(
                            RegularBundleDetailPresenter.this.getApplication(),
                            data.getData()
                    ));

                    RegularBundleDetailPresenter.this.refreshBottomData();
                }

                @Override
                public void onRequestDone(String activityId) {
                    RegularBundleDetailPresenter.this.popLoading(activityId);
                }

                @Override
                public void onRequestFailure(boolean isNetworkError, String statusCode, String message) {
                    RequestErrorMessage errorMessage = new RequestErrorMessage(isNetworkError, statusCode, message);

                    RegularBundleDetailPresenter.this.setErrorMessage(errorMessage);

                    // The error message is stored before the view status changes.
                    RegularBundleDetailPresenter.this.setViewStatus(2);
                }
            };

    /**
     * Does nothing until bundle data exists; otherwise it reuses the current bottom data object or
     * creates one.
     */
    private void refreshBottomData() {
        final RegularBundleDetailBundleData bundleData = this.getBundleDataMutable().getValue();

        if (bundleData != null) {
            RegularBundleDetailBottomData bottomData = this.getBottomDataMutable().getValue();

            if (bottomData == null) {
                bottomData = new RegularBundleDetailBottomData();
            }

            // With max amount 3: at quantity 1 only add is enabled, at 2 both are enabled, and at
            // 3 only minus is enabled.
            bottomData.setMinusButtonEnable(this.quantity > 1);
            bottomData.setAddButtonEnable(this.quantity < bundleData.getMaxAmount());

            final RegularOrderColumnIndex columnIndex = RegularOrderColumnIndex.getInstance();
            // The subtotal format gets two values: the price string built from the bundle discount
            // after Utility.getThousandFormat, and the quantity as text.
            bottomData.setDisplayText(this.getApplication().getString(
                    columnIndex.getRegularBundleDetailSubtotalFormat(),
                    this.getApplication().getString(
                            columnIndex.getGlobalRegularPrice(),
                            Utility.getThousandFormat(bundleData.getDiscount())
                    ),
                    String.valueOf(this.quantity)
            ));

            this.getBottomDataMutable().postValue(bottomData);
        }
    }

    @Override
    public void loadBottomInfo() {
        // The path and quantity are stored in RegularLaunchEvents before navigating.
        final RegularCheckoutLaunchData launchData = new RegularCheckoutLaunchData();

        launchData.setPath(this.path);
        launchData.setQty(this.quantity);

        RegularLaunchEvents.getInstance().setCheckoutLaunch(launchData);

        RouterBuilder.getInstance()
                .build(this.getApplication().getString(R.string.regularCheckoutRoute))
                .navigate();
    }

    @Override
    public void loadBundleDetail() {
        final RegularBundleDetailBundleData bundleData = this.getBundleDataMutable().getValue();

        if (bundleData != null) {
            // With max amount 2 and quantity 2, newQuantity 3 is rejected and quantity stays 2,
            // but the bottom bar is still refreshed.
            final int newQuantity = this.quantity + 1;

            if (newQuantity <= bundleData.getMaxAmount()) {
                this.quantity = newQuantity;
            }

            this.refreshBottomData();
        }
    }

    @Override
    public void refreshBundleDetail() {
        // At quantity 1 the result 0 is rejected. Bundle data is not checked here because
        // refreshBottomData skips the update when it is missing.
        final int newQuantity = this.quantity - 1;

        if (newQuantity >= 1) {
            this.quantity = newQuantity;
        }

        this.refreshBottomData();
    }
}

/*
 * Abstract Android ViewModel base for a bundle checkout screen that holds member, payment and
 * price state plus a Boolean checkout event in LiveData, and declares the operations a subclass
 * implements to load, edit and submit the order. Subclasses publish new values through the
 * protected mutable getters, while the screen observes the public read-only LiveData views.
 * Lookups that return lists, and payment or order outcomes, come back through the nested callback
 * interfaces. The two concrete methods at the end only forward to abstract methods.
 */
package regular.checkout;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.viewmodel.BaseViewModel;

import com.ixvovo.mmrmbase.model.local.SingleEvent;
import com.ixvovo.mmrmregular.model.local.RegularBundleCheckoutMemberData;
import com.ixvovo.mmrmregular.model.local.RegularBundleCheckoutPaymentData;
import com.ixvovo.mmrmregular.model.local.RegularBundleCheckoutPriceData;

import java.util.List;

public abstract class RegularBundleCheckoutViewModel extends BaseViewModel {
    /**
     * Each holder below is exposed to observers as read-only LiveData and to subclasses as
     * MutableLiveData, so only subclasses can change screen state.
     */
    private MutableLiveData<RegularBundleCheckoutMemberData> checkoutMemberData = new MutableLiveData<>();
    private MutableLiveData<RegularBundleCheckoutPaymentData> checkoutPaymentData = new MutableLiveData<>();
    private MutableLiveData<RegularBundleCheckoutPriceData> checkoutPriceData = new MutableLiveData<>();
    /**
     * The Boolean is wrapped in SingleEvent rather than held as plain state like the other three
     * holders.
     */
    private MutableLiveData<SingleEvent<Boolean>> checkoutEvent = new MutableLiveData<>();

    public RegularBundleCheckoutViewModel(Application application) {
        super(application);
    }

    public abstract void submitCheckout();

    /**
     * Receives the outcome of submitOrder; only the failure path carries a message.
     */
    public interface CheckoutResultCallback {
        void onSuccess();

        void onFailure(String message);
    }

    /**
     * Used by placeOrder, startPayment and startPayment3, and separates a completed payment from a
     * cancelled one.
     */
    public interface CheckoutCallback {
        void onSuccess();

        void onCancel();
    }

    /**
     * Delivers an id list and a label list in one call; shared by fetchShippingOptions,
     * fetchOrderOptions and loadShippingOptions.
     */
    public interface ListPairCallback {
        void onListsLoaded(List<String> ids, List<String> labels);
    }

    /**
     * Delivers group labels alongside a nested list of item labels, used by fetchBundleChoices.
     */
    public interface GroupedListCallback {
        void onGroupsLoaded(List<String> groupLabels, List<List<String>> itemLabels);
    }

    public abstract void startPayment3(Context context, CheckoutCallback callback);

    public abstract void initCheckout(Context context);

    public abstract void selectMemberId(String memberId);

    public abstract void selectPaymentMethod(String paymentCode);

    public abstract void applyCoupon(String couponCode);

    public abstract void setDeliveryInfo(String message, String image);

    public abstract void selectShippingOption(String shippingId);

    public abstract void updateRecipient(String name, String phone);

    public abstract void updateInvoice(String type, String uniCode);

    public abstract void updateAddress(String zipCode, String address);

    public abstract void selectDeliveryDate(String date);

    public abstract void updateContact(String name, String phone);

    public abstract void selectStore(String storeCode);

    public abstract void selectBundleDiscount(String redeemValue);

    public abstract void fetchShippingOptions(ListPairCallback callback);

    public abstract void fetchOrderOptions(ListPairCallback callback);

    public abstract void fetchBundleChoices(GroupedListCallback callback);


    /**
     * Declaring the return type as LiveData keeps the setters hidden from callers outside the
     * subclass hierarchy, even though the same object is returned.
     */
    public LiveData<RegularBundleCheckoutMemberData> getMemberData() {
        return checkoutMemberData;
    }

    public LiveData<RegularBundleCheckoutPaymentData> getPaymentData() {
        return checkoutPaymentData;
    }

    public LiveData<SingleEvent<Boolean>> getCheckoutEvent() {
        return checkoutEvent;
    }

    protected MutableLiveData<RegularBundleCheckoutMemberData> getMemberDataMutable() {
        return checkoutMemberData;
    }

    protected MutableLiveData<RegularBundleCheckoutPaymentData> getPaymentDataMutable() {
        return checkoutPaymentData;
    }

    protected MutableLiveData<SingleEvent<Boolean>> getCheckoutEventMutable() {
        return checkoutEvent;
    }

    /**
     * Price data has no public getter, so only subclasses can read or update it.
     */
    protected MutableLiveData<RegularBundleCheckoutPriceData> getPriceDataMutable() {
        return checkoutPriceData;
    }

    public abstract void refreshCheckout();

    public abstract void loadShippingOptions(ListPairCallback callback);

    public abstract void submitOrder(CheckoutResultCallback callback);

    public abstract void handleActivityResult(Context context, int requestCode, int resultCode, Intent data);

    // The implementation's names (RegularBundleCheckoutViewModel2) and the screen's names for
    // the steps above.
    public abstract void setInvoiceEmail(String invoiceEmail);

    public abstract void navigateToLoginRoute(Context context);

    public abstract void placeOrder(Context context, CheckoutCallback callback);

    /**
     * Despite its name, this registers no observer; it only passes the email straight to
     * setInvoiceEmail.
     */
    public void observeEmail(String invoiceEmail) {
        setInvoiceEmail(invoiceEmail);
    }

    /**
     * Delegates to placeOrder, so a subclass's placeOrder also defines startPayment; startPayment3
     * stays a separate abstract entry point.
     */
    public void startPayment(Context context, CheckoutCallback callback) {
        placeOrder(context, callback);
    }
}

/*
 * Abstract view model for the order list screen. Subclasses implement loading, filtering,
 * selection and cancellation, and publish results through four LiveData fields. Views observe the
 * LiveData getters, while only subclasses reach the MutableLiveData getters, so state changes stay
 * inside the view model.
 */
package regular.checkout;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.viewmodel.BaseViewModel;

import com.ixvovo.mmrmregular.model.local.RegularOrderListData;

import java.util.List;

/**
 * Base for the order list screen. The list, the selected ids, the progress flag and the update
 * result are separate LiveData streams, each publicly read-only.
 */
public abstract class RegularOrderListViewModel extends BaseViewModel {

    /**
     * ids and labels are parallel lists, matched by index.
     */
    public interface OrderListCallback {
        void onLoaded(List<String> ids, List<String> labels);
    }

    /**
     * Although this field is named for selected orders, its public getter is getOrderIds; both
     * refer to this same stream.
     */
    private MutableLiveData<List<String>> selectedOrderIds = new MutableLiveData<>();
    /**
     * Holds the visible order rows; subclasses post a whole list, and no initial value is set.
     */
    private MutableLiveData<List<RegularOrderListData>> orderListData = new MutableLiveData<>();
    /**
     * Holds no value until a subclass posts one, so observers get nothing before the first post.
     */
    private MutableLiveData<Boolean> showProgress = new MutableLiveData<>();
    /**
     * Like showProgress, this starts with no value, so readers must treat null as false.
     */
    private MutableLiveData<Boolean> updateSuccess = new MutableLiveData<>();

    public RegularOrderListViewModel(Application application) {
        super(application);
    }

    /**
     * Implementations decide for themselves whether a request is due, so calling this repeatedly
     * may do nothing.
     */
    public abstract void loadOrders();

    public abstract void refreshOrderList();

    public abstract void selectOrder(RegularOrderListData data);

    public abstract void searchOrders(String keyword);

    /**
     * The callback receives the choices, but an implementation may skip it and act on its own.
     */
    public abstract void confirmCancel(Context context, RegularOrderListData data, OrderListCallback callback);

    /**
     * Takes the cancel reason and refund method as separate values, so callers pass them in as
     * plain strings.
     */
    public abstract void cancelOrder(Context context, RegularOrderListData data, String cancelReasonValue, String refundMethodValue);

    // Does nothing by default; subclasses may override.
    public void resetSelection() {
    }

    // Does nothing by default; subclasses may override.
    public void clearState() {
    }

    /**
     * Subclasses receive the raw request code, result code and Intent, unfiltered.
     */
    public abstract void handleActivityResult(
            Context context,
            int requestCode,
            int resultCode,
            Intent data
    );

    /**
     * Read-only views; subclasses post through the protected Mutable getters below.
     */
    public LiveData<List<RegularOrderListData>> getOrderList() {
        return orderListData;
    }

    /**
     * Returns the same stream as getOrderIdsMutable, typed as read-only LiveData.
     */
    public LiveData<List<String>> getOrderIds() {
        return selectedOrderIds;
    }

    public LiveData<Boolean> getShowProgress() {
        return showProgress;
    }

    public LiveData<Boolean> getUpdateSuccess() {
        return updateSuccess;
    }

    /**
     * Subclasses post through these; each one returns the field itself, not a copy.
     */
    protected MutableLiveData<List<RegularOrderListData>> getOrderListMutable() {
        return orderListData;
    }

    protected MutableLiveData<List<String>> getOrderIdsMutable() {
        return selectedOrderIds;
    }

    protected MutableLiveData<Boolean> getShowProgressMutable() {
        return showProgress;
    }

    protected MutableLiveData<Boolean> getUpdateSuccessMutable() {
        return updateSuccess;
    }
}

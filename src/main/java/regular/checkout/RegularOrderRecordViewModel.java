/*
 * Holds an order record and its checkout discount as LiveData, and leaves the payment steps
 * abstract for subclasses. Callers outside the hierarchy observe the record through a read-only
 * LiveData, while subclasses post to both streams through the protected mutable getters. The
 * payment methods come from checkoutOrderRecord, and the chosen code then goes to
 * submitRecordPayment.
 */
package regular.checkout;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.viewmodel.BaseViewModel;

import com.ixvovo.mmrmregular.model.local.RegularOrderRecordCheckoutDiscountData;
import com.ixvovo.mmrmregular.model.local.RegularOrderRecordData;
import com.ixvovo.mmrmregular.model.local.RegularOrderRecordOrderData;

import java.util.List;

/**
 * Base for paying an existing order record. The record and discount state are held here; the
 * payment flow is left to subclasses.
 */
public abstract class RegularOrderRecordViewModel extends BaseViewModel {
    /**
     * Receives parallel id and label lists, matched by index.
     */
    public interface RecordPaymentMethodChooser {
        void onResult(List<String> ids, List<String> labels);
    }

    /**
     * Created eagerly, so getRecordData never returns null, though its value stays null until a
     * subclass posts one.
     */
    private MutableLiveData<RegularOrderRecordData> recordData = new MutableLiveData<>();
    /**
     * Has only a protected mutable getter, so observers outside the hierarchy cannot read this
     * stream.
     */
    private MutableLiveData<RegularOrderRecordCheckoutDiscountData> discountData = new MutableLiveData<>();

    public RegularOrderRecordViewModel(Application application) {
        super(application);
    }

    /**
     * Starts checkout for a record and returns the choosable payment methods through the chooser;
     * submitRecordPayment then takes the chosen code.
     */
    public abstract void checkoutOrderRecord(Context context, RegularOrderRecordOrderData orderData, RecordPaymentMethodChooser chooser);

    public abstract void submitRecordPayment(Context context, RegularOrderRecordOrderData orderData, String msgCode, String payCode);

    /**
     * A ViewModel receives no activity results by itself, so the host must forward them here for
     * the subclass to finish the payment.
     */
    public abstract void handleActivityResult(Context context, int requestCode, int resultCode, Intent data);

    /**
     * Returned as LiveData so callers can observe the record but cannot post to it.
     */
    public LiveData<RegularOrderRecordData> getRecordData() {
        return recordData;
    }

    protected MutableLiveData<RegularOrderRecordData> getRecordDataMutable() {
        return recordData;
    }

    protected MutableLiveData<RegularOrderRecordCheckoutDiscountData> getCheckoutDiscountMutable() {
        return discountData;
    }
}

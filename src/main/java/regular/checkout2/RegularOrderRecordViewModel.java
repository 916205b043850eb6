package regular.checkout2;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.viewmodel.BaseViewModel;

import com.ixvovo.mmrmregular.model.local.BrireDexRecordCheckoutDiscountData;
import com.ixvovo.mmrmregular.model.local.BrireDexRecordData;
import com.ixvovo.mmrmregular.model.local.BrireDexRecordOrderData;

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

    private MutableLiveData<BrireDexRecordData> recordData = new MutableLiveData<>();
    /**
     * Has only a protected mutable getter, so observers outside the hierarchy cannot read this
     * stream.
     */
    private MutableLiveData<BrireDexRecordCheckoutDiscountData> discountData = new MutableLiveData<>();

    public RegularOrderRecordViewModel(Application application) {
        super(application);
    }

    /**
     * Starts checkout for a record and returns the choosable payment methods through the chooser;
     * submitRecordPayment then takes the chosen code.
     */
    public abstract void checkoutOrderRecord(Context context, BrireDexRecordOrderData orderData, RecordPaymentMethodChooser chooser);

    public abstract void submitRecordPayment(Context context, BrireDexRecordOrderData orderData, String msgCode, String payCode);

    public abstract void handleActivityResult(Context context, int requestCode, int resultCode, Intent data);

    public LiveData<BrireDexRecordData> getRecordData() {
        return recordData;
    }

    protected MutableLiveData<BrireDexRecordData> getRecordDataMutable() {
        return recordData;
    }

    protected MutableLiveData<BrireDexRecordCheckoutDiscountData> getCheckoutDiscountMutable() {
        return discountData;
    }
}

/*
 * Abstract Android ViewModel base for a bundle detail screen that keeps the bundle data and the
 * bottom-area data in two LiveData holders. A subclass implements the load and refresh methods and
 * publishes results through the protected mutable getters, while the screen observes the public
 * read-only getters.
 */
package regular.checkout;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.viewmodel.BaseViewModel;

import com.ixvovo.mmrmregular.model.local.RegularBundleDetailBottomData;
import com.ixvovo.mmrmregular.model.local.RegularBundleDetailBundleData;

public abstract class RegularBundleDetailViewModel extends BaseViewModel {
    private MutableLiveData<RegularBundleDetailBundleData> bundleData = new MutableLiveData<>();
    private MutableLiveData<RegularBundleDetailBottomData> bottomData = new MutableLiveData<>();

    public RegularBundleDetailViewModel(Application application) {
        super(application);
    }

    public abstract void loadBundleDetail();

    public abstract void loadBottomInfo();

    public abstract void refreshBundleDetail();

    public LiveData<RegularBundleDetailBundleData> getBundleData() {
        return bundleData;
    }

    /**
     * Returns the same holder as getBundleData, typed as MutableLiveData so subclasses can set
     * values that observers of getBundleData receive.
     */
    protected MutableLiveData<RegularBundleDetailBundleData> getBundleDataMutable() {
        return bundleData;
    }

    protected MutableLiveData<RegularBundleDetailBottomData> getBottomDataMutable() {
        return bottomData;
    }

    public LiveData<RegularBundleDetailBottomData> getBottomData() {
        return bottomData;
    }


}

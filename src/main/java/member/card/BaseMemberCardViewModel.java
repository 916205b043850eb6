/*
 * Base view model for a member-card screen. Subclasses build the card and call the protected post
 * methods, while the screen observes the read-only barcode type, card and loading streams.
 * Subclasses must supply clearCard, refresh and toggleBarcodeType.
 */
package member.card;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.viewmodel.BaseViewModel;

import com.ixvovo.mmrmmember.model.local.MemberCardData;

public abstract class BaseMemberCardViewModel extends BaseViewModel {

    /**
     * Starts at false; refresh judges loading by the requests still pending, not by this value.
     */
    private MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> barcodeTypeLiveData = new MutableLiveData<>();

    private MutableLiveData<MemberCardData> cardLiveData = new MutableLiveData<>();

    public BaseMemberCardViewModel(Application application) {
        super(application);
        loadingLiveData.postValue(false);
    }

    /**
     * postValue lets subclasses call this from a network callback thread. Observers see the value
     * later on the main thread, and only the latest of several quick posts.
     */
    protected void postBarcodeType(int barcodeType){
        barcodeTypeLiveData.postValue(barcodeType);
    }

    protected void postMemberCard(MemberCardData dat){
        cardLiveData.postValue(dat);
    }

    public abstract void clearCard();
    public abstract void refresh();
    public abstract void toggleBarcodeType();


    public LiveData<Integer> getBarcodeViewType(){
        return barcodeTypeLiveData;
    }

    public LiveData<MemberCardData> getMemberCard2() {
        return cardLiveData;
    }

    public LiveData<Boolean> getLoading() {
        return loadingLiveData;
    }
}

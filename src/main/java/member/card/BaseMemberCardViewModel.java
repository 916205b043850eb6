package member.card;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.s_2;

import app.viewmodel.BaseViewModel;

import com.ixvovo.mmrmmember.model.local.MemberCardData;

public abstract class BaseMemberCardViewModel extends BaseViewModel {

    /**
     * Starts at false so refresh treats the screen as idle before the first load.
     */
    private s_2<Boolean> loadingLiveData = new s_2<>();
    private s_2<Integer> barcodeTypeLiveData = new s_2<>();

    /**
     * Holds null after clearCard; observers must handle that.
     */
    private s_2<MemberCardData> cardLiveData = new s_2<>();

    public BaseMemberCardViewModel(Application application) {
        super(application);
        loadingLiveData.l(false);
    }

    /**
     * Subclasses post the type here while the getter exposes it read only.
     */
    protected void postBarcodeType(int barcodeType){
        barcodeTypeLiveData.l(barcodeType);
    }

    protected void postMemberCard(MemberCardData dat){
        cardLiveData.l(dat);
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

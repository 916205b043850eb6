/*
 * Checks a member contact by account, keeps it when valid and packs it into a Bundle on request,
 * and carries a separate flag event for marking the check done. checkMemberContact pushes the
 * memberContactByID loading tag. The callback posts true on validEvent when LPK03 is non-empty,
 * posts false when it is empty, or sets the error status and alert on failure. markChecked posts
 * only true on checkedEvent and does no lookup of its own.
 */
package app.member;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.ixvovo.beyondplaza.model.ApiResult;
import com.ixvovo.beyondplaza.model.MemberContactByIDBean;
import com.ixvovo.mmrmbase.model.local.SingleEvent;
import com.ixvovo.mmrmbase.model.local.RequestErrorMessage;

import app.data.BeyondRepository;
import app.data.IntentExtras;
import app.viewmodel.BaseViewModel;

public class MemberCheckViewModel extends BaseViewModel {

    /**
     * Holds the last contact with a non-empty LPK03; sendBundle packs whatever is here, which is
     * null before any valid check.
     */
    private MemberContactByIDBean contact;
    private BeyondRepository cardRepository = BeyondRepository.getInstance();
    private IntentExtras contactRepository = IntentExtras.getInstance();
    private MutableLiveData<SingleEvent<Boolean>> validEvent = new MutableLiveData<>();
    private MutableLiveData<SingleEvent<Bundle>> bundleEvent = new MutableLiveData<>();
    private MutableLiveData<SingleEvent<Boolean>> checkedEvent = new MutableLiveData<>();

    public MemberCheckViewModel(Application app) {
        super(app);
    }


    public MutableLiveData<SingleEvent<Boolean>> getCheckedEvent() {
        return checkedEvent;
    }

    public void sendBundle() {
        bundleEvent.postValue(new SingleEvent<>(contactRepository.packMemberData(contact)));
    }

    public void markChecked() {
        checkedEvent.postValue(new SingleEvent<>(Boolean.TRUE));
    }

    public void checkMemberContact(String account) {
        pushLoading("memberContactByID");
        cardRepository.getMemberContact(getApplication(), account,
                result -> onContactChecked("memberContactByID", result));
    }

    private void onContactChecked(String tag, ApiResult<MemberContactByIDBean> result) {
        if (result.isSuccess()) {
            if (!TextUtils.isEmpty(result.getData().getLPK03())) {
                this.contact = result.getData();
                validEvent.postValue(new SingleEvent<>(Boolean.TRUE));
            } else {
                validEvent.postValue(new SingleEvent<>(Boolean.FALSE));
            }
        } else {
            showError(result.getApiError().getRequestErrorMessage());
        }
        // Runs after either branch, so the tag pushed in checkMemberContact is released whatever
        // the result.
        popLoading(tag);
    }

    public MutableLiveData<SingleEvent<Boolean>> getValidEvent() {
        return validEvent;
    }

    public MutableLiveData<SingleEvent<Bundle>> getBundleEvent() {
        return bundleEvent;
    }

    public void showError(RequestErrorMessage requestErrorMessage) {
        // Status 2 is set before the alert is posted, so both changes come from the same failure.
        setViewStatus(2);
        postAlertMessage(requestErrorMessage);
    }
}

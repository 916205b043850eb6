/*
 * Looks up a member contact by account and, when it is valid, packs it into a Bundle for the
 * screen to send on. checkMemberContact starts the request under the memberContactByID loading
 * tag. The callback stores the contact and posts true on validEvent if LPK03 is non-empty, posts
 * false if it is empty, or shows an error on failure. sendBundle packs the stored contact, so it
 * belongs after a true validEvent.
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

public class MemberBundleViewModel extends BaseViewModel {

    private final BeyondRepository cardRepository = BeyondRepository.getInstance();
    private final IntentExtras contactRepository = IntentExtras.getInstance();
    private final MutableLiveData<SingleEvent<Boolean>> validEvent = new MutableLiveData<>();
    private final MutableLiveData<SingleEvent<Bundle>> bundleEvent = new MutableLiveData<>();
    /**
     * Set only by a successful check with a non-empty LPK03, so it is null until then; a later
     * invalid result leaves an earlier contact in place.
     */
    private MemberContactByIDBean contact;

    public MemberBundleViewModel(Application app) {
        super(app);
    }

    public void sendBundle() {
        bundleEvent.postValue(new SingleEvent<>(contactRepository.packMemberData(contact)));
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
        // Popped on every outcome, matching the push in checkMemberContact.
        popLoading(tag);
    }

    public MutableLiveData<SingleEvent<Boolean>> getValidEvent() {
        return validEvent;
    }

    public MutableLiveData<SingleEvent<Bundle>> getBundleEvent() {
        return bundleEvent;
    }

    public void showError(RequestErrorMessage requestErrorMessage) {
        setViewStatus(2);
        postAlertMessage(requestErrorMessage);
    }
}

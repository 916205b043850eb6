package app.member;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.s_2;

import com.ixvovo.beyondplaza.model.ApiResult;
import com.ixvovo.beyondplaza.model.MemberContactByIDBean;
import com.ixvovo.mmrmbase.model.local.SingleEvent;

import app.data.BeyondRepository;
import app.data.IntentExtras;
import app.viewmodel.BaseViewModel;

/**
 * Checks that an account has a contact with a non-empty LPK03, and can then hand on that contact
 * and a checked flag.
 */
public class MemberCheckViewModel extends BaseViewModel {

    /**
     * This is set only after a valid check. Until then sendBundle packs null.
     */
    private MemberContactByIDBean contact;
    private BeyondRepository cardRepository = BeyondRepository.getInstance();
    private IntentExtras contactRepository = IntentExtras.getInstance();
    private s_2<SingleEvent<Boolean>> validEvent = new s_2<>();
    private s_2<SingleEvent<Bundle>> bundleEvent = new s_2<>();
    private s_2<SingleEvent<Boolean>> checkedEvent = new s_2<>();

    public MemberCheckViewModel(Application app) {
        super(app);
    }


    public s_2<SingleEvent<Boolean>> getCheckedEvent() {
        return checkedEvent;
    }

    /**
     * Call this only after getValidEvent has delivered TRUE, otherwise the bundle is packed from
     * null or from an earlier contact.
     */
    public void sendBundle() {
        bundleEvent.l(new SingleEvent<>(contactRepository.packMemberData(contact)));
    }

    public void markChecked() {
        checkedEvent.l(new SingleEvent<>(Boolean.TRUE));
    }

    public void checkMemberContact(String account) {
        pushLoading("memberContactByID");
        cardRepository.getMemberContact(getBaseApp(), account,
                result -> onContactChecked("memberContactByID", result));
    }

    /**
     * On an invalid result, a contact stored by an earlier valid check is kept.
     */
    private void onContactChecked(String tag, ApiResult<MemberContactByIDBean> result) {
        if (result.isSuccess()) {
            if (!TextUtils.isEmpty(result.getData().getLPK03())) {
                this.contact = result.getData();
                validEvent.l(new SingleEvent<>(Boolean.TRUE));
            } else {
                validEvent.l(new SingleEvent<>(Boolean.FALSE));
            }
        } else {
            // A failed request emits no valid event. Only the error is shown.
            showError(result.getApiError().getRequestErrorMessage());
        }
        popLoading(tag);
    }

    public s_2<SingleEvent<Boolean>> getValidEvent() {
        return validEvent;
    }

    public s_2<SingleEvent<Bundle>> getBundleEvent() {
        return bundleEvent;
    }
}

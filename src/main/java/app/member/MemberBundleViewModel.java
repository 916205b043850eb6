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
 * Same contact check as MemberCheckViewModel, without the checked event. The last valid contact is
 * packed into a bundle.
 */
public class MemberBundleViewModel extends BaseViewModel {

    private final BeyondRepository cardRepository = BeyondRepository.getInstance();
    private final IntentExtras contactRepository = IntentExtras.getInstance();
    private final s_2<SingleEvent<Boolean>> validEvent = new s_2<>();
    private final s_2<SingleEvent<Bundle>> bundleEvent = new s_2<>();
    private MemberContactByIDBean contact;

    public MemberBundleViewModel(Application app) {
        super(app);
    }

    /**
     * contact stays null until a check succeeds with a non-empty LPK03.
     */
    public void sendBundle() {
        bundleEvent.l(new SingleEvent<>(contactRepository.packMemberData(contact)));
    }

    public void checkMemberContact(String account) {
        pushLoading("memberContactByID");
        cardRepository.getMemberContact(getBaseApp(), account,
                result -> onContactChecked("memberContactByID", result));
    }

    /**
     * An empty LPK03 emits FALSE but keeps any contact stored earlier.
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

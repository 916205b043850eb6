/*
 * Fetches a wallet card binding URL by chaining three requests from the constructor: member
 * profile, member contact by the profile account, then the bind request built with the contact's
 * LPK01 as member id. The bind step runs only when the contact's LPK03 is non-empty. Each request
 * pushes its own loading tag, and its callback pops that tag after starting any next request. A
 * failure at any step posts an alert and ends the chain.
 */
package app.member;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.ixvovo.beyondplaza.helper.CustomUtility;
import com.ixvovo.beyondplaza.model.ApiResult;
import com.ixvovo.beyondplaza.model.MemberContactByIDBean;
import com.ixvovo.beyondplaza.model.WalletCardBindBody;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

import app.viewmodel.BaseViewModel;
import app.data.BeyondRepository;
import app.data.CmsMemberRepository;

import java.util.Calendar;

public class WalletCardBindViewModel extends BaseViewModel {

    private final CmsMemberRepository profileRepository;
    private final BeyondRepository repository;
    private final MutableLiveData<String> bindUrl;

    public WalletCardBindViewModel(@NonNull Application application) {
        super(application);
        this.bindUrl = new MutableLiveData<>();
        this.profileRepository = CmsMemberRepository.getInstance();
        this.repository = BeyondRepository.getInstance();
        this.loadMemberProfile();
    }

    public MutableLiveData<String> getBindUrl() {
        return bindUrl;
    }

    public void loadMemberProfile() {
        String caseId = "member_profile";
        this.pushLoading(caseId);
        this.profileRepository.getMemberProfile(
                this.getApplication(),
                res -> this.onProfileLoaded(caseId, res)
        );
    }

    public void loadMemberContact(@NonNull String account) {
        String caseId = "memberContactByID";
        this.pushLoading(caseId);
        this.repository.getMemberContact(
                this.getApplication(),
                account,
                res -> this.onContactLoaded(caseId, res)
        );
    }

    private void requestCardBind(@NonNull String memberId) {
        String caseId = "getWalletCardBindUrl";
        this.pushLoading(caseId);

        //Body
        WalletCardBindBody.Body body = new WalletCardBindBody.Body();
        body.setMember_id(memberId);
        body.setPayment_type("04");
        Calendar calendar = Calendar.getInstance();
        // The order number is the member id followed by the current time formatted with
        // CustomUtility.TRANS_DATE_FORMAT, so it changes with the time of each request.
        body.setOrder_no(memberId + CustomUtility.dateToStr(CustomUtility.TRANS_DATE_FORMAT, calendar.getTime()));

        this.repository.bindWalletCard(
                this.getApplication(),
                new WalletCardBindBody(body),
                res -> this.onBindUrlLoaded(caseId, res)
        );
    }

    // =========================================== Callbacks ===========================================

    private void onProfileLoaded(@NonNull String tag, @NonNull ApiResult res) {
        if (res.isSuccess()) {
            // The profile account is passed on to the contact lookup before this tag is popped, so
            // the loading entries of the two steps overlap.
            this.loadMemberContact(((MemberProfileDataBean) res.getData()).getAccount());
        } else {
            this.postAlertMessage(res.getApiError().getRequestErrorMessage());
        }
        this.popLoading(tag);
    }

    private void onContactLoaded(@NonNull String tag, @NonNull ApiResult res) {
        if (res.isSuccess()) {
            // Without LPK03 the chain stops silently, and bindUrl is never set.
            if (!TextUtils.isEmpty(((MemberContactByIDBean) res.getData()).getLPK03())) {
                this.requestCardBind(((MemberContactByIDBean) res.getData()).getLPK01());
            }
        } else {
            this.postAlertMessage(res.getApiError().getRequestErrorMessage());
        }
        this.popLoading(tag);
    }

    private void onBindUrlLoaded(@NonNull String tag, @NonNull ApiResult res) {
        if (res.isSuccess()) {
            // The result data is taken as the URL string and published for the view.
            this.bindUrl.postValue((String) res.getData());
        } else {
            this.postAlertMessage(res.getApiError().getRequestErrorMessage());
        }
        this.popLoading(tag);
    }
}

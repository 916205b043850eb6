/*
 * Drives an invoice-scanning screen. A scanned code is parsed into an invoice number and a random
 * code, then three requests run in a chain (member profile, member contact, append invoice), and
 * the outcome is posted as a message string. Scanning is gated by a mode value and by camera
 * permission: mode 0 lets the scanner run when the permission is held, and mode 1 keeps it off.
 * scanEnabled is switched off as soon as a code is read, and onLoadingEnded switches it back on in
 * mode 0. Permission changes are found by comparing the current grant with the grant recorded at
 * construction.
 */
package app.member;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixvovo.beyondplaza.helper.CustomUtility;
import com.ixvovo.beyondplaza.model.ApiResult;
import com.ixvovo.beyondplaza.model.AppendInvoiceBean;
import com.ixvovo.beyondplaza.model.MemberContactByIDBean;
import com.ixvovo.mmrmbase.model.local.SingleEvent;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

import app.viewmodel.BaseViewModel;
import app.prefs.CustomMemberPrefs;
import app.data.BeyondRepository;
import app.data.CmsMemberRepository;

import invoice.InvoiceData;

import java.util.Locale;

import timber.log.Timber;

import tw.com.beyondplaza.vip.R;

import stream.ListStream;

public class InvoiceCarrierViewModel extends BaseViewModel {

    /**
     * hasCameraPermission returns true only when every permission in this array is granted, and
     * the same array is passed to the system permission request.
     */
    private static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    private final MutableLiveData<String> message;
    private final MutableLiveData<Integer> scanMode;
    private final MutableLiveData<Boolean> scanEnabled;
    private final MutableLiveData<SingleEvent<Boolean>> permissionEvent;
    private final CmsMemberRepository profileRepository;
    private final BeyondRepository repository;
    /**
     * Grant state captured once in the constructor and never updated. checkPermission compares
     * against it, so a change is always measured from the moment this view model was created.
     */
    private final boolean hasPermission;
    /**
     * Set together with invoiceRandomCode by setInvoiceInfo and read later by appendInvoice when
     * its request is built, so both are in place before the chain reaches that step.
     */
    private String invoiceNumber;
    private String invoiceRandomCode;

    public InvoiceCarrierViewModel(@NonNull Application application) {
        super(application);
        this.message = new MutableLiveData<>();
        this.scanMode = new MutableLiveData<>();
        this.scanEnabled = new MutableLiveData<>();
        this.permissionEvent = new MutableLiveData<>();
        this.profileRepository = CmsMemberRepository.getInstance();
        this.repository = BeyondRepository.getInstance();
        // Starts in mode 0, the only mode in which the scanner may be enabled.
        this.scanMode.setValue(0);
        this.hasPermission = this.hasCameraPermission();
    }

    public LiveData<String> getMessage2() {
        return this.message;
    }

    public LiveData<Boolean> getScanEnabled() {
        return this.scanEnabled;
    }

    public LiveData<Integer> getScanMode() {
        return this.scanMode;
    }

    public LiveData<SingleEvent<Boolean>> getPermissionEvent() {
        return permissionEvent;
    }

    public void onCodeScanned(@NonNull String code) {
        Timber.d(code);
        // Disabled first so no further codes are handled while this one is parsed and submitted.
        // It is re-enabled right away only when the code does not parse into invoice data.
        this.scanEnabled.setValue(false);
        InvoiceData data = CustomUtility.getInvoiceData(code);
        if (data != null) {
            this.setInvoiceInfo(data.getInvoiceNumber(), data.getRandomCode());
        } else {
            this.scanEnabled.setValue(true);
        }
    }

    /**
     * Switches between mode 1 (scanner off) and mode 0; a null mode is treated like mode 1 and
     * switches to 0. Values go through postValue, so getValue still returns the old mode until the
     * posted update runs on the main thread.
     */
    public void toggleScanMode() {
        Integer mode = this.scanMode.getValue();
        if (mode != null && mode != 1) {
            this.scanMode.postValue(1);
            this.scanEnabled.postValue(false);
        } else {
            this.scanMode.postValue(0);
            // Returning to mode 0 re-enables scanning only with camera permission; otherwise
            // scanEnabled keeps its current value.
            if (this.hasCameraPermission()) {
                this.scanEnabled.postValue(true);
            }
        }
    }

    public boolean hasCameraPermission() {
        return ListStream.ofArray(CAMERA_PERMISSIONS)
                .allMatch(s -> isPermissionGranted(s));
    }

    /**
     * Example: created without permission and now granted, it posts true and then tries to enable
     * the scanner. Created with permission and now revoked, it posts false, disables the scanner
     * and returns. With the state unchanged, it only tries to enable the scanner.
     */
    public void checkPermission() {
        boolean hasCameraPermission = this.hasCameraPermission();
        if (!this.hasPermission && hasCameraPermission) {
            this.permissionEvent.setValue(new SingleEvent<>(true));
        } else if (this.hasPermission && !hasCameraPermission) {
            this.permissionEvent.setValue(new SingleEvent<>(false));
            this.disableScanner();
            return;
        }
        this.enableScannerIfAllowed();
    }

    /**
     * Storing the pair before starting the profile request is what gives the later append request
     * its invoice fields.
     */
    public void setInvoiceInfo(@NonNull String invoiceNumber, @NonNull String invoiceRandomCode) {
        this.invoiceNumber = invoiceNumber;
        this.invoiceRandomCode = invoiceRandomCode;
        this.loadMemberProfile();
    }

    public void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 10 is the request code sent by requestCameraPermission, and results for other codes are
        // ignored. The event reflects the grant state checked at this moment, not the grantResults
        // array.
        if (requestCode == 10) {
            this.permissionEvent.postValue(this.hasCameraPermission()
                    ? new SingleEvent<>(true)
                    : new SingleEvent<>(false));
        }
    }

    public void requestCameraPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, 10);
    }

    public void enableScannerIfAllowed() {
        Integer mode = this.scanMode.getValue();
        if (mode != null && mode == 0 && this.hasCameraPermission()) {
            this.scanEnabled.postValue(true);
        }
    }

    public void disableScanner() {
        Integer mode = this.scanMode.getValue();
        // Uses the same guard as enableScannerIfAllowed, so nothing is posted in mode 1 or without
        // permission.
        if (mode != null && mode == 0 && this.hasCameraPermission()) {
            this.scanEnabled.postValue(false);
        }
    }

    @Override
    protected void onLoadingEnded() {
        // In mode 0 this turns the scanner back on, undoing the disable done in onCodeScanned.
        // Unlike enableScannerIfAllowed, it does not check permission.
        Integer mode = this.scanMode.getValue();
        if (mode != null && mode == 0) {
            this.scanEnabled.postValue(true);
        }
    }

    private boolean isPermissionGranted(@NonNull String permission) {
        // 0 is the value ContextCompat.checkSelfPermission returns for a granted permission.
        return ContextCompat.checkSelfPermission(this.getApplication(), permission) == 0;
    }

    private void loadMemberProfile() {
        String caseId = "member_profile";
        // Each step of the chain pushes its own tag, and its callback pops the same tag.
        this.pushLoading(caseId);
        this.profileRepository.getMemberProfile(
                this.getApplication(),
                res -> this.onProfileLoaded(caseId, res)
        );
    }

    private void loadMemberContact(@NonNull String account) {
        String caseId = "member_contact_by_id";
        this.pushLoading(caseId);
        this.repository.getMemberContact(
                this.getApplication(),
                account,
                res -> this.onContactLoaded(caseId, res)
        );
    }

    private void appendInvoice(@NonNull String account) {
        String caseId = "append_invoice";
        this.pushLoading(caseId);
        // Sends the account from the contact step, the default card number saved in
        // CustomMemberPrefs, and the invoice pair stored by setInvoiceInfo.
        this.repository.appendInvoice(
                this.getApplication(),
                account,
                CustomMemberPrefs.getDefaultCardNumber(this.getApplication()),
                this.invoiceNumber,
                this.invoiceRandomCode,
                res -> this.onAppendInvoiceResult(caseId, res)
        );
    }

    // =========================================== Callbacks ===========================================

    private void onProfileLoaded(@NonNull String tag, @NonNull ApiResult res) {
        if (res.isSuccess()) {
            // The next request is started, pushing its tag, before this tag is popped below, so
            // the loading entries of chained steps overlap.
            this.loadMemberContact(((MemberProfileDataBean) res.getData()).getAccount());
        } else {
            this.message.postValue(res.getApiError().getRequestErrorMessage().getMessage());
        }
        this.popLoading(tag);
    }

    private void onContactLoaded(@NonNull String tag, @NonNull ApiResult res) {
        if (res.isSuccess()) {
            // LPK01 of the contact result is passed on as the account for the append request.
            this.appendInvoice(((MemberContactByIDBean) res.getData()).getLPK01());
        } else {
            this.message.postValue(res.getApiError().getRequestErrorMessage().getMessage());
        }
        this.popLoading(tag);
    }

    private void onAppendInvoiceResult(@NonNull String tag, @NonNull ApiResult res) {
        if (res.isSuccess()) {
            // A successful call that carries no data is still reported with the add-failed text.
            if (res.getData() != null) {
                this.showAppendResult((AppendInvoiceBean) res.getData());
            } else {
                this.message.postValue(this.getApplication().getString(R.string.memberinvoice_a_add_failmsg));
            }
        } else {
            this.message.postValue(res.getApiError().getRequestErrorMessage().getMessage());
        }
        this.popLoading(tag);
    }

    // =========================================== Private Methods ===========================================

    private void showAppendResult(@NonNull AppendInvoiceBean appendInvoice) {
        if (appendInvoice.isSuccess()) {
            // The point value is formatted with no decimals before being inserted into the success
            // text; for example 150.0 becomes "150" and 12.6 becomes "13".
            this.message.postValue(this.getApplication().getString(R.string.memberinvoice_a_add_succmsg, String.format(Locale.getDefault(), "%.0f", Double.valueOf(appendInvoice.getPoint()))));
        } else {
            // A rejected append shows the message carried in the result bean.
            this.message.postValue(appendInvoice.getMessage());
        }
    }

}

/*
 * Backs a parking screen with three values: the remaining car spaces, the time of the last reload,
 * and a copy text loaded from config under the key parking_info. Both loads start in the
 * constructor, each under its own loading tag that its callback pops. The reload time is refreshed
 * after every remaining-space result, success or failure, so it marks the last attempt rather than
 * the last success.
 */
package app.member;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.ixvovo.beyondplaza.model.ApiResult;
import com.ixvovo.beyondplaza.model.RemainSpaceInfoBean;
import com.ixvovo.mmrmconfigapi.helper.CopywritingCacheHelper;
import com.ixvovo.mmrmconfigapi.model.local.ConfigSingleValueCallback;

import app.viewmodel.BaseViewModel;
import app.data.BeyondRepository;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import tw.com.beyondplaza.vip.R;

public class ParkingViewModel extends BaseViewModel {

    private final BeyondRepository repository;
    private final MutableLiveData<String> copyWriting;
    private final MutableLiveData<String> remainCarCount;
    private final MutableLiveData<String> reloadTime;

    public ParkingViewModel(@NonNull Application application) {
        super(application);
        this.repository = BeyondRepository.getInstance();
        this.copyWriting = new MutableLiveData<>();
        this.remainCarCount = new MutableLiveData<>();
        this.reloadTime = new MutableLiveData<>();
        this.loadRemainSpace();
        this.loadCopyWriting();
    }

    public MutableLiveData<String> getCopyWriting() {
        return copyWriting;
    }

    public MutableLiveData<String> getReloadTime() {
        return reloadTime;
    }

    public MutableLiveData<String> getRemainCarCount() {
        return remainCarCount;
    }

    public void loadRemainSpace() {
        String caseId = "remainSpaceInfo";
        this.pushLoading(caseId);
        this.repository.getRemainSpace(this.getApplication(), res -> this.onRemainSpaceLoaded(caseId, res));
    }

    /**
     * Can also be called on its own to stamp the current time without making a new request.
     */
    public void updateReloadTime() {
        reloadTime.postValue(buildReloadTime());
    }

    // =========================================== Private Methods ===========================================

    private String buildReloadTime() {
        // The pattern comes from the g_datetime string resource and is applied with the default
        // locale; the formatted time is then inserted into the parking_reloadtime text.
        DateFormat reloadFormat = new SimpleDateFormat(this.getApplication().getString(R.string.g_datetime), Locale.getDefault());
        String dateStr = reloadFormat.format(new Date());
        return this.getApplication().getString(R.string.parking_reloadtime, dateStr);
    }

    // =========================================== Callbacks ===========================================

    private void onRemainSpaceLoaded(@NonNull String tag, @NonNull ApiResult res) {
        if (res.isSuccess()) {
            // A success without data leaves the count unchanged.
            if (res.getData() != null) {
                // The car count is published as its decimal string.
                this.remainCarCount.postValue(String.valueOf(((RemainSpaceInfoBean) res.getData()).getCar()));
            }
        } else {
            this.postAlertMessage(res.getApiError().getRequestErrorMessage());
        }
        this.updateReloadTime();
        this.popLoading(tag);
    }

    // =========================================== Copy Writing ===========================================

    private void loadCopyWriting() {
        String source = "copy_writing";
        this.pushLoading(source);
        CopywritingCacheHelper.getInstance().loadConfig(this.getApplication(), "parking_info", new ConfigSingleValueCallback() {
            @Override
            public void onDataLoad(@Nullable String response) {
                // A null or empty copy is replaced with the literal text no data, so the view
                // always receives a string.
                if (!TextUtils.isEmpty(response)) {
                    ParkingViewModel.this.copyWriting.postValue(response);
                } else {
                    ParkingViewModel.this.copyWriting.postValue("no data");
                }
                ParkingViewModel.this.popLoading(source);
            }

            @Override
            public void onLoadFail(boolean isTimeout, @Nullable String timeout, @Nullable String cached) {
                // On failure only the loading tag is released, and copyWriting keeps whatever it
                // held before.
                ParkingViewModel.this.popLoading(source);
            }
        });
    }
}

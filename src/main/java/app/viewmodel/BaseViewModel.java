/*
 * Base view model that exposes alert, error, login, login-retry, loading and view-status LiveData
 * to observers, and lets subclasses update them with postValue. Loading is tracked as a list of
 * tags: pushLoading adds one, popLoading removes one, and refreshLoadingState turns the list into
 * 1 (busy) or 0 (idle). Whenever refreshLoadingState finds the list empty, it also calls the
 * onLoadingEnded hook. Alerts, errors and login results are each wrapped in a new SingleEvent
 * before posting. trackScreen reports the current screen to Firebase Analytics.
 */
package app.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvovo.mmrmbase.model.local.AlertMessage;
import com.ixvovo.mmrmbase.model.local.LoginCheckData;
import com.ixvovo.mmrmbase.model.local.LoginCheckWithMMRMLoginRetryData;
import com.ixvovo.mmrmbase.model.local.MMRMVMViewStatusEnum;
import com.ixvovo.mmrmbase.model.local.SingleEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewModel extends AndroidViewModel {
    private MutableLiveData<SingleEvent<AlertMessage>> alertMessage;
    private MutableLiveData<SingleEvent<AlertMessage>> errorMessage;
    private MutableLiveData<Integer> loadingState;
    /**
     * This is a list rather than a set, so a tag pushed twice must be popped twice before loading
     * ends.
     */
    private List<String> pendingTags;
    private MutableLiveData<SingleEvent<LoginCheckWithMMRMLoginRetryData>> loginRetryResult;
    private MutableLiveData<SingleEvent<LoginCheckData>> loginResult;
    private MutableLiveData<Integer> viewStatus;

    //螢幕追蹤 Name
    private String screenName;


    public BaseViewModel(Application application) {
        super(application);
        pendingTags = new ArrayList<>();
        alertMessage = new MutableLiveData<>();
        errorMessage = new MutableLiveData<>();
        loadingState = new MutableLiveData<>();
        viewStatus = new MutableLiveData<>();
        loginRetryResult = new MutableLiveData<>();
        loginResult = new MutableLiveData<>();
        // Both states start at 0, but postValue delivers later, so getValue can still be null
        // right after construction; isLoading treats null as 0.
        loadingState.postValue(0);
        viewStatus.postValue(0);
    }

    protected Context getContext() {
        return getApplication();
    }

    protected void pushLoading(String tag) {
        pendingTags.add(tag);
        refreshLoadingState();
    }

    /**
     * Hook for subclasses, run before 0 is posted on every refresh that finds no pending tags. It
     * can run more than once, for example when popLoading is given a tag that was never pushed.
     */
    protected void onLoadingEnded() {
    }

    public LiveData<SingleEvent<AlertMessage>> getAlertMessage() {
        return alertMessage;
    }

    public LiveData<SingleEvent<LoginCheckWithMMRMLoginRetryData>> getLoginRetryResult() {
        return loginRetryResult;
    }

    public LiveData<SingleEvent<LoginCheckData>> getLoginResult() {
        return loginResult;
    }

    public LiveData<SingleEvent<AlertMessage>> getErrorMessage() {
        return errorMessage;
    }

    public LiveData<Integer> getLoadingState() {
        return loadingState;
    }

    public LiveData<Integer> getViewStatus() {
        return viewStatus;
    }

    protected boolean isLoading() {
        // This reads the last delivered value. A pushLoading made just before may not show here
        // until the main thread handles the post.
        int value = getLoadingState().getValue() != null ? getLoadingState().getValue() : 0;
        return value == 1;
    }

    protected void postAlertMessage(AlertMessage alertMessage) {
        this.alertMessage.postValue(new SingleEvent<>(alertMessage));
    }

    protected void setErrorMessage(AlertMessage errorMessage) {
        this.errorMessage.postValue(new SingleEvent<>(errorMessage));
    }

    /**
     * Called when a payment flow returns (cancel, failure or success): the loading state is
     * refreshed from the tags still pending.
     */
    protected void onPaymentFinished() {
        refreshLoadingState();
    }

    protected void postLoginRetry(LoginCheckWithMMRMLoginRetryData loginData) {
        this.loginRetryResult.postValue(new SingleEvent<>(loginData));
    }

    protected void postLoginResult(LoginCheckData loginData) {
        this.loginResult.postValue(new SingleEvent<>(loginData));
    }

    protected void setViewStatus(@MMRMVMViewStatusEnum.MMRMVMViewStatusEnumDef int status) {
        viewStatus.postValue(status);
    }

    protected void popLoading(String tag) {
        // List.remove drops only the first matching entry. An unknown tag leaves the list
        // unchanged, but the state is still refreshed.
        pendingTags.remove(tag);
        refreshLoadingState();
    }

    public void trackScreen(Context context, String screenName) {
        // Non-Activity contexts and empty names are ignored and leave screenName as it was.
        if (context instanceof Activity && !TextUtils.isEmpty(screenName)) {
            this.screenName = screenName;
            FirebaseAnalytics.getInstance(context).setCurrentScreen((Activity) context, screenName, null);
        }
    }

    // Loading state is 1 while any tag is pending, 0 otherwise
    protected void refreshLoadingState() {
        if (pendingTags.isEmpty()) {
            onLoadingEnded();
            loadingState.postValue(0);
        } else {
            loadingState.postValue(1);
        }
    }


}

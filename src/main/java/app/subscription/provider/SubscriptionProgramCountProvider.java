/*
 * Reports how many programs a member is subscribed to by fetching the member's program list, using
 * the access token stored for the given context, and passing the list's size to a listener.
 * onStart is called before the request is sent. The API callback then forwards success as
 * onDataLoad with the list size, failure as onFailure with its details, and completion as
 * onFinish. Every listener call is skipped when the listener is null, so a caller may start the
 * request without observing it. init does nothing.
 */
package app.subscription.provider;

import android.content.Context;

import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.MySubscriptionProgramCountListener;
import com.ixvovo.mmrmbase.provider.BaseSubscriptionProvider;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.SubscriptionGetMyProgramListBody;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.SubscriptionGetMyProgramListResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import subscription.api.SubscriptionApi;

public class SubscriptionProgramCountProvider implements BaseSubscriptionProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void getMySubscriptionProgramCount(Context context, MySubscriptionProgramCountListener listener) {
        if (listener != null) {
            listener.onStart();
        }

        SubscriptionGetMyProgramListBody body = new SubscriptionGetMyProgramListBody(MemberHelper.getMemberAccessToken(context));
        SubscriptionApi.getInstance().getMyProgramListWithLoading(body, new ApiObserver<>(context, new RequestCallback<SubscriptionGetMyProgramListResponse>() {
            @Override
            public void onRequestSuccess(SubscriptionGetMyProgramListResponse response) {
                if (listener != null) {
                    listener.onDataLoad(response.getData().size());
                }
            }

            @Override
            public void onRequestDone(String message) {
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onRequestFailure(boolean hasError, String errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onFailure(hasError, errorCode, errorMessage);
                }
            }
        }), false);
    }
}

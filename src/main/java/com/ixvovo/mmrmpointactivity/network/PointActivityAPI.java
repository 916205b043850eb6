/*
 * Gives the point activity screens one shared client for four backend calls: brief activity types,
 * activity information, redeem and search. Each request method runs its body through the inherited
 * encrypt step, passes the result to the matching Retrofit method of PointActivityQuery, and hands
 * the Observable together with the caller's ApiObserver to the inherited toSubscribe. The single
 * instance is created lazily and can be dropped with resetInstance, so the next getInstance builds
 * a new Retrofit client.
 */
package com.ixvovo.mmrmpointactivity.network;

import android.text.TextUtils;

import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmpointactivity.model.backend.BriefPointActivityTypeBody;
import com.ixvovo.mmrmpointactivity.model.backend.BriefPointActivityTypeResponse;
import com.ixvovo.mmrmpointactivity.model.backend.PointActivityInformationBody;
import com.ixvovo.mmrmpointactivity.model.backend.PointActivityInformationResponse;
import com.ixvovo.mmrmpointactivity.model.backend.RedeemPointActivityBody;
import com.ixvovo.mmrmpointactivity.model.backend.RedeemPointActivityResponse;
import com.ixvovo.mmrmpointactivity.model.backend.SearchPointActivityBody;
import com.ixvovo.mmrmpointactivity.model.backend.SearchPointActivityResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;

import io.reactivex.Observable;

public class PointActivityAPI extends MMRMBase_API {

    public static final String RC_REDEEM_CODE_ERROR = "POINT_ACTIVITY_REDEEM_CODE_ERROR";

    public static final String RC_REDEEM_CODE_USED = "POINT_ACTIVITY_REDEEM_CODE_USED";


    /**
     * Declared volatile so that the double-checked lock in getInstance never hands another thread
     * a partly built instance.
     */
    private volatile static PointActivityAPI instance;
    private PointActivityQuery mPointActivityQuery;

    /**
     * The Retrofit service is built only when the inherited server URL is non-empty; otherwise
     * mPointActivityQuery stays null, so the server URL must be set before the first getInstance
     * call or before a reset.
     */
    private PointActivityAPI() {
        if (!TextUtils.isEmpty(getServerUrl())) {
            mPointActivityQuery = retrofitBuilder().build().create(PointActivityQuery.class);
        }

    }

    /**
     * The first null check skips the lock once an instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each building an instance.
     */
    public static PointActivityAPI getInstance() {
        if (instance == null) {
            synchronized (PointActivityAPI.class) {
                if (instance == null) {
                    instance = new PointActivityAPI();
                }
            }
        }
        return instance;
    }

    public void briefPointActivityType(BriefPointActivityTypeBody briefPointActivityTypeBody, ApiObserver observer) {

        Observable<BriefPointActivityTypeResponse> o = mPointActivityQuery.briefPointActivityType(encrypt(briefPointActivityTypeBody));
        toSubscribe(o, observer);
    }

    public void pointActivityInformation(PointActivityInformationBody pointActivityInformationBody, ApiObserver observer) {

        Observable<PointActivityInformationResponse> o = mPointActivityQuery.pointActivityInformation(encrypt(pointActivityInformationBody));
        toSubscribe(o, observer);
    }

    public void redeemPointActivity(RedeemPointActivityBody redeemPointActivityBody, ApiObserver observer) {

        Observable<RedeemPointActivityResponse> o = mPointActivityQuery.redeemPointActivity(encrypt(redeemPointActivityBody));
        toSubscribe(o, observer);
    }

    public void searchPointActivity(SearchPointActivityBody searchPointActivityBody, ApiObserver observer) {

        Observable<SearchPointActivityResponse> o = mPointActivityQuery.searchPointActivity(encrypt(searchPointActivityBody));
        toSubscribe(o, observer);
    }

    /**
     * Clearing the static reference makes the next getInstance build a new client, which uses the
     * server URL set at that time. Code still holding the old instance keeps using the old client.
     */
    @Override
    public void resetInstance() {
        instance = null;
    }
}

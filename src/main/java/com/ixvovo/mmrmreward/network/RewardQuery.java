/*
 * Retrofit interface for the three reward POST endpoints, each relative to the base URL of the
 * builder in RewardAPI. Each takes a GeneralSignBody as the request body and returns an Observable
 * of its response type.
 */
package com.ixvovo.mmrmreward.network;

import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.mmrmreward.model.backend.MyRewardDetailResponse;
import com.ixvovo.mmrmreward.model.backend.MyRewardListResponse;
import com.ixvovo.mmrmreward.model.backend.RewardRedeemResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RewardQuery {

    @POST("reward/my_reward_detail")
    Observable<MyRewardDetailResponse> myRewardDetail(@Body GeneralSignBody body);

    @POST("reward/my_reward_list")
    Observable<MyRewardListResponse> myRewardList(@Body GeneralSignBody body);

    /**
     * Sends the redeem request; the response comes back through the same Observable flow as the
     * two list and detail calls.
     */
    @POST("reward/redeem")
    Observable<RewardRedeemResponse> rewardRedeem(@Body GeneralSignBody body);
}

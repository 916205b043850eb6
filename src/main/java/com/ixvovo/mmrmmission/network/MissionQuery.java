/*
 * Retrofit service interface for the mission backend, with one method per endpoint. Each method
 * sends a POST whose body is a GeneralSignBody and returns an RxJava Observable of that endpoint's
 * response type. MissionAPI gets the implementation through Retrofit's create and wraps each
 * method with encryption and subscription.
 */
package com.ixvovo.mmrmmission.network;

import com.ixvovo.mmrmmission.model.backend.AppCompleteResponse;
import com.ixvovo.mmrmmission.model.backend.MilestoneInformationResponse;
import com.ixvovo.mmrmmission.model.backend.MissionInformationResponse;
import com.ixvovo.mmrmmission.model.backend.MyMissionInformationResponse;
import com.ixvovo.mmrmmission.model.backend.MyRewardRedeemStatusResponse;
import com.ixvovo.mmrmmission.model.backend.MyTaskHistoryResponse;
import com.ixvovo.mmrmmission.model.backend.SearchMissionResponse;
import com.ixvovo.mmrmmission.model.backend.SearchMyAchievementResponse;
import com.ixvovo.mmrmmission.model.backend.SearchMyMissionResponse;
import com.ixvovo.mmrmmission.model.backend.TaskInformationResponse;
import com.ixvovo.mmrmmission.model.backend.TransactionCheckResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MissionQuery {

    /**
     * The paths have no leading slash, so Retrofit resolves them relative to the base URL and
     * keeps any path segment already in that base URL.
     */
    @POST("mission/app_complete")
    Observable<AppCompleteResponse> appComplete(@Body GeneralSignBody body);

    @POST("mission/milestone_information")
    Observable<MilestoneInformationResponse> milestoneInformation(@Body GeneralSignBody body);

    @POST("mission/mission_information")
    Observable<MissionInformationResponse> missionInformation(@Body GeneralSignBody body);

    @POST("mission/my_mission_information")
    Observable<MyMissionInformationResponse> myMissionInformation(@Body GeneralSignBody body);

    @POST("mission/my_reward_redeem_status")
    Observable<MyRewardRedeemStatusResponse> myRewardRedeemStatus(@Body GeneralSignBody body);

    @POST("mission/my_task_history")
    Observable<MyTaskHistoryResponse> myTaskHistory(@Body GeneralSignBody body);

    @POST("mission/search_mission")
    Observable<SearchMissionResponse> searchMission(@Body GeneralSignBody body);

    /**
     * The endpoint path is my_achievement although the method is named searchMyAchievement, so
     * renaming either side must leave this path as it is.
     */
    @POST("mission/my_achievement")
    Observable<SearchMyAchievementResponse> searchMyAchievement(@Body GeneralSignBody body);

    @POST("mission/search_my_mission")
    Observable<SearchMyMissionResponse> searchMyMission(@Body GeneralSignBody body);

    @POST("mission/task_information")
    Observable<TaskInformationResponse> taskInformation(@Body GeneralSignBody body);

    @POST("mission/transaction_check")
    Observable<TransactionCheckResponse> transactionCheck(@Body GeneralSignBody body);
}

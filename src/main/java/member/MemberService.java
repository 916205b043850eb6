/*
 * Declares the Retrofit endpoints for member operations. Every method POSTs a GeneralSignBody to a
 * path relative to the base URL and returns an RxJava Observable of the typed response, which
 * MemberApi subscribes through toSubscribe.
 */
package member;

import com.ixvovo.mmrmmemberdataapi.model.backend.ForgetPasswordSMSResponse;
import com.ixvovo.mmrmmemberdataapi.model.backend.GetMemberProfileResponse;
import com.ixvovo.mmrmmemberdataapi.model.backend.GetMyCustomAddressResponse;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.mmrmnetwork.model.member.MemberSummaryResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MemberService {


    @POST("member/get_custom_addresses")
    Observable<GetMyCustomAddressResponse> getCustomAddresses(@Body GeneralSignBody body);

    /**
     * Add, delete and edit all return EmptyResultResponse, so they carry no result type of their
     * own.
     */
    @POST("member/add_custom_address")
    Observable<EmptyResultResponse> addCustomAddress(@Body GeneralSignBody body);

    /**
     * Only this path carries a version segment, so changing API versions here does not affect the
     * other endpoints.
     */
    @POST("member/v1.2/forget_password")
    Observable<ForgetPasswordSMSResponse> forgetPasswordSms(@Body GeneralSignBody body);

    @POST("member/member_summary")
    Observable<MemberSummaryResponse> getMemberSummary(@Body GeneralSignBody body);

    @POST("member/get_member_profile")
    Observable<GetMemberProfileResponse> getMemberProfile(@Body GeneralSignBody body);

    @POST("member/delete_custom_address")
    Observable<EmptyResultResponse> deleteCustomAddress(@Body GeneralSignBody body);

    @POST("member/edit_custom_address")
    Observable<EmptyResultResponse> editCustomAddress(@Body GeneralSignBody body);


}

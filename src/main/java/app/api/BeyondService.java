/*
 * Declares the Retrofit interface that BeyondApiService creates once in its constructor. Each
 * method takes the GeneralSignBody returned by buildRequest and gives back an RxJava Observable of
 * a relay response wrapper, which BeyondApiService passes to toSubscribe with the caller's
 * observer.
 */
package app.api;

import com.ixvovo.beyondplaza.model.RelayAllCardByIDResponse;
import com.ixvovo.beyondplaza.model.RelayAppendInvoiceResponse;
import com.ixvovo.beyondplaza.model.RelayCouponCodeNameResponse;
import com.ixvovo.beyondplaza.model.RelayMemberContactByIDResponse;
import com.ixvovo.beyondplaza.model.RelayPointByMemberIDResponse;
import com.ixvovo.beyondplaza.model.RelayPointHistoryByMemberIDResponse;
import com.ixvovo.beyondplaza.model.RelayRemainSpaceInfoResponse;
import com.ixvovo.beyondplaza.model.RelayTrialCalcResponse;
import com.ixvovo.beyondplaza.model.RelayWallet3DPageResponse;
import com.ixvovo.beyondplaza.model.RelayWalletCardBindResponse;
import com.ixvovo.beyondplaza.model.RelayWalletCardDeleteResponse;
import com.ixvovo.beyondplaza.model.RelayWalletCardListResponse;
import com.ixvovo.beyondplaza.model.RelayWalletCardQrCodeResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every call posts to the same relay endpoint. The real target is the URL carried inside the
 * encrypted params built by BeyondApiService. Only the declared response type differs, and it
 * decides how each reply is deserialized. A new method needs a matching URL in BeyondApiService,
 * or the relay will route it elsewhere.
 */
public interface BeyondService {
    /**
     * Paired with the path "app/Member/getAllCardByID/" plus the card ID.
     */
    @POST("function/encrypt_relay")
    Observable<RelayAllCardByIDResponse> getAllCardByID(@Body GeneralSignBody body);


    /**
     * Paired with "app/Invoice/appendInvoice/" plus the id and its three query values.
     */
    @POST("function/encrypt_relay")
    Observable<RelayAppendInvoiceResponse> appendInvoice(@Body GeneralSignBody body);

    /**
     * Paired with "ts/PP/getCreditCardList".
     */
    @POST("function/encrypt_relay")
    Observable<RelayWalletCardListResponse> getCreditCardList(@Body GeneralSignBody body);

    /**
     * Paired with "ts/PP/getCardPage".
     */
    @POST("function/encrypt_relay")
    Observable<RelayWalletCardBindResponse> bindCard(@Body GeneralSignBody body);

    @POST("function/encrypt_relay")
    Observable<RelayWalletCardDeleteResponse> deleteCard(@Body GeneralSignBody body);

    @POST("function/encrypt_relay")
    Observable<RelayWalletCardQrCodeResponse> getPaymentBarcode(@Body GeneralSignBody body);

    @POST("function/encrypt_relay")
    Observable<RelayWallet3DPageResponse> get3DPage(@Body GeneralSignBody body);

    /**
     * Paired with "hiefpay/getWallet".
     */
    @POST("function/encrypt_relay")
    Observable<RelayCouponCodeNameResponse> getCouponCodeNames(@Body GeneralSignBody body);

    /**
     * Paired with "app/Member/getMemberContactByID/" plus the uppercased member ID.
     */
    @POST("function/encrypt_relay")
    Observable<RelayMemberContactByIDResponse> getMemberContact(@Body GeneralSignBody body);

    @POST("function/encrypt_relay")
    Observable<RelayPointByMemberIDResponse> getPointByMemberId(@Body GeneralSignBody body);

    /**
     * Paired with "app/Member/getPointHistByMemberID/", including the start and end date query.
     */
    @POST("function/encrypt_relay")
    Observable<RelayPointHistoryByMemberIDResponse> getPointHistory(@Body GeneralSignBody body);

    @POST("function/encrypt_relay")
    Observable<RelayRemainSpaceInfoResponse> getRemainSpace(@Body GeneralSignBody body);

    /**
     * The only call whose request JSON carries a non-null header, set by trialCalc just before
     * buildRequest.
     */
    @POST("function/encrypt_relay")
    Observable<RelayTrialCalcResponse> trialCalc(@Body GeneralSignBody body);

}

/*
 * Retrofit interface for the wallet calls. All six methods POST an encrypted GeneralSignBody to
 * the same relay/send_payload path. They differ only in the response class the reply is mapped to,
 * and that class's getPayload decrypts the reply.
 */
package com.ixvovo.mmrmtswallet.network;

import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.mmrmtswallet.model.backend.TSWalletDeleteCardResponse;
import com.ixvovo.mmrmtswallet.model.backend.TSWalletGetBindCardURLResponse;
import com.ixvovo.mmrmtswallet.model.backend.TSWalletGetCardListResponse;
import com.ixvovo.mmrmtswallet.model.backend.TSWalletGetCardPayCodeResponse;
import com.ixvovo.mmrmtswallet.model.backend.TSWalletGetCardPayHistoryResponse;
import com.ixvovo.mmrmtswallet.model.backend.TSWalletGetPayStatusResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TSWalletQuery {

    /**
     * Because every method shares this path, only the encrypted body tells one call from another
     * on the wire.
     */
    @POST("relay/send_payload")
    Observable<TSWalletDeleteCardResponse> deleteCard(@Body GeneralSignBody signBody);

    @POST("relay/send_payload")
    Observable<TSWalletGetBindCardURLResponse> getBindCardURL(@Body GeneralSignBody signBody);

    @POST("relay/send_payload")
    Observable<TSWalletGetCardListResponse> getCardList(@Body GeneralSignBody signBody);

    @POST("relay/send_payload")
    Observable<TSWalletGetCardPayCodeResponse> getCardPayCode(@Body GeneralSignBody signBody);

    @POST("relay/send_payload")
    Observable<TSWalletGetCardPayHistoryResponse> getCardPayHistory(@Body GeneralSignBody signBody);

    @POST("relay/send_payload")
    Observable<TSWalletGetPayStatusResponse> getPayStatus(@Body GeneralSignBody signBody);

}

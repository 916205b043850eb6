/*
 * Retrofit declaration of the push endpoint: the body is POSTed to the relative path, and the
 * RxJava Observable emits the response once subscribed.
 */
package com.ixvovo.mmrmpush.network;

import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PushQuery
{
    // 註冊/登出推播Token
    @POST("push/update_push_token")
    Observable<EmptyResultResponse> updatePushToken(@Body GeneralSignBody body);
}

/*
 * Contract for a provider that loads point activity data for a list of ids into a
 * PointActivityInfoDataCallback. It also names a redeem type from its content type string.
 */
package com.ixvovo.mmrmbase.provider;

import android.content.Context;

import com.ixvovo.mmrmbase.model.backend.PointActivityInfoDataCallback;

import java.util.List;

import provider.BaseProvider;

public interface BasePointActivityInfoProvider extends BaseProvider {

    @Override
    void init(Context context);

    void getPointActivityInformation(List<Integer> pointActivityIds, PointActivityInfoDataCallback dataCallback);

    String getRedeemTypeName(String redeemContentType);
}

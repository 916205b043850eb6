/*
 * Contract for a provider of member level data, looked up by one member level id or by a list of
 * ids. Single lookups answer through SingleInformationDataCallback and list lookups through
 * InformationDataCallback. Overloads add a dataCache flag and then a failure callback.
 * clearLevelInfoCache drops cached level data.
 */
package com.ixvovo.mmrmbase.provider;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.callback.InformationDataCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataLoadFailureCallback;
import com.ixvovo.mmrmnetwork.model.callback.SingleInformationDataCallback;
import com.ixvovo.mmrmnetwork.model.level.LevelInformationBean;

import java.util.List;

import provider.BaseProvider;

public interface BaseLevelInfoProvider extends BaseProvider {

    @Override
    void init(Context context);

    /**
     * The shortest form leaves the cache flag and failure handling to the implementation.
     */
    void getLevelInformation(int memberLevelId, SingleInformationDataCallback<LevelInformationBean> dataCallback);

    void getLevelInformation(int memberLevelId, boolean dataCache, SingleInformationDataCallback<LevelInformationBean> dataCallback);

    void getLevelInformation(int memberLevelId, boolean dataCache, SingleInformationDataCallback<LevelInformationBean> dataCallback, InformationDataLoadFailureCallback failureCallback);

    void getLevelInformation(List<Integer> memberLevelIdList, InformationDataCallback<LevelInformationBean> dataCallback);

    void getLevelInformation(List<Integer> memberLevelIdList, boolean dataCache, InformationDataCallback<LevelInformationBean> dataCallback);

    void getLevelInformation(List<Integer> memberLevelIdList, boolean dataCache, InformationDataCallback<LevelInformationBean> dataCallback, InformationDataLoadFailureCallback failureCallback);

    void clearLevelInfoCache();
}

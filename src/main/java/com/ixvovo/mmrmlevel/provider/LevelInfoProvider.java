/*
 * Implements the level information provider by forwarding every request to the shared
 * LevelInformationCache singleton, along with the application context saved by init. init must
 * therefore run before any getLevelInformation call, or the cache receives a null context. The
 * overloads differ along three axes: one id or a list of ids, an optional reload flag, and an
 * optional failure callback. Each overload maps onto the cache method with the same extra
 * arguments. clearLevelInfoCache empties that same shared cache, so it affects every caller, not
 * just this provider.
 */
package com.ixvovo.mmrmlevel.provider;

import android.content.Context;

import com.ixvovo.mmrmbase.provider.BaseLevelInfoProvider;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataLoadFailureCallback;
import com.ixvovo.mmrmnetwork.model.callback.SingleInformationDataCallback;
import com.ixvovo.mmrmnetwork.model.level.LevelInformationBean;

import app.levelcache.LevelInformationCache;

import java.util.List;

public class LevelInfoProvider implements BaseLevelInfoProvider {

    /**
     * Set only by init and read by every lookup; it stays null until init is called.
     */
    private Context mApplicationContext;

    @Override
    public void init(Context applicationContext) {
        this.mApplicationContext = applicationContext;
    }

    @Override
    public void clearLevelInfoCache() {
        LevelInformationCache.getSharedInstance().clearCache();
    }

    @Override
    public void getLevelInformation(int level_id, SingleInformationDataCallback<LevelInformationBean> callback) {
        LevelInformationCache.getSharedInstance().getCacheInformation(mApplicationContext, level_id, callback);
    }

    @Override
    public void getLevelInformation(int level_id, boolean reload, SingleInformationDataCallback<LevelInformationBean> callback) {
        LevelInformationCache.getSharedInstance().getCacheInformation(mApplicationContext, level_id, reload, callback);
    }

    @Override
    public void getLevelInformation(int level_id, boolean reload, SingleInformationDataCallback<LevelInformationBean> callback, InformationDataLoadFailureCallback failureCallback) {
        LevelInformationCache.getSharedInstance().getCacheInformation(mApplicationContext, level_id, reload, callback, failureCallback);
    }

    @Override
    public void getLevelInformation(List<Integer> level_id_list, InformationDataCallback<LevelInformationBean> callback) {
        LevelInformationCache.getSharedInstance().getCacheInformation(mApplicationContext, level_id_list, callback);
    }

    @Override
    public void getLevelInformation(List<Integer> level_id_list, boolean reload, InformationDataCallback<LevelInformationBean> callback) {
        LevelInformationCache.getSharedInstance().getCacheInformation(mApplicationContext, level_id_list, reload, callback);
    }

    @Override
    public void getLevelInformation(List<Integer> level_id_list, boolean reload, InformationDataCallback<LevelInformationBean> callback, InformationDataLoadFailureCallback failureCallback) {
        LevelInformationCache.getSharedInstance().getCacheInformation(mApplicationContext, level_id_list, reload, callback, failureCallback);
    }
}

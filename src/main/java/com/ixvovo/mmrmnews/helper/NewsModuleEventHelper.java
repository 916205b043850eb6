/*
 * A process-wide singleton relays news module events to one registered NewsModuleEventCallback.
 * Each event method forwards only when a callback is set; with none set, the event is dropped
 * without error.
 */
package com.ixvovo.mmrmnews.helper;

import com.ixvovo.mmrmnews.model.local.NewsListData;

public class NewsModuleEventHelper {

    /**
     * This field is volatile so that the double-checked lazy setup in getInstance never hands out
     * a partly built instance.
     */
    private static volatile NewsModuleEventHelper sInstance;
    private NewsModuleEventCallback mNewsModuleEventCallback;

    public static NewsModuleEventHelper getInstance() {
        if (sInstance == null) {
            synchronized (NewsModuleEventHelper.class) {
                if (sInstance == null) {
                    sInstance = new NewsModuleEventHelper();
                }
            }
        }
        return sInstance;
    }

    public void newsClickNews(NewsListData newsListData) {
        if (mNewsModuleEventCallback != null) {
            mNewsModuleEventCallback.newsClickNews(newsListData);
        }
    }

    public void openNewsList() {
        if (mNewsModuleEventCallback != null) {
            mNewsModuleEventCallback.openNewsList();
        }
    }

    /**
     * This replaces any earlier callback, and passing null turns forwarding off.
     */
    public void setNewsModuleEventCallback(NewsModuleEventCallback newsModuleEventCallback) {
        this.mNewsModuleEventCallback = newsModuleEventCallback;
    }
}

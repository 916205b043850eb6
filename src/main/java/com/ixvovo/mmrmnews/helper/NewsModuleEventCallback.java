/*
 * Receives the news module's two events: one news item clicked, or the news list opened.
 */
package com.ixvovo.mmrmnews.helper;

import com.ixvovo.mmrmnews.model.local.NewsListData;

public interface NewsModuleEventCallback {

    void newsClickNews(NewsListData newsListData);

    void openNewsList();
}

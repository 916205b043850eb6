/*
 * Contract for acting on CMS links and book ids. Implementations handle a hyperlink, a book id or
 * a bookmarked book page, and report the start and end of any loading through CMSIdLoadListener.
 * handleHyperlink also takes a launchActivity flag.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.LinkBean;

public abstract class BaseCMSIdDirectHandler
{
    public interface CMSIdLoadListener
    {
        public void onStartLoad();
        public void onFinishLoad();
    }

    public abstract void handleHyperlink(Context context, LinkBean linkBean, CMSIdLoadListener cmsIdLoadListener, boolean launchActivity);
    public abstract void handleBookId(Context context, int bookType, String bookId, CMSIdLoadListener cmsIdLoadListener);
    public abstract void handleBookBookmarkPage(Context context, int bookType, int pageIndex, String bookId, CMSIdLoadListener cmsIdLoadListener);

}

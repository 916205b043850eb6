/*
 * Lazily creates one shared helper that forwards CMS book, bookmark and hyperlink requests to a
 * handler. The handler's class name is read from a string resource and instantiated by reflection.
 * If that lookup or instantiation throws, the exception is swallowed and the handler stays null.
 * Every forwarding method then does nothing and never calls the listener.
 */
package com.ixvovo.mmrmbase.helper;

import tw.com.beyondplaza.vip.R;

import android.content.Context;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmnetwork.model.LinkBean;

public class CMSIdDirectHelper {
    private static volatile CMSIdDirectHelper sInstance;
    private BaseCMSIdDirectHandler mBaseBookIdHandler;

    private CMSIdDirectHelper() {
        try {
            // newInstance needs an accessible no-argument constructor, and the cast needs a
            // BaseCMSIdDirectHandler subtype. If either is missing, the exception lands in the
            // catch.
            mBaseBookIdHandler =
                    (BaseCMSIdDirectHandler) Class.forName(BaseMyApplication.getContext().getString(R.string.cmsBookIdHandlerClass)).newInstance();
        } catch (Exception e) {
        }
    }

    /**
     * Double-checked locking. The volatile field lets the first null test skip the lock once the
     * instance is published. The second test inside the lock stops two racing callers from each
     * building one.
     */
    public static CMSIdDirectHelper getInstance() {
        if (sInstance == null) {
            synchronized (LocalConfigHelper.class) {
                if (sInstance == null) {
                    sInstance = new CMSIdDirectHelper();
                }
            }
        }
        return sInstance;
    }

    public void handleBookBookmarkPage(Context context, int bookId, int pageNum, String barId,
            BaseCMSIdDirectHandler.CMSIdLoadListener baseCMSIdLoadListener) {
        if (mBaseBookIdHandler != null)
            mBaseBookIdHandler.handleBookBookmarkPage(context, bookId, pageNum, barId, baseCMSIdLoadListener);
    }

    /**
     * Passes typeId and the CMS id unchanged to the handler's handleBookId.
     */
    public void handleCMSBookId(Context context, int typeId, String cmsBookId,
            BaseCMSIdDirectHandler.CMSIdLoadListener baseCMSIdLoadListener) {
        if (mBaseBookIdHandler != null)
            mBaseBookIdHandler.handleBookId(context, typeId, cmsBookId, baseCMSIdLoadListener);
    }

    public void handleHyperlink(Context context, LinkBean linkBeanObject,
            BaseCMSIdDirectHandler.CMSIdLoadListener baseCMSIdLoadListener, boolean queryBooksIfNeed) {
        if (mBaseBookIdHandler != null)
            mBaseBookIdHandler.handleHyperlink(context, linkBeanObject, baseCMSIdLoadListener, queryBooksIfNeed);
    }
}

/*
 * String constants for CMS content types, plus a marker annotation placed on the type parameters
 * of the category and search request bodies.
 */
package com.ixvovo.mmrmbase.model.backend.cms;

@SuppressWarnings("WeakerAccess")
public class CMSType {
    public static final String TYPE_HOME_AD          = "home_ad";
    public static final String TYPE_FAQ              = "faq";
    public static final String TYPE_MODAL_AD         = "modal_ad";
    public static final String TYPE_NEWS             = "news";
    public static final String TYPE_PROJECT_RESERVE1 = "project_reserved_1";
    public static final String TYPE_EDM              = "edm";

    /**
     * The annotation declares no members and no retention; it only labels those parameters.
     */
    public @interface CmsTypeDef {}
}

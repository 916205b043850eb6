/*
 * Holds the keys under which routed screens receive a book id, a page id, or a whole book as Gson
 * JSON, grouped by the simple, standard and picture templates. Sender and receiver must use the
 * same value type with each key.
 */
package com.ixvovo.mmrmcms.helper;

public class CMSBundleKey {

    public static final String SIMPLE_STYLE_CMS_PAGE_LIST_BOOK = "simple_style_cms_page_list_book";
    public static final String SIMPLE_STYLE_CMS_PAGE_PAGE_ID = "simple_style_cms_page_page_id";
    public static final String STANDARD_STYLE_CMS_PAGE_LIST_BOOK = "standard_style_cms_page_list_book";
    public static final String STANDARD_STYLE_CMS_PAGE_PAGE_ID = "standard_style_cms_page_page_id";
    public static final String STANDARD_STYLE_CMS_PAGE_BOOK = "standard_style_cms_page_book";
    public static final String PICTURE_STYLE_CMS_PAGE_LIST_BOOK = "picture_style_cms_page_list_book";
    public static final String PICTURE_STYLE_CMS_PAGE_PAGE_ID = "picture_style_cms_page_page_id";

    @Deprecated
    public static final String FULL_SCREEN_YOUTUBE_VIDEO_ID = "full_screen_youtube_video_id";

    /**
     * Unlike the keys around it, this is an int request code, not a string key.
     */
    public static final int PICTURE_STYLE_CMS_PAGE_LIST_REQUEST_CODE = 11;

    /**
     * Both cover keys carry ints: handleBookId sets only the book id, while handleBookBookmarkPage
     * sets both the book id and the page id.
     */
    public static final String PICTURE_STYLE_CMS_PAGE_COVER_BOOK_ID = "picture_style_cms_page_cover_book_id";
    public static final String PICTURE_STYLE_CMS_PAGE_COVER_PAGE_ID = "picture_style_cms_page_cover_page_id";
}

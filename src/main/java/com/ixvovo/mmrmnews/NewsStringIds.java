/*
 * Holds the string resource ID for the news list screen name.
 */
package com.ixvovo.mmrmnews;

public final class NewsStringIds {

    public static final int screenNameNewsList = 2131822061;

    private NewsStringIds() {}
}

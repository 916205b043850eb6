/*
 * Holds layout resource IDs for the news list screen, its header and footer.
 */
package com.ixvovo.mmrmnews;

public final class NewsListLayoutIds {

    public static final int activityNewsListLayout = 2131493210;

    public static final int newsListHeaderLayout = 2131493211;

    public static final int newsListFooterLayout = 2131493212;
}

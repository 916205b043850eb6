/*
 * Holds layout resource IDs for the news item and news card views.
 */
package com.ixvovo.mmrmnews;

public final class NewsLayoutIds {

    public static final int newsItemLayout = 2130903064;

    public static final int newsCardLayout = 2130903065;
}

/*
 * Holds a drawable resource ID used as the news placeholder image.
 */
package com.ixvovo.mmrmnews;

public final class NewsDrawableIds {

    public static final int newsPlaceholderImage = 2131165910;
}

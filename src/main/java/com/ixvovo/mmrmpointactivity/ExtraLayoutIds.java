/*
 * Holds two fixed integer constants named for the point list and card item layouts.
 */
package com.ixvovo.mmrmpointactivity;

public final class ExtraLayoutIds {
    public static final int pointListItemLayout = 2130903068;

    public static final int pointCardItemLayout = 2130903069;
}

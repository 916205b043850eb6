/*
 * Holds two layout resource ids as compile-time integer constants.
 */
package com.ixvovo.mmrmhome;

public final class LayoutResourceIds {

    public static final int LAYOUT_PRIMARY = 2130903051;

    public static final int LAYOUT_SECONDARY = 2130903052;
}

/*
 * Holds one attribute resource id as a compile-time integer constant.
 */
package com.ixvovo.mmrmhome;

public final class AttributeResourceIds {

    public static final int ATTRIBUTE_ID = 2130772006;
}

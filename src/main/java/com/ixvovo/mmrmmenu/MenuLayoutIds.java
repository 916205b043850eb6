/*
 * Holds one public integer constant, menuLayout, for code that refers to it by name.
 */
package com.ixvovo.mmrmmenu;

public final class MenuLayoutIds {

    public static final int menuLayout = 2130903056;
}

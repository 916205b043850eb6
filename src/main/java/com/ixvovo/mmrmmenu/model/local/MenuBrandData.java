package com.ixvovo.mmrmmenu.model.local;

/**
 * Brand shown in the menu lists.
 */
public class MenuBrandData {
}

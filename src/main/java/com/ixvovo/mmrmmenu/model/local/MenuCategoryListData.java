package com.ixvovo.mmrmmenu.model.local;

/**
 * One menu category list entry.
 */
public class MenuCategoryListData {
}

package com.ixvovo.mmrmmenu.model.local;

/**
 * One menu list entry.
 */
public class MenuListData {
}

/*
 * Lazily created shared holder for the current MenuCategoryTree, plus node helpers: one joins
 * category titles into a path, and one follows first children down to a leaf's first menu item id.
 */
package com.ixvovo.mmrmmenu.helper;

import androidx.annotation.Nullable;

import com.ixvovo.mmrmbase.common.Tree;
import com.ixvovo.mmrmmenu.model.backend.BriefMenuItemCategoryBean;

import java.util.List;

public class MenuDataHolder {
    private static MenuDataHolder instance;
    private MenuCategoryTree categoryTree;

    /**
     * Recurses to the parent first so titles are appended top-down, stopping when the parent is
     * null or the level is 1, so a level-0 root is left out; e.g. level-2 "Tea" under level-1
     * "Drinks" with "/" gives "Drinks/Tea".
     */
    private void buildPath(Tree.Node node, StringBuilder builder, String separator) {
        if (node.getParent() != null && node.getLevel() > 1) {
            buildPath(node.getParent(), builder, separator);
            builder.append(separator);
        }

        builder.append(((BriefMenuItemCategoryBean) node.getData()).getTitle());
    }

    public static MenuDataHolder getInstance() {
        if (instance == null) {
            instance = new MenuDataHolder();
        }
        return instance;
    }

    public MenuCategoryTree getCategoryTree() {
        return categoryTree;
    }

    /**
     * Follows the first child at each step down to a leaf and returns its first menu item id; a
     * null or level-0 starting node gives null.
     */
    @Nullable
    public Integer getMaxLevelFirstMenuItemId(@Nullable Tree.Node node) {
        if (node == null || node.getLevel() == 0) {
            return null;
        }
        if (node.getChildList().size() > 0) {
            return getMaxLevelFirstMenuItemId((Tree.Node) node.getChildList().get(0));
        } else {
            List<Integer> menuItemIds = ((BriefMenuItemCategoryBean) node.getData()).getMenu_item_ids();
            if (menuItemIds != null && menuItemIds.size() > 0) {
                return menuItemIds.get(0);
            }else {
                // Integer.MIN_VALUE marks a leaf with no menu item ids, kept apart from null for a
                // missing or level-0 node.
                return Integer.MIN_VALUE;
            }
        }
    }

    public String getPath(Tree.Node node, String separator) {
        if (node != null) {
            StringBuilder builder = new StringBuilder();
            buildPath(node, builder, separator);
            return builder.toString();
        }
        return "";
    }

    public void setCategoryTree(MenuCategoryTree tree) {
        categoryTree = tree;
    }
}

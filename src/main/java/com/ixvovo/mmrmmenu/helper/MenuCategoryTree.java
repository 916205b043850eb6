/*
 * Builds a category tree from a flat bean list, placing each bean under the bean whose category id
 * equals its previous_id. The constructor picks a root, creates a Node for each bean in a
 * SparseArray keyed by category id, and setNode attaches children recursively while recording the
 * deepest level. Lookups search depth-first from the root, then gather a subtree's beans or menu
 * item ids in preorder, or join ancestor titles into one name.
 */
package com.ixvovo.mmrmmenu.helper;

import androidx.annotation.NonNull;

import appconfig.AppConfig;

import android.util.SparseArray;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.common.Tree;
import com.ixvovo.mmrmmenu.model.backend.BriefMenuItemCategoryBean;

import java.util.ArrayList;
import java.util.List;

import stream.Collectors;
import stream.ListStream;

public class MenuCategoryTree extends Tree<BriefMenuItemCategoryBean> {

    private List<BriefMenuItemCategoryBean> mTempBeanList;
    /**
     * Maps category id to Node and is filled for every bean before setNode runs; a duplicate
     * category id keeps the later bean's Node.
     */
    private SparseArray<Node> mTempMenuItemMap;
    /**
     * Deepest level setNode visits; it stays 0 for a single-bean list, where setNode never runs.
     */
    private int mMaxLevel;

    public MenuCategoryTree(List<BriefMenuItemCategoryBean> briefMenuItemCategoryBeans) {
        mTempBeanList = new ArrayList<>();
        mTempMenuItemMap = new SparseArray<>();
        mTempBeanList.addAll(briefMenuItemCategoryBeans);
        BriefMenuItemCategoryBean rootBean;
        // The list must not be empty: with zero beans the else branch evaluates get(0) as its
        // fallback.
        if (briefMenuItemCategoryBeans.size() == 1) {
            rootBean = briefMenuItemCategoryBeans.get(0);
            root = new Node(rootBean, null);
        } else {
            //找出根節點，再依previous_id建立子節點
            rootBean = ListStream.of(mTempBeanList)
                    .filter(beanOne -> ListStream.of(mTempBeanList)
                            .anyMatch(beanTwo -> beanOne.getPrevious_id() == beanTwo.getCategory_id()) == false
                    ).findFirst()
                    .orElse(briefMenuItemCategoryBeans.get(0));
            root = new Node(rootBean, null);
            mTempMenuItemMap.put(rootBean.getCategory_id(), root);
            ListStream.of(briefMenuItemCategoryBeans)
                    .forEach(briefMenuItemCategoryBean -> mTempMenuItemMap.put(briefMenuItemCategoryBean.getCategory_id(),
                            new Node(briefMenuItemCategoryBean, null)));
            // rootBean is the first bean whose previous_id matches no category id, or else the
            // first bean. Example: ids 1, 2, 3 with previous ids 0, 1, 2; no bean has id 0, so
            // bean 1 is root, and setNode puts 2 under 1 and 3 under 2.
            setNode(root);
        }
    }

    /**
     * Inserts each title at the front while walking up, so the list reads top-down; it stops at
     * null or at a level-0 node, whose title is left out.
     */
    private List<String> getCategoryName(Node node, List<String> titleList) {
        if (node != null && node.getLevel() != 0) {
            titleList.add(0, node.getData().getTitle());
            return getCategoryName(node.getParent(), titleList);
        } else {
            return titleList;
        }
    }

    private List<BriefMenuItemCategoryBean> getNodeAndChildrenCategoryBeanList(Node node,
                                                                               List<BriefMenuItemCategoryBean> beanList) {
        beanList.add(node.getData());
        if (!node.getChildList().isEmpty()) {
            ListStream.of(node.getChildList()).forEach(childNode ->
                    getNodeAndChildrenCategoryBeanList(childNode, beanList));
        }
        return beanList;
    }

    /**
     * Preorder like the bean walk; ids shared by several categories are added once per category.
     */
    private List<Integer> getNodeAndChildrenMenuItemIdList(Node node,
                                                           List<Integer> menuItemIdList) {
        menuItemIdList.addAll(node.getData().getMenu_item_ids());
        if (!node.getChildList().isEmpty()) {
            ListStream.of(node.getChildList()).forEach(childNode ->
                    getNodeAndChildrenMenuItemIdList(childNode, menuItemIdList));
        }
        return menuItemIdList;
    }

    /**
     * Depth-first in child order; returns the first node with that id, or null if the subtree has
     * none.
     */
    private Node searchCategoryId(Node node,
                                  int categoryId) {
        if (node.getData().getCategory_id() == categoryId) {
            return node;
        } else {
            Node searchResult = null;
            for (Node childNode : node.getChildList()) {
                searchResult = searchCategoryId(childNode, categoryId);
                if (searchResult != null) {
                    break;
                }
            }
            return searchResult;
        }
    }

    /**
     * Each bean whose previous_id equals this node's category id gets its Node from
     * mTempMenuItemMap, is linked both ways to this node, and is then expanded in turn.
     */
    private void setNode(Node node) {
        mMaxLevel = node.getLevel() > mMaxLevel ? node.getLevel() : mMaxLevel;
        ListStream.of(mTempBeanList)
                .filter(beanTwo -> beanTwo.getPrevious_id() == node.getData().getCategory_id())
                .forEach(beanTwo -> {
                    Node tempNode = mTempMenuItemMap.get(beanTwo.getCategory_id());
                    if (tempNode != null) {
                        tempNode.setParent(node);
                        node.addChild(tempNode);
                        setNode(tempNode);
                    }
                });
    }

    /**
     * categoryId should exist in the tree, since searchCategoryId returns null for an unknown id
     * and the walk reads the node it gets.
     */
    public List<BriefMenuItemCategoryBean> getCategoryAndChildrenBeanList(int categoryId) {
        return getNodeAndChildrenBeanList(searchCategoryId(categoryId));
    }

    public List<Integer> getCategoryAndChildrenMenuItemIdList(int categoryId) {
        return getNodeAndChildrenMenuItemIdList(searchCategoryId(categoryId));
    }

    public String getCategoryAndParentName(int categoryId) {
        return getCategoryAndParentName(searchCategoryId(categoryId));
    }

    public String getCategoryAndParentName(@NonNull Node node) {
        List<String> titleList = getCategoryName(node, new ArrayList<>());
        // The separator is the string resource named discretemenuitemlist_categoryjoinformat,
        // looked up through AppConfig on every call.
        return ListStream.of(titleList).collect(Collectors.joining(BaseMyApplication.getContext().getString(AppConfig.getInstance().getStringResId("discretemenuitemlist_categoryjoinformat"))));
    }

    public String getCategoryName(int categoryId) {
        return searchCategoryId(categoryId).getData().getTitle();
    }

    public int getMaxLevel() {
        return mMaxLevel;
    }

    public List<BriefMenuItemCategoryBean> getNodeAndChildrenBeanList(Node node) {
        return getNodeAndChildrenCategoryBeanList(node, new ArrayList<>());
    }

    public List<Integer> getNodeAndChildrenMenuItemIdList(Node node) {
        return getNodeAndChildrenMenuItemIdList(node, new ArrayList<>());
    }

    public Node searchCategoryId(int categoryId) {
        return searchCategoryId(getRoot(), categoryId);
    }
}

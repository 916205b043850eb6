/*
 * Builds a tree from a flat list of menu categories linked by parent id, then answers lookups on
 * it. It can find a category by id, collect the merchandise ids or beans of a category and all its
 * descendants, and build a title trail from the top level down. The constructor picks a root,
 * makes one node per bean keyed by id, and setNode links children to parents depth first while
 * recording the deepest level reached. All searches and collections are recursive walks that visit
 * a node before its children.
 */
package com.ixvovo.mmrmshop.helper;

import appconfig.AppConfig;

import android.util.SparseArray;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.common.Tree;
import com.ixvovo.mmrmshopapi.model.shop.ShopMenuMerchandiseCategoryBean;

import java.util.ArrayList;
import java.util.List;

import stream.Collectors;
import stream.ListStream;

public class MerchandiseCategoryTree extends Tree<ShopMenuMerchandiseCategoryBean> {

    /**
     * 記錄商品類別的樹之最高層級
     */
    private int mMaxLevel;
    private SparseArray<Node> mTempMenuItemMap;
    /**
     * A copy of the input that setNode scans in full at every node to find its children.
     */
    private List<ShopMenuMerchandiseCategoryBean> mTempBeanList;

    public MerchandiseCategoryTree(List<ShopMenuMerchandiseCategoryBean> categoryBeans) {
        mTempBeanList = new ArrayList<>();
        mTempMenuItemMap = new SparseArray<>();
        mTempBeanList.addAll(categoryBeans);
        // With a single category it becomes the root without any linking, so mMaxLevel stays 0.
        // An empty list keeps the empty root that Tree() made.
        if (1 == categoryBeans.size()) {
            root = new Node(categoryBeans.get(0), null);
        } else if (!categoryBeans.isEmpty()) {
            // The root is the first bean with no parent id; if every bean has one, the first bean
            // in the list is used.
            ShopMenuMerchandiseCategoryBean rootBean = ListStream.of(mTempBeanList)
                    .filter(bean -> null == bean.getParent_category_id())
                    .findFirst()
                    .orElse(categoryBeans.get(0));
            root = new Node(rootBean, null);
            mTempMenuItemMap.put(rootBean.getId(), root);
            // Each bean gets a new unlinked node keyed by its id. This also replaces the root
            // entry put just above, and for duplicate ids the last bean wins. Nodes that setNode
            // never reaches from the root stay out of the tree.
            ListStream.of(categoryBeans).forEach(shopMenuMerchandiseCategoryBean -> mTempMenuItemMap.put(shopMenuMerchandiseCategoryBean.getId(), new Node(shopMenuMerchandiseCategoryBean, null)));
            setNode(root);
        }
    }

    public int getMaxLevel() {
        return mMaxLevel;
    }

    /**
     * Collects merchandise ids in walk order, and ids that appear in several categories are kept
     * each time.
     */
    public List<Integer> getCategoryAndChildrenMenuItemIdList(int categoryId) {
        return getNodeAndChildrenMenuItemIdList(searchCategoryId(categoryId));
    }

    public List<ShopMenuMerchandiseCategoryBean> getCategoryAndChildrenBeanList(int categoryId) {
        return getNodeAndChildrenBeanList(searchCategoryId(categoryId));
    }

    /**
     * Returns the first node with the id, checking each node before its children, or null when no
     * node has it.
     */
    public Node searchCategoryId(int categoryId) {
        return searchCategoryId(getRoot(), categoryId);
    }

    public String getCategoryName(int categoryId) {
        return searchCategoryId(categoryId).getData().getTitle();
    }

    public String getCategoryAndParentName(int categoryId) {
        Node categoryNode = searchCategoryId(categoryId);
        return getCategoryAndParentName(categoryNode);
    }

    public String getCategoryAndParentName(Node categoryNode) {
        ArrayList<String> categoryNameList = new ArrayList<>();
        // Joins the titles with the localized join text padded by spaces. For example, titles
        // Drinks and Tea with join text X give "Drinks X Tea".
        return ListStream.of(getCategoryName(categoryNode, categoryNameList))
                .collect(Collectors.joining(String.format(" %s ", BaseMyApplication.getContext().getString(AppConfig.getInstance().getStringResId("shopmerchandiselist_categoryjoinformat")))));
    }

    /**
     * 輔助函數：由最上層往下找指定商品類別項目
     */
    private Node searchCategoryId(Node node, int categoryId) {
        // Stops at the first child subtree that finds the id, so later siblings are not searched.
        Node searchNode = null;
        if (node.getData().getId() == categoryId) {
            searchNode = node;
        } else {
            for (Node childNode : node.getChildList()) {
                searchNode = searchCategoryId(childNode, categoryId);
                if (null != searchNode) break;
            }
        }
        return searchNode;
    }

    /**
     * 輔助函數：取得某節點及所有子節點之商品ID列表(含自己)
     */
    public List<Integer> getNodeAndChildrenMenuItemIdList(Node node) {
        return getNodeAndChildrenMenuItemIdList(node, new ArrayList<>());
    }

    /**
     * 輔助函數：取得所有子某節點之商品類別Bean列表(含自己)
     */
    public List<ShopMenuMerchandiseCategoryBean> getNodeAndChildrenBeanList(Node node) {
        return getNodeAndChildrenCategoryBeanList(node, new ArrayList<>());
    }

    /**
     * Appends into the shared outList: this node's ids first, then each child subtree in child
     * order.
     */
    private List<Integer> getNodeAndChildrenMenuItemIdList(Node node, List<Integer> outList) {
        outList.addAll(node.getData().getMerchandise_ids());
        if (!node.getChildList().isEmpty()) {
            ListStream.of(node.getChildList()).forEach(shopMenuCategoryNode -> getNodeAndChildrenMenuItemIdList(shopMenuCategoryNode, outList));
        }
        return outList;
    }

    private List<ShopMenuMerchandiseCategoryBean> getNodeAndChildrenCategoryBeanList(Node node, List<ShopMenuMerchandiseCategoryBean> outList) {
        outList.add(node.getData());
        if (!node.getChildList().isEmpty()) {
            ListStream.of(node.getChildList()).forEach(shopMenuCategoryNode -> getNodeAndChildrenCategoryBeanList(shopMenuCategoryNode, outList));
        }
        return outList;
    }

    /**
     * 輔助函數：取得所有父某節點之商品類別名稱
     */
    private List<String> getCategoryName(Node node, List<String> outList) {
        // Walks up through the parents, putting each title at the front, and stops at a null
        // parent or a level-0 node, so a level-0 root's title is left out. For example, Tea under
        // Drinks under that root gives [Drinks, Tea].
        if (null != node && 0 != node.getLevel()) {
            outList.add(0, node.getData().getTitle());
            getCategoryName(node.getParent(), outList);
        }
        return outList;
    }

    private void setNode(Node node) {
        // mMaxLevel ends as the largest level among the root and every node linked below it.
        mMaxLevel = node.getLevel() > mMaxLevel ? node.getLevel() : mMaxLevel;
        // A bean is a child of this node when its parent id equals this node's id. Each child is
        // linked here and then processed recursively before the next child.
        ListStream.of(mTempBeanList)
                .filter(bean -> null != bean.getParent_category_id())
                .filter(bean -> bean.getParent_category_id() == node.getData().getId())
                .forEach(bean -> {
                    Node boundNode = mTempMenuItemMap.get(bean.getId());
                    if (null != boundNode) {
                        boundNode.setParent(node);
                        node.addChild(boundNode);
                        setNode(boundNode);
                    }
                });
    }
}

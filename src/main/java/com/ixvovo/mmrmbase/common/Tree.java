/*
 * Generic tree of data nodes where Tree holds only the root and all structure lives in Node. Each
 * node keeps its data, a parent link, a depth level and a child list that is created on the first
 * add. A node's level is computed from its parent when the node is built or re-parented, and is
 * never recomputed for its descendants afterwards.
 */
package com.ixvovo.mmrmbase.common;

import java.util.ArrayList;
import java.util.List;

public class Tree<T> {

    protected Node root;

    /**
     * 建立沒有根物件的樹
     */
    public Tree() {
        // The default root holds null data at level 0.
        root = new Node(null, null);
    }

    /**
     * 使用根物件建立樹
     *
     * @param t 根物件
     */
    public Tree(T t) {
        root = new Node(t, null);
    }

    /**
     * 取根物件的Node
     */
    public Node getRoot() {
        return root;
    }


    public class Node {
        private T data;
        private Node parent;
        private int level;
        private List<Node> childList;

        public Node(T t, Node p) {
            data = t;
            parent = p;
            // The root is level 0, so for example a grandchild of the root gets 0 + 1 + 1 = 2.
            level = (parent == null) ? 0 : (parent.level + 1);
        }

        /**
         * 設子物件 (需先建立Node)
         */
        public void addChild(Node n) {
            // Adds the node as given; its parent and level stay unchanged.
            if (childList == null) {
                childList = new ArrayList<>();
            }
            childList.add(n);
        }

        /**
         * 設子物件
         */
        public void addChild(T t) {
            if (childList == null) {
                childList = new ArrayList<>();
            }
            childList.add(new Node(t, this));
        }

        /**
         * 刪除子物件
         */
        public void deleteChild(Node n) {
            if (childList != null) {
                for (Node node : childList) {
                    // Only the first equal child is removed, and the break right after remove
                    // stops the for-each from stepping over the changed list.
                    if (node.equals(n)) {
                        childList.remove(node);
                        break;
                    }
                }
            }
        }

        /**
         * 取子物件
         */
        public Node getChild(T t) {
            if (childList != null) {
                for (Node node : childList) {
                    // Returns the first child whose data equals t; a child with null data throws
                    // NullPointerException here, and no match gives null.
                    if (node.data.equals(t)) {
                        return node;
                    }
                }
            }
            return null;
        }

        /**
         * 取所有子物件
         */
        public List<Node> getChildList() {
            // Without children a new empty list is returned, so adding to it attaches nothing;
            // otherwise the live internal list is returned.
            if (childList == null) {
                return new ArrayList<>();
            }
            return childList;
        }

        /**
         * 取物件
         */
        public T getData() {
            return data;
        }

        /**
         * 取階層
         */
        public int getLevel() {
            return level;
        }

        /**
         * 取Parent
         */
        public Node getParent() {
            return parent;
        }

        /**
         * 設物件
         */
        public void setData(T t) {
            data = t;
        }

        /**
         * 設Parent
         */
        public void setParent(Node n) {
            parent = n;
            // A null parent keeps the old level.
            if (parent != null) {
                level = parent.level + 1;
            }
        }
    }

}

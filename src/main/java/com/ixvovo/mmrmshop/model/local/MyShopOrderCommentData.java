/*
 * Holds one comment entry for a shop order: a label, the comment text, and an updateVisibility
 * flag that the class only stores.
 */
package com.ixvovo.mmrmshop.model.local;

public class MyShopOrderCommentData {

    private boolean updateVisibility;
    private String commentName;
    private String comment;

    /**
     * Unlike getCommentName, returns null when no comment was set.
     */
    public String getComment() {
        return comment;
    }

    public String getCommentName() {
        return commentName == null ? "" : commentName;
    }

    public boolean isUpdateVisibility() {
        return updateVisibility;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentName(String commentName) {
        this.commentName = commentName;
    }

    public void setUpdateVisibility(boolean updateVisibility) {
        this.updateVisibility = updateVisibility;
    }

}

/*
 * Holds one rating entry for a shop order: a label, an integer rank and an updateVisibility flag,
 * with a null-safe label getter.
 */
package com.ixvovo.mmrmshop.model.local;

public class MyShopOrderRatingData {

    private boolean updateVisibility;
    private String rankName;
    private int rank;

    /**
     * Stays 0 until setRank is called.
     */
    public int getRank() {
        return rank;
    }

    public String getRankName() {
        return rankName == null ? "" : rankName;
    }

    public boolean isUpdateVisibility() {
        return updateVisibility;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public void setUpdateVisibility(boolean updateVisibility) {
        this.updateVisibility = updateVisibility;
    }

}

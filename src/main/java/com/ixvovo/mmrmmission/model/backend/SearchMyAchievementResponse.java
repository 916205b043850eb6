/*
 * Wraps one page of the member's achievements. getData skips the Results wrapper to return the
 * achievement list, empty when unset, and getNext gives -1 when no next offset was returned.
 */
package com.ixvovo.mmrmmission.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 會員成就列表 {@link SearchMyAchievementResponse}
 */
public class SearchMyAchievementResponse extends BaseResponse<SearchMyAchievementResponse.Results> {

    private Integer next;

    public class Results {

        private List<MyAchievementBean> achievement_info;

        public List<MyAchievementBean> getAchievement_info() {
            return achievement_info == null ? new ArrayList<>() : achievement_info;
        }
    }

    @Override
    public List<MyAchievementBean> getData() {
        return results.getAchievement_info();
    }

    public Integer getNext() {
        return next != null ? next : -1;
    }

    /**
     * Checks for an empty page through getData, so the inherited results must be non-null.
     */
    public boolean isEmpty() {
        return getData().isEmpty();
    }
}

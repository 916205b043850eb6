/*
 * Response wrapper for point history. getData and isEmpty read the history list from the inherited
 * results, and next carries the paging position.
 */
package com.ixvovo.mmrmpointapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class PointHistoryResponse extends BaseResponse<PointHistoryResponse.Result> {

    private Integer next;

    @Override
    public List<PointHistoryBean> getData() {
        return results.getPoint_history();
    }

    /**
     * An absent next is reported as -1. For example, a response without next gives -1 rather than
     * null.
     */
    public Integer getNext() {
        return next == null ? -1 : next;
    }

    public boolean isEmpty() {
        return results.getPoint_history().isEmpty();
    }

    public class Result {

        private List<PointHistoryBean> point_history;

        /**
         * A missing list becomes a new empty list, so isEmpty is true when the field is absent.
         */
        public List<PointHistoryBean> getPoint_history() {
            return point_history == null ? new ArrayList<>() : point_history;
        }
    }
}

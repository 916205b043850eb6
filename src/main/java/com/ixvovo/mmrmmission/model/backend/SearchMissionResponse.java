/*
 * Wraps one page of mission ids, the server's date-time string and the next offset.
 */
package com.ixvovo.mmrmmission.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部任務 {@link SearchMissionResponse}
 */
public class SearchMissionResponse extends BaseResponse<SearchMissionResponse.Results> {

    private Integer next;

    public class Results {

        private List<Integer> mission_ids;
        private String system_datetime;

        public List<Integer> getMission_ids() {
            return mission_ids == null ? new ArrayList<>() : mission_ids;
        }

        public String getSystem_datetime() {
            return system_datetime == null ? "" : system_datetime;
        }
    }

    @Override
    public Results getData() {
        return results;
    }

    /**
     * Returns -1 when the reply carries no next value, so callers always get a non-null Integer.
     */
    public Integer getNext() {
        return next != null ? next : -1;
    }

    /**
     * True when the page holds no ids, including when the list is unset. It goes through getData,
     * so results must be non-null.
     */
    public boolean isEmpty() {
        return getData().getMission_ids().isEmpty();
    }
}

/*
 * Unwraps one page of the redemption list and exposes the backend's next value.
 */
package com.ixvovo.mmrmreward.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class MyRewardListResponse extends BaseResponse<MyRewardListResponse.Results> {
    private Integer next;

    @Override
    public List<MyRewardListBean> getData() {
        return results.getMy_reward_list();
    }

    /**
     * Maps a missing next to -1, so callers can test for -1 instead of null.
     */
    public Integer getNext() {
        if(next != null){
            return next;
        }else{
            return -1;
        }
    }

    /**
     * Reads through the null-safe list getter, so a missing list counts as empty.
     */
    public boolean isEmpty() {
        return results.getMy_reward_list().isEmpty();
    }

    public class Results {
        private List<MyRewardListBean> my_reward_list;
        public List<MyRewardListBean> getMy_reward_list() {
            return my_reward_list == null ? new ArrayList<>() : my_reward_list;
        }
    }
}

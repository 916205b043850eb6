/*
 * Carries a member's task history list plus an overall progress amount. getData returns the
 * Results wrapper itself, whose getters give an empty list or an empty string for unset fields.
 */
package com.ixvovo.mmrmmission.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import app.format.FormatUtils;

/**
 * 任務歷史紀錄 {@link MyTaskHistoryResponse}
 *
 */
public class MyTaskHistoryResponse extends BaseResponse<MyTaskHistoryResponse.Results> {

    @Override
    public Results getData() {
        return results;
    }

    public static class Results {

        private List<MyTaskHistoryBean> my_task_history;
        private String progress_amount;

        public List<MyTaskHistoryBean> getMy_task_history() {
            return my_task_history == null ? new ArrayList<>() : my_task_history;
        }

        /**
         * Parses the null-safe string, so FormatUtils.parseNumber receives an empty string rather
         * than null when the amount is unset.
         */
        public int getProgressAmountNumeric() {
            return FormatUtils.parseNumber(getProgress_amount());
        }

        public String getProgress_amount() {
            return progress_amount == null ? "" : progress_amount;
        }
    }
}

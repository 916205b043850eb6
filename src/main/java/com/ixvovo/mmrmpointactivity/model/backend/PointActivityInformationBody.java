/*
 * Request body asking for point activity details by id. Callers build a Params with the id array
 * and the full_info flag, then pass it to the constructor; no member token is attached.
 */
package com.ixvovo.mmrmpointactivity.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.List;

public class PointActivityInformationBody extends BaseParameterBody<PointActivityInformationBody.Params> {

    public PointActivityInformationBody(Params params) {
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {

        /**
         * 是否返回完整資訊。true：是；false:否
         */
        private boolean full_info;

        /**
         * 點數活動代號陣列
         */
        private List<Integer> point_activity_ids;

        /**
         * full_info is a primitive boolean, so it stays false unless this setter is called.
         */
        public void setFull_info(boolean full_info) {
            this.full_info = full_info;
        }

        public void setPoint_activity_ids(List<Integer> point_activity_ids) {
            this.point_activity_ids = point_activity_ids;
        }
    }
}

/*
 * Builds the task-information request, where Params is filled for one of two lookups. One looks up
 * by third-party mission code, with query set to task_type and task_type fixed to "3rdparty". The
 * other looks up by a list of task ids, with query set to task_id. The constructors set query
 * together with its matching field, but the setters change each field alone, so using setters can
 * leave query naming a field that is unset. No member token is supplied.
 */
package com.ixvovo.mmrmmission.model.backend;

import com.ixvovo.mmrmbase.model.backend.mission.TaskInformationTaskTypeEnum;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Api 任務資訊 {@link TaskInformationBody}
 */

public class TaskInformationBody extends BaseParameterBody<TaskInformationBody.Params> {

    public static final String QUERY_TASK_TYPE = "task_type";
    public static final String QUERY_TASK_ID = "task_id";

    public static class Params {

        private String query;
        private String task_type;
        /**
         * The key begins with a digit, which a Java field name cannot, so Gson maps this field to
         * it through SerializedName.
         */
        @SerializedName("3rdparty_mission_code")
        private String third_party_mission_code;
        private List<Integer> task_id;
        /**
         * Public, unlike the other fields, and a primitive, so it is false after the no-argument
         * constructor.
         */
        public boolean full_info;

        public Params() {
        }

        public Params(String third_party_mission_code, boolean full_info) {
            this.query = QUERY_TASK_TYPE;
            this.task_type = "3rdparty";
            this.third_party_mission_code = third_party_mission_code;
            this.full_info = full_info;
        }

        public Params(List<Integer> task_id, boolean full_info) {
            this.query = QUERY_TASK_ID;
            this.task_id = task_id;
            this.full_info = full_info;
        }

        public void setFull_info(boolean full_info) {
            this.full_info = full_info;
        }

        public void setQuery(@TaskInformationQueryDef String query) {
            this.query = query;
        }

        public void setTask_id(List<Integer> task_id) {
            this.task_id = task_id;
        }

        public void setTask_type(@TaskInformationTaskTypeEnum.TaskInformationTaskTypeDef String task_type) {
            this.task_type = task_type;
        }

        public void setThird_party_mission_code(String third_party_mission_code) {
            this.third_party_mission_code = third_party_mission_code;
        }
    }

    public @interface TaskInformationQueryDef {
    }

    public TaskInformationBody(Params params) {
        this.setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }
}

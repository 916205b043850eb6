/*
 * Unwraps the task-information reply to its list of task beans. getData and isEmpty both read
 * through getTask_info, so an unset list counts as empty, but both need the inherited results
 * field to be set.
 */
package com.ixvovo.mmrmmission.model.backend;

import com.ixvovo.mmrmbase.model.backend.mission.TaskInformationBean;
import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 任務資訊 {@link TaskInformationResponse}
 */

public class TaskInformationResponse extends BaseResponse<TaskInformationResponse.Results> {

    @Override
    public List<TaskInformationBean> getData() {
        return results.getTask_info();
    }

    public class Results {

         private List<TaskInformationBean> task_info;

        public List<TaskInformationBean> getTask_info() {
            return task_info == null ? new ArrayList<>() : task_info;
        }
    }

    public boolean isEmpty() {
        return results.getTask_info().isEmpty();
    }
}

/*
 * Wraps one page of the member's mission ids, the server's date-time string and the next offset,
 * and can turn that date-time into a Calendar.
 */
package com.ixvovo.mmrmmission.model.backend;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.format.FormatUtils;
import timber.log.Timber;

/**
 * 會員任務列表 {@link SearchMyMissionResponse}
 */
public class SearchMyMissionResponse extends BaseResponse<SearchMyMissionResponse.Results> {

    private Integer next;

    public class Results {

        private List<Integer> mission_ids;
        private String system_datetime;

        public List<Integer> getMission_ids() {
            return mission_ids == null ? new ArrayList<>() : mission_ids;
        }

        /**
         * Starts from Calendar.getInstance, which is the current time, then overwrites it with the
         * parsed server time. If building the format or parsing throws, for example on a value the
         * format cannot read, the exception is logged with Timber.d and the current time is
         * returned instead, so callers cannot tell a parse failure from a real value.
         */
        public Calendar getSystemDateTimeCalendar() {

            Calendar calendar = Calendar.getInstance();

            try {
                calendar.setTime(FormatUtils.createDateFormat(BaseMyApplication.getContext()).parse(getSystem_datetime()));
            } catch (Exception e) {
                Timber.d(e);
            }

            return calendar;
        }

        public String getSystem_datetime() {
            return system_datetime == null ? "" : system_datetime;
        }
    }

    @Override
    public Results getData() {
        return results;
    }

    public Integer getNext() {
        return next != null ? next : -1;
    }

    public boolean isEmpty() {
        return getData().getMission_ids().isEmpty();
    }
}

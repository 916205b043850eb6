/*
 * Holds a response's result block and returns defaults in place of missing data, so callers need
 * no null checks.
 */
package com.ixvovo.mmrmbase.model;

public class BasePayloadResponse {
    public PayloadRcrm getPayloadRcrm() {
        if (rcrm == null) {
            return new PayloadRcrm();
        } else {
            return rcrm;
        }
    }

    /**
     * Success means RC is 0. If rcrm is absent, a fresh PayloadRcrm with RC 0 is used, so a
     * response without the block counts as successful.
     */
    public boolean isPayloadSuccess() {
        return getPayloadRcrm().getRC() == 0;
    }

    public PayloadRcrm rcrm;

    public class PayloadRcrm {
        private int RC;
        private String RM;
        private String RM_detail;

        public int getRC() {
            return RC;
        }

        public String getRM() {
            if (RM == null) {
                return "";
            } else {
                return RM;
            }
        }

        public String getRM_detail() {
            if (RM_detail == null) {
                return "";
            } else {
                return RM_detail;
            }
        }
    }
}

/*
 * Holds one transaction record as mission code, status and transaction id. Each is returned as an
 * empty string when unset, so callers can compare or show them without null checks.
 */
package com.ixvovo.mmrmmission.model.backend;

/**
 * 交易紀錄 {@link TransactionCheckBean}
 *
 */
public class TransactionCheckBean {

    private String mission_code;
    private String status;
    private String transaction_id;

    public String getMission_code() {
        return mission_code == null ? "" : mission_code;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public String getTransaction_id() {
        return transaction_id == null ? "" : transaction_id;
    }

    public void setMission_code(String mission_code) {
        this.mission_code = mission_code;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }
}

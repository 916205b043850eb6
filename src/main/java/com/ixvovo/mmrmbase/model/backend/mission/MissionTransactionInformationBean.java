/*
 * Holds a mission code and a transaction id as strings, named after the sample keys mission_code
 * and transaction_id; both getters return empty text in place of null.
 */
package com.ixvovo.mmrmbase.model.backend.mission;

public class MissionTransactionInformationBean {

    /**
     * mission_code : aaaaaaaaaa
     * transaction_id : bbbbbbb
     */

    private String mission_code;
    private String transaction_id;

    public String getMission_code() {
        return mission_code != null ? mission_code : "";
    }

    public String getTransaction_id() {
        return transaction_id != null ? transaction_id : "";
    }

    public void setMission_code(String mission_code) {
        this.mission_code = mission_code;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }
}

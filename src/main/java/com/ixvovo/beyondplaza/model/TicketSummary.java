package com.ixvovo.beyondplaza.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the same fields as TicketHistory, in a different field order, with the same null handling.
 * Every getter returns an empty string, a new empty list or a new TicketInfoBean in place of null,
 * so callers can read any field without a null check. Setters store their argument unchanged, null
 * included.
 */
public class TicketSummary {
    private List<Integer> ids;
    private String status;
    private String service_code;
    private String redeemed_at;
    private String name;
    private String value;
    private TicketInfoBean ticket_info;
    private String end_at;
    private String start_at;

    public String getEnd_at() {
        // Start and end times stay unparsed strings; a missing value reads as "".
        return end_at == null ? "" : end_at;
    }

    public List<Integer> getIds() {
        // The new list is not kept in ids, so items added to it while ids is null are lost.
        return ids == null ? new ArrayList<>() : ids;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getRedeemed_at() {
        return redeemed_at == null ? "" : redeemed_at;
    }

    public String getService_code() {
        return service_code == null ? "" : service_code;
    }

    public String getStart_at() {
        return start_at == null ? "" : start_at;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public TicketInfoBean getTicket_info() {
        // Each call while ticket_info is null builds a new empty TicketInfoBean, so edits to the
        // returned object do not persist.
        return ticket_info == null ? new TicketInfoBean() : ticket_info;
    }

    public String getValue() {
        return value == null ? "" : value;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRedeemed_at(String redeemed_at) {
        this.redeemed_at = redeemed_at;
    }

    public void setService_code(String service_code) {
        this.service_code = service_code;
    }

    public void setStart_at(String start_at) {
        this.start_at = start_at;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTicket_info(TicketInfoBean ticket_info) {
        this.ticket_info = ticket_info;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

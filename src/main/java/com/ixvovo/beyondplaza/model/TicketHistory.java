/*
 * Holds one ticket record with snake_case fields such as end_at and redeemed_at. Each getter
 * replaces null with a safe value: an empty string, a new empty list, or a new TicketInfoBean.
 * Callers therefore never get null from a getter, but setters store whatever they are given, null
 * included.
 */
package com.ixvovo.beyondplaza.model;

import java.util.ArrayList;
import java.util.List;

public class TicketHistory {

    private String end_at;
    private List<Integer> ids;
    private String name;
    private String redeemed_at;
    private String service_code;
    private String start_at;
    private String status;
    private TicketInfoBean ticket_info;
    private String value;

    public String getEnd_at() {
        // Dates stay raw strings; no parsing or format check is done.
        return end_at == null ? "" : end_at;
    }

    public List<Integer> getIds() {
        // The fallback list is not stored, so adding to it while ids is null leaves ids null, and
        // the next call returns another new list.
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
        // A fresh TicketInfoBean is made on each call while ticket_info is null, and changes to it
        // are not kept. Its own getters turn null fields into "".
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

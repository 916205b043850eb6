/*
 * Tracks how many tickets of one TicketSummary are chosen, keeping the count between 0 and the
 * number of ticket ids.
 */
package com.ixvovo.beyondplaza.model.local;

import com.ixvovo.beyondplaza.model.TicketSummary;

public class TicketSelectData {

    private TicketSummary ticket;
    private int selectQty;

    public boolean canAdd() {
        // With three ids, selectQty can rise to 3. At 3 this returns false, and qtyAdd does
        // nothing.
        return selectQty < getTicket().getIds().size();
    }

    public boolean canMinus() {
        return selectQty > 0;
    }

    public int getSelectQty() {
        return selectQty;
    }

    public TicketSummary getTicket() {
        return ticket == null ? new TicketSummary() : ticket;
    }

    public void qtyAdd() {
        if (canAdd())
            selectQty++;
    }

    public void qtyMinus() {
        if (canMinus())
            selectQty--;
    }

    /**
     * Sets the count directly, without the bounds that qtyAdd and qtyMinus keep.
     */
    public void setSelectQty(int selectQty) {
        this.selectQty = selectQty;
    }

    public void setTicket(TicketSummary ticket) {
        this.ticket = ticket;
    }
}

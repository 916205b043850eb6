/*
 * Holds a list of ticket selections unpacked from an Intent, lets the user change each ticket's
 * quantity, and packs the result into a Bundle of ticket codes. The add, minus and set operations
 * find entries whose ticket ids list equals the given entry's, change them in place, then post the
 * same list again. loadFromIntent must run first; before it, the quantity changes and
 * submitTickets do nothing.
 */
package app.member;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.ixvovo.beyondplaza.model.local.TicketSelectData;
import com.ixvovo.mmrmbase.model.local.SingleEvent;

import app.data.IntentExtras;
import app.viewmodel.BaseViewModel;

import java.util.List;

import collection.CollectionUtils;

import com.annimon.stream.Stream;

public class TicketSelectViewModel extends BaseViewModel {

    private final IntentExtras ticketRepository = IntentExtras.getInstance();

    private final MutableLiveData<List<TicketSelectData>> tickets = new MutableLiveData<>();
    private final MutableLiveData<SingleEvent<Bundle>> bundleEvent = new MutableLiveData<>();


    public TicketSelectViewModel(Application app) {
        super(app);
    }

    public MutableLiveData<SingleEvent<Bundle>> getBundleEvent() {
        return bundleEvent;
    }

    public void loadFromIntent(Intent origin) {
        List<TicketSelectData> tickets = ticketRepository.unpackTicketSelectList(origin);
        // A null unpack result leaves any earlier list in place.
        if(tickets != null){
            this.tickets.postValue(tickets);
        }
    }

    public void addTicket(TicketSelectData ticketSelectData) {
        // canAdd is checked on the passed entry, not on the list entry it matches.
        if(ticketSelectData.canAdd()){
            List<TicketSelectData> tickets = this.tickets.getValue();
            if(!CollectionUtils.isEmpty(tickets)){
                Stream.of(tickets)
                        .forEach(ticket ->addQtyIfSameTicket(ticketSelectData,ticket));
                // The same list object is posted again, so observers receive the entries as
                // changed in place.
                this.tickets.postValue(tickets);
            }
        }
    }

    private static void addQtyIfSameTicket(TicketSelectData selected,TicketSelectData current){
        // Matches on equality of the id lists, so every entry with the same ids changes together.
        if(current.getTicket().getIds().equals(selected.getTicket().getIds())){
            current.qtyAdd();
        }
    }

    private static void setQtyIfSameTicket(TicketSelectData selected, int qty, TicketSelectData current){
        if(current.getTicket().getIds().equals(selected.getTicket().getIds())){
            current.setSelectQty(qty);
        }
    }

    private static void minusQtyIfSameTicket(TicketSelectData selected, TicketSelectData current){
        if(current.getTicket().getIds().equals(selected.getTicket().getIds())){
            current.qtyMinus();
        }
    }

    public void setTicketQty(TicketSelectData ticketSelectData, int qty) {
        // The upper bound is the number of ids on the ticket, and an out-of-range value is
        // replaced by that maximum rather than rejected. E.g. with 3 ids, 5 becomes 3 and -1 also
        // becomes 3.
        if(qty > ticketSelectData.getTicket().getIds().size() || qty < 0){
            qty = ticketSelectData.getTicket().getIds().size();
        }
        List<TicketSelectData> tickets = this.tickets.getValue();
        if(!CollectionUtils.isEmpty(tickets)){
            // Copied into an effectively final local so the lambda can capture it.
            int finalQty = qty;
            Stream.of(tickets)
                    .forEach(ticket-> setQtyIfSameTicket(ticketSelectData, finalQty,ticket));
            this.tickets.postValue(tickets);
        }
    }

    public void minusTicket(TicketSelectData ticketSelectData) {
        if(ticketSelectData.canMinus()){
            List<TicketSelectData> tickets = this.tickets.getValue();
            if(!CollectionUtils.isEmpty(tickets)){
                Stream.of(tickets)
                        .forEach(ticket-> minusQtyIfSameTicket(ticketSelectData,ticket));
                this.tickets.postValue(tickets);
            }
        }
    }

    public void submitTickets() {
        List<TicketSelectData> list = tickets.getValue();
        if (!CollectionUtils.isEmpty(list)) {
            // The whole list is passed, entries with quantity 0 included; what goes into the
            // Bundle is decided by IntentExtras.
            postBundle(list);
        }
    }

    private void postBundle(List<TicketSelectData> selectedTickets) {
        bundleEvent.postValue(new SingleEvent<>(
                ticketRepository.packTicketCodes(selectedTickets)));
    }

    public MutableLiveData<List<TicketSelectData>> getTickets() {
        return tickets;
    }
}

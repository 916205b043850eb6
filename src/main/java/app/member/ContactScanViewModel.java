package app.member;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.s_2;

import com.ixvovo.beyondplaza.model.MemberContactByIDBean;
import com.ixvovo.mmrmbase.model.local.SingleEvent;

import app.data.IntentExtras;
import app.viewmodel.BaseViewModel;

/**
 * Turns an incoming Intent into a one-shot contact event.
 */
public class ContactScanViewModel extends BaseViewModel {

    private final IntentExtras contactRepository = IntentExtras.getInstance();
    private final s_2<SingleEvent<MemberContactByIDBean>> contactEvent = new s_2<>();

    public ContactScanViewModel(Application app) {
        super(app);
    }

    public s_2<SingleEvent<MemberContactByIDBean>> getContactEvent() {
        return contactEvent;
    }

    /**
     * The event is posted even when unpacking yields null, and SingleEvent makes sure observers
     * consume it only once.
     */
    public void parseIntent(Intent origin) {
        contactEvent.l(new SingleEvent<>(contactRepository.unpackMemberData(origin)));
    }
}

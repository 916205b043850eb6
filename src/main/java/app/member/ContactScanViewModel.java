/*
 * Reads member contact data out of an incoming Intent and hands it to observers. parseIntent
 * unpacks the Intent through the shared IntentExtras instance and posts the result, wrapped in a
 * SingleEvent, on contactEvent; nothing is fetched from the network.
 */
package app.member;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.ixvovo.beyondplaza.model.MemberContactByIDBean;
import com.ixvovo.mmrmbase.model.local.SingleEvent;

import app.data.IntentExtras;
import app.viewmodel.BaseViewModel;

public class ContactScanViewModel extends BaseViewModel {

    private final IntentExtras contactRepository = IntentExtras.getInstance();
    private final MutableLiveData<SingleEvent<MemberContactByIDBean>> contactEvent = new MutableLiveData<>();

    public ContactScanViewModel(Application app) {
        super(app);
    }

    public MutableLiveData<SingleEvent<MemberContactByIDBean>> getContactEvent() {
        return contactEvent;
    }

    public void parseIntent(Intent origin) {
        contactEvent.postValue(new SingleEvent<>(contactRepository.unpackMemberData(origin)));
    }
}

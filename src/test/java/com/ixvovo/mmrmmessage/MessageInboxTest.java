/*
 * Opens the message inbox through the router or a deep link and checks what its RecyclerView lists
 * for a member logged in by logIn, with a member number also set. Tapping a card must mark that
 * message read both on the server's member record and in MessageReadStore, then follow its link.
 * For a guest, the deep link must be redirected through the member portal, carrying the inbox
 * route and type as extras.
 */
package com.ixvovo.mmrmmessage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.SchemeHelper;
import com.ixvovo.mmrmmember.MemberPortalActivity;
import com.ixvovo.mmrmmember.MemberTestBase;
import com.ixvovo.mmrmpoint.MyPointActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import message.MessageReadStore;
import router.RouterBuilder;
import tw.com.beyondplaza.vip.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message inbox: opened by its route, it lists the member's and the public messages and marks a tapped one read, opening its link. */
@RunWith(RobolectricTestRunner.class)
public class MessageInboxTest extends MemberTestBase {

    /**
     * The server's own record for member 1, kept so its read_messages can be checked after a tap.
     */
    private JsonObject member;

    @Before
    public void logIn() throws Exception {
        member = server.state().memberById("1");
        MemberHelper.setMemberAccessToken(app, server.state().login(member));
        MemberHelper.setMemberNo(app, "M0001");
    }

    private MessageInboxActivity open(Intent next) {
        assertNotNull(next);
        assertEquals(MessageInboxActivity.class.getName(), next.getComponent().getClassName());
        MessageInboxActivity inbox = Robolectric.buildActivity(MessageInboxActivity.class, next).setup().get();
        // Drains the main looper so the message list has loaded before its items are counted.
        shadowOf(Looper.getMainLooper()).idle();
        return inbox;
    }

    private RecyclerView list(Activity inbox) {
        RecyclerView list = inbox.findViewById(R.id.messageList);
        // Measuring and laying the list out at a fixed size makes the RecyclerView bind its rows;
        // otherwise findViewHolderForAdapterPosition would find no view holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void inboxRouteListsTheMembersMessagesAndMarksOneRead() {
        shadowOf(app).clearNextStartedActivities();
        RouterBuilder.getInstance().build(app.getString(R.string.route_message_inbox)).navigate(app);
        MessageInboxActivity inbox = open(shadowOf(app).getNextStartedActivity());
        RecyclerView list = list(inbox);
        assertEquals(2, list.getAdapter().getItemCount());

        // Taps the card in the first row, which the assertions below show is message 3.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the newest message (id 3) is read on the server and in the app's store
        assertTrue(member.getAsJsonObject("read_messages").has("3"));
        // A read time above zero means the message is read; message 2 must stay at zero.
        assertTrue(MessageReadStore.getReadTime(app, "3") > 0);
        assertEquals(0L, (long) MessageReadStore.getReadTime(app, "2"));
        // and its link block opens the member's points
        assertEquals(MyPointActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publicMessagesAreListedWithoutTheMembersOwn() {
        shadowOf(app).clearNextStartedActivities();
        // what the public_message deep link navigates
        RouterBuilder.getInstance().build(app.getString(R.string.route_message_inbox)).withInt("message_inbox_type", 20).navigate(app);
        // With type 20 only one message is listed, against two in the default listing.
        MessageInboxActivity inbox = open(shadowOf(app).getNextStartedActivity());
        assertEquals(1, list(inbox).getAdapter().getItemCount());
    }

    @Test
    public void privateMessageDeepLinkAsksAGuestToLogIn() {
        MemberHelper.clearMemberAccessToken(app);
        shadowOf(app).clearNextStartedActivities();
        // With no token, the private_message link must not reach the inbox directly.
        SchemeHelper.openScheme(app, "beyondplaza://private_message", null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        // the member portal, which opens the private messages once the guest has logged in
        assertEquals(MemberPortalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(app.getString(R.string.route_message_inbox), next.getStringExtra("target_route"));
        // The bundle carries type 21, the value the private_message link asks for, which differs
        // from the 20 used for public messages.
        assertEquals(21, next.getBundleExtra("target_activity_bundle").getInt("message_inbox_type"));
    }
}

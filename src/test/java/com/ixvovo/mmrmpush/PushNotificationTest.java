/*
 * Robolectric tests for the messaging service. A message becomes a posted notification, and its
 * tap intent is checked. If no activity was recorded, the tap targets the splash screen; if one is
 * on top, it targets that screen. Both carry the link as an extra. Messages whose provider is not
 * "mmrm" post nothing. A new token is registered with the test server and tied to the member at
 * login and untied at logout. setUpService must run before each test so the service and
 * notification manager exist.
 */
package com.ixvovo.mmrmpush;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.firebase.messaging.RemoteMessage;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.PushModuleReflectHelper;
import com.ixvovo.mmrmmember.MemberTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import tw.com.beyondplaza.vip.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message handed to the messaging service becomes a notification whose tap opens the app with the link. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest extends MemberTestBase {

    /**
     * Service created by Robolectric with its lifecycle run, so onMessageReceived and onNewToken
     * can be called directly.
     */
    private MyFireBaseMessagingService service;
    private NotificationManager manager;

    @Before
    public void setUpService() {
        // Grants the runtime notification permission so the service is allowed to post.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        service = Robolectric.setupService(MyFireBaseMessagingService.class);
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Builds a data-only message; body is the title plus " body". mmrm_provider is added only when
     * provider is non-null.
     */
    private RemoteMessage message(String provider, String channel, String title, String link) {
        RemoteMessage.Builder b = new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("channel_id", channel).addData("title", title).addData("body", title + " body").addData("link", link);
        if (provider != null) {
            b.addData("mmrm_provider", provider);
        }
        return b.build();
    }

    @Test
    public void aMessageBecomesANotificationThatOpensTheAppWithItsLink() throws Exception {
        // the app is not running: no screen has been shown in this process
        java.lang.reflect.Field last = com.ixvovo.mmrmbase.BaseMyApplication.class.getDeclaredField("lastActivity");
        // lastActivity is a static field, hence the null target; clearing it makes the app look as
        // if no screen has been shown.
        last.setAccessible(true);
        last.set(null, null);
        // Provider "mmrm" on the member channel is a message the service must show.
        service.onMessageReceived(message("mmrm", app.getString(R.string.CHANNEL_MEMBER), "Points added", "beyondplaza://my_point"));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("Points added", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.CHANNEL_MEMBER), n.getChannelId());
        PendingIntent tap = n.contentIntent;
        assertNotNull(tap);
        // the app is not running: the tap starts it from its splash screen, with the link
        Intent opened = shadowOf(tap).getSavedIntent();
        assertEquals(com.ixvovo.mmrmbase.SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("beyondplaza://my_point", opened.getStringExtra("link"));
    }

    @Test
    public void whileTheAppRunsATapReturnsToTheScreenOnTop() {
        // Setting up a real screen makes it the top activity, so the tap intent must target it
        // instead of the splash screen.
        Robolectric.buildActivity(com.ixvovo.mmrmedm.EdmListActivity.class).setup();
        service.onMessageReceived(message("mmrm", app.getString(R.string.CHANNEL_PUBLIC), "Sale today", "beyondplaza://news"));
        Intent opened = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(com.ixvovo.mmrmedm.EdmListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("beyondplaza://news", opened.getStringExtra("link"));
    }

    @Test
    public void anotherSendersMessageShowsNothing() {
        // Same shape as a shown message, but provider "other", so no notification may be posted.
        service.onMessageReceived(message("other", app.getString(R.string.CHANNEL_PUBLIC), "Elsewhere", ""));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void aNewTokenIsRegisteredTiedToTheMemberAtLoginAndUntiedAtLogout() {
        // The newest registration is the last entry of push_devices. Before login its member_id is
        // JSON null.
        service.onNewToken("token-A");
        JsonObject device = (JsonObject) server.state().list("push_devices").get(server.state().list("push_devices").size() - 1);
        assertEquals("token-A", device.get("push_token").getAsString());
        assertTrue(device.get("member_id").isJsonNull());

        // Logging in member 1 and registering again rebinds the same token to member_id "1".
        MemberHelper.setMemberAccessToken(app, server.state().login(server.state().memberById("1")));
        PushModuleReflectHelper.getInstance().registerPushToken(app);
        device = (JsonObject) server.state().list("push_devices").get(server.state().list("push_devices").size() - 1);
        assertEquals("token-A", device.get("push_token").getAsString());
        assertEquals("1", device.get("member_id").getAsString());

        // Logout must clear member_id on the latest registration while keeping the token.
        new com.ixvovo.mmrmmember.helper.MemberReflectHandler().MMRMLogout(app, "");
        device = (JsonObject) server.state().list("push_devices").get(server.state().list("push_devices").size() - 1);
        assertTrue(device.get("member_id").isJsonNull());
    }
}

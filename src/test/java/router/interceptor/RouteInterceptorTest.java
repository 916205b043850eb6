/*
 * Tests the app's route interceptor, which the router runs when a request on the intercept route
 * carries is_intercept. Each test sends an intercept code with a button id and checks which screen
 * was started, either from the last resumed activity or from the application, or that none was. A
 * request without the flag goes straight to its target.
 */
package router.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import route.RouteRequest;
import router.RouterBuilder;
import tw.com.beyondplaza.vip.R;

/**
 * The app's route interceptor, run by the router on the intercept route: which screen each
 * intercept code and button id opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RouteInterceptorTest {

    /**
     * The activity set as the app's last resumed activity and used to navigate from.
     */
    private Activity activity;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The interceptor opens screens from the app's last resumed activity.
        Field last = Class.forName("com.ixvovo.mmrmbase.BaseMyApplication").getDeclaredField("lastActivity");
        last.setAccessible(true);
        last.set(null, activity);
    }

    private RouteRequest intercept(int code) {
        // An intercept request for the given code; callers add the button id extra and navigate.
        return RouterBuilder.getInstance().build(app.getString(R.string.route_interceptor))
                .withBoolean("is_intercept", true)
                .withInt("intercept_route_code", code);
    }

    private String startedFromActivity() {
        // Each read takes the next started intent off the queue, so a second read sees only later
        // starts; null when nothing was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private String startedFromApp() {
        // The same for screens started from the application context, which some codes use instead
        // of the activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void code5WithPortalButton100OpensActivationVerify() {
        // Code 5 with portal button 100 opens the activation check from the activity.
        intercept(5).withInt("member_portal_button_id", 100).navigate(activity);
        assertEquals("com.ixvovo.beyondplaza.view.ActivationVerifyActivity", startedFromActivity());
    }

    @Test
    public void code5WithOtherButtonOpensNothing() {
        intercept(5).withInt("member_portal_button_id", 101).navigate(activity);
        // Button 101 under code 5 starts nothing from either context.
        assertNull(startedFromActivity());
        assertNull(startedFromApp());
    }

    @Test
    public void code4ButtonsOpenReceiptAndPasswordScreens() {
        intercept(4).withInt("member_interceptor_main_button_id", 100).navigate(activity);
        // Code 4 starts its screens from the application: button 100 the receipt screen, 101 the
        // password update.
        assertEquals("com.ixvovo.beyondplaza.view.AddReceiptActivity", startedFromApp());
        intercept(4).withInt("member_interceptor_main_button_id", 101).navigate(activity);
        assertEquals("com.ixvovo.mmrmmember.MemberProfileUpdatingPasswordActivity", startedFromApp());
        intercept(4).withInt("member_interceptor_main_button_id", 105).navigate(activity);
        // Button 105 under code 4 has no screen.
        assertNull(startedFromApp());
    }

    @Test
    public void code10WhenLoggedOutOpensNothing() {
        // With no member logged in, code 10 opens nothing for button 100.
        intercept(10).withInt("setting_home_main_button_id", 100).navigate(activity);
        assertNull(startedFromActivity());
        assertNull(startedFromApp());
    }

    @Test
    public void routeWithoutInterceptFlagOpensItsTarget() {
        // The home route without is_intercept starts home directly from the activity.
        RouterBuilder.getInstance().build(app.getString(R.string.route_home)).navigate(activity);
        assertEquals("com.ixvovo.beyondplaza.view.HomeActivity", startedFromActivity());
    }
}

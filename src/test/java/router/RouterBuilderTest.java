/*
 * Tests the router: route strings resolve to the class names of their screens and providers, and
 * RouterBuilder starts those screens with the given extras, flags and request code. Navigating
 * from an activity starts from that activity; navigating with no context starts from the
 * application in a new task, and an unknown path starts nothing and returns null. A plain
 * Application is used so the app's own application class is not set up.
 */
package router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import route.RouteRequest;
import tw.com.beyondplaza.vip.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RouterBuilderTest {

    @Test
    public void routeStringsMapTheirPathsToTheirScreens() {
        Application app = RuntimeEnvironment.getApplication();
        // Each route string from resources maps to the screen's fully qualified class name.
        assertEquals("com.ixvovo.beyondplaza.view.ParkingActivity",
                RouteTable.getTarget(app, app.getString(R.string.router_app_parking)));
        assertEquals("com.ixvovo.beyondplaza.view.ActivationVerifyActivity",
                RouteTable.getTarget(app, app.getString(R.string.router_app_activation_verify)));
        // Two route strings naming the same screen both reach it.
        assertEquals("com.ixvovo.beyondplaza.view.HomeActivity",
                RouteTable.getTarget(app, app.getString(R.string.route_home)));
        assertEquals("com.ixvovo.beyondplaza.view.HomeActivity",
                RouteTable.getTarget(app, app.getString(R.string.router_home_home)));
        // A literal path can name a provider as well as an activity.
        assertEquals("com.ixvovo.mmrmpoint.provider.PointInfoProvider",
                RouteTable.getTarget(app, "/point/PointInfoProvider"));
    }

    @Test
    public void activityRouteStartsTheScreenWithExtrasFlagsAndRequestCode() {
        // A bare platform activity is enough as the context the route starts from.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Collects the requests the callback route below hands back.
        List<RouteRequest> navigated = new ArrayList<>();
        RouterBuilder.getInstance()
                .build(activity.getString(R.string.wallet_router_jump_control))
                .withString("start_route", "/somewhere")
                .withInt("function", 4)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigateForResult(activity, 7);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The route resolves to the jump control screen and is started for a result from this
        // activity.
        assertEquals("com.ixvovo.beyondplaza.view.JumpControlActivity", started.intent.getComponent().getClassName());
        assertEquals(7, started.requestCode);
        assertEquals("/somewhere", started.intent.getStringExtra("start_route"));
        assertEquals(4, started.intent.getIntExtra("function", 0));
        // The flags equal exactly what was given, so nothing else is added when an activity starts
        // the route.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.intent.getFlags());

        RouterBuilder.getInstance()
                .build(activity.getString(R.string.wallet_router_jump_control))
                .navigateWithCallback(activity, navigated::add);
        // The callback runs once, with a request carrying the same path.
        assertEquals(1, navigated.size());
        assertEquals(activity.getString(R.string.wallet_router_jump_control), navigated.get(0).getPath());
    }

    @Test
    public void unknownPathOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An unknown path returns null from navigate.
        assertNull(RouterBuilder.getInstance().build("/no/such/route").navigate(activity));
        // And nothing is started from the activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void requestWithoutContextStartsFromTheApplicationInANewTask() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The builder is registered with the activity before navigating without a context.
        RouterBuilder.getInstance().register(activity);
        // With no context the route starts from the application.
        RouterBuilder.getInstance().build(activity.getString(R.string.wallet_router_jump_control)).navigate();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.ixvovo.beyondplaza.view.JumpControlActivity", started.getComponent().getClassName());
        // Only the NEW_TASK bit is checked, since starting from a non-activity context needs it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}

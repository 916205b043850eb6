/*
 * Tests how the shared API layer handles the result code, by sending a real TermApi request to a
 * local HTTP server whose answer carries a chosen RC. The Rx schedulers are replaced with
 * trampoline in setUp, so a request and its callbacks finish before request returns and the lists
 * can be checked right after. Each request records either a callback event or a code passed to the
 * special-code handler given to SdkConfig, never both. tearDown stops the server and restores the
 * schedulers.
 */
package term.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvovo.mmrmtermapi.model.BriefTermBody;
import com.ixvovo.mmrmtermapi.model.BriefTermResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import sdk.config.SdkConfig;

/**
 * Base_API's handling of the result code, through a real client (TermApi) against a local server:
 * C01 is a success, an expired or missing token goes to the special-code handler (the app's
 * logout) and nothing else, and any other code is an API error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseApiResponseCodeTest {

    private HttpServer server;
    /**
     * The RC the server puts in its next answer; it is read when the request arrives, so changing
     * it between requests changes the answer.
     */
    private String rc;
    /**
     * Codes passed to the special-code handler, in arrival order.
     */
    private final List<String> specialCodes = new ArrayList<>();
    /**
     * Success and failure callbacks, in arrival order.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Trampoline runs work on the calling thread, making every request synchronous in the
        // test.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Port 0 lets the system choose a free port, read back below for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same JSON: the current RC, the message "message", and an empty term
        // list.
        server.createContext("/", exchange -> {
            byte[] body = ("{\"rcrm\":{\"RC\":\"" + rc + "\",\"RM\":\"message\",\"RM_detail\":\"\"},"
                    + "\"results\":{\"term_information\":[]}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length is given up front, so the body is sent with that Content-Length.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Points the API layer at the local server, with a class name for a helper that does not
        // exist and a handler that records each special code.
        SdkConfig.configure(RuntimeEnvironment.getApplication(),
                "http://127.0.0.1:" + server.getAddress().getPort() + "/", "no.such.ReflectHelper", false,
                (code, message) -> specialCodes.add(code));
        // Reset after configuring, so the request goes out with this test's setup.
        TermApi.getInstance().resetInstance();
    }

    @After
    public void tearDown() {
        // Stops at once, without waiting for open exchanges.
        server.stop(0);
        // Restores the default schedulers so later tests run asynchronously as usual.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Sends a brief-term request with empty params and records success as "success" and failure as
     * "failure", the api error flag, the code and the message, space separated; onRequestDone is
     * ignored.
     */
    private void request() {
        TermApi.getInstance().requestBriefTerm(new BriefTermBody(new BriefTermBody.Params()),
                new ApiObserver<>(RuntimeEnvironment.getApplication(), new RequestCallback<BriefTermResponse>() {
                    @Override
                    public void onRequestSuccess(BriefTermResponse data) {
                        events.add("success");
                    }

                    @Override
                    public void onRequestFailure(boolean isApiError, String errCode, String errMessage) {
                        events.add("failure " + isApiError + " " + errCode + " " + errMessage);
                    }

                    @Override
                    public void onRequestDone(String apiName) {
                    }
                }));
    }

    @Test
    public void c01IsSuccess() {
        rc = "C01";
        request();
        // C01 calls the success callback once and the handler never.
        assertEquals(List.of("success"), events);
        assertTrue(specialCodes.isEmpty());
    }

    @Test
    public void expiredOrMissingTokenGoesToTheLogoutHandlerOnly() {
        rc = "TOKEN_IS_EXPIRED";
        request();
        rc = "TOKEN_IS_NOT_EXIST";
        request();
        // Both token codes reach the handler, in the order sent.
        assertEquals(List.of("TOKEN_IS_EXPIRED", "TOKEN_IS_NOT_EXIST"), specialCodes);
        // Neither token code reaches the caller's callbacks.
        assertTrue(events.isEmpty());
    }

    @Test
    public void otherCodeIsAnApiError() {
        rc = "E0001";
        request();
        // Any other code is a failure with the api error flag set, the server's RC as the code and
        // RM as the message.
        assertEquals(List.of("failure true E0001 message"), events);
        assertTrue(specialCodes.isEmpty());
    }
}

/*
 * Checks how web pages are opened. Home buttons and the shop tab start a WebActivity subclass,
 * which the helpers catch from the started-activity queue and build in order to read what its
 * WebView loaded. For a signed-in member the shop URL carries a token: the profile JSON,
 * AES-encrypted with the app's EC key and hex-encoded, which the local decrypt reverses so its
 * content can be checked. The remaining tests build WebActivity, OAuthWebActivity and
 * WebContentActivity straight from intents or a saved URL. They check the title and toolbar,
 * headers, back handling, downloads and nested scheme links.
 */
package com.ixvovo.beyondplaza.view;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvovo.beyondplaza.JobTestBase;
import com.ixvovo.beyondplaza.helper.ECSSOHelper;
import com.ixvovo.mmrmbase.OAuthWebActivity;
import com.ixvovo.mmrmbase.WebActivity;
import com.ixvovo.mmrmbase.WebContentActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.SchemeHelper;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;
import com.ixvovo.mmrmsignatures.GetSignatures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import tw.com.beyondplaza.vip.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web pages open from the home buttons (URL from the server's config) and the shop tab (EC
 * sign-on token for members); the web screens' rules.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest extends JobTestBase {

    /**
     * Idles first so the click's posted work has started its activity, then takes the next intent
     * from the application's queue. It returns null if nothing was started.
     */
    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Clears the queue after setup so that anything home starts by itself is not mistaken for the
     * click's activity.
     */
    private HomeActivity openHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
        return home;
    }

    /**
     * Depth-first search for the first TextView with exactly this text, then a climb to the
     * nearest ancestor with a click listener, stopping at the root.
     */
    private static View findClickableWithText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View c = v;
            while (!c.hasOnClickListeners() && c.getParent() instanceof View) {
                c = (View) c.getParent();
            }
            return c;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findClickableWithText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Accepts any WebActivity subclass named by the intent, builds it from that intent and returns
     * its web view. The unchecked cast is covered by the isAssignableFrom assertion just before
     * it.
     */
    private WebView openedWebView(Intent intent) {
        assertNotNull(intent);
        assertTrue(intent.getComponent().getClassName(),
                WebActivity.class.isAssignableFrom(classOf(intent)));
        @SuppressWarnings("unchecked")
        ActivityController<? extends WebActivity> c = Robolectric.buildActivity((Class<? extends WebActivity>) classOf(intent), intent);
        WebActivity web = c.setup().get();
        return web.findViewById(R.id.web_view);
    }

    /**
     * Resolves the intent's component class by name and turns a missing class into a test failure.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the raw token so a test can compare it with what a screen sends.
     */
    private String login() {
        JsonObject member = server.state().memberById("1");
        String token = server.state().login(member);
        MemberHelper.setMemberAccessToken(app, token);
        return token;
    }

    @Test
    public void foodButtonOpensTheRestaurantPageNamedInTheServersConfig() {
        // The URL is put into the server's config before home opens, so the loaded page shows that
        // home used the server's value.
        server.state().db().getAsJsonObject("config").addProperty("restaurant_url", "https://example.invalid/food");
        HomeActivity home = openHome();
        View food = findClickableWithText(home.getWindow().getDecorView(), home.getString(R.string.home_b_food));
        assertNotNull(food);
        food.performClick();
        WebView webView = openedWebView(nextStarted());
        assertEquals("https://example.invalid/food", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void shopTabOpensTheEcSiteWithoutTokenForAGuest() {
        HomeActivity home = openHome();
        home.findViewById(R.id.btn_bottom_shop).performClick();
        WebView webView = openedWebView(nextStarted());
        // A guest gets the EC address from resources with no query string.
        assertEquals(app.getString(R.string.ec_url).toLowerCase(), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void shopTabSignsTheMemberOnWithTheEncryptedProfile() throws Exception {
        login();
        HomeActivity home = openHome();
        home.findViewById(R.id.btn_bottom_shop).performClick();
        String url = shadowOf(openedWebView(nextStarted())).getLastLoadedUrl();
        // The token is everything after the fixed prefix. It is decrypted with the key that
        // GetSignatures gives for release and must be the member's profile JSON.
        String prefix = app.getString(R.string.ec_url).toLowerCase() + "?token=";
        assertTrue(url, url.startsWith(prefix));
        String json = decrypt(url.substring(prefix.length()), GetSignatures.getEcKey(app, "release"));
        // the member's account (id number) and birthday without slashes
        assertTrue(json, json.contains("A123456789"));
        assertTrue(json, json.contains("19900115"));
    }

    @Test
    public void ecTokenIsUpperCaseHexOfAesEcb() throws Exception {
        // A 16-byte key gives AES-128. ECB with PKCS5 padding always outputs whole 16-byte blocks,
        // so the hex length is a multiple of 32. The 7-byte JSON pads to one block, which is 32
        // hex digits.
        String key = "0123456789abcdef";
        String hex = ECSSOHelper.Encrypt("{\"a\":1}", key);
        assertTrue(hex.matches("[0-9A-F]+"));
        assertEquals(0, hex.length() % 32);
        assertEquals("{\"a\":1}", decrypt(hex, key));
        // getQueryString only puts ?token= in front of the value and leaves the value itself
        // unchanged.
        assertEquals("?token=AB", ECSSOHelper.getQueryString("AB"));
    }

    @Test
    public void aMemberStillGetsTheEcSiteWithoutTokenWhenTheKeyIsUnusable() {
        login();
        HomeActivity home = openHome();
        // a key that is no AES key: the encryption fails and the page opens without the token
        ECSSOHelper.onClick(home, "EC", "https://example.invalid/ec", "short");
        // The URL passed to onClick is loaded as it is, with no token added.
        assertEquals("https://example.invalid/ec", shadowOf(openedWebView(nextStarted())).getLastLoadedUrl());
    }

    @Test
    public void webActivityReadsTitleToolbarAndHeadersFromTheIntent() {
        // WebActivity loads the URL saved here and not one from the intent. The intent supplies
        // the title, the toolbar flag and the headers as a JSON object.
        WebActivity.saveUrl(app, "https://example.invalid/page");
        Intent intent = new Intent(app, WebActivity.class)
                .putExtra("web_activity_title", "標題")
                .putExtra("web_activity_toolbar_enable", false)
                .putExtra("web_activity_header", "{\"X-A\":\"1\"}");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.web_view);
        assertEquals("https://example.invalid/page", shadowOf(webView).getLastLoadedUrl());
        assertEquals("1", shadowOf(webView).getLastAdditionalHttpHeaders().get("X-A"));
        // A false toolbar flag hides the toolbar with GONE, which also removes its space.
        assertEquals(View.GONE, web.findViewById(R.id.web_toolbar).getVisibility());
    }

    @Test
    public void webActivityClosesOnBackWithoutHistory() {
        WebActivity.saveUrl(app, "https://example.invalid/page");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent(app, WebActivity.class)).setup().get();
        // A fresh web view has no history, so back finishes the activity instead of going back a
        // page.
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void oauthWebSendsTheMembersTokenHeaders() {
        String token = login();
        WebActivity.saveUrl(app, "https://example.invalid/oauth");
        // Only the saved URL is given, so the app-id, device-uuid and token headers come from the
        // app and the signed-in member.
        OAuthWebActivity web = Robolectric.buildActivity(OAuthWebActivity.class, new Intent(app, OAuthWebActivity.class)).setup().get();
        Map<String, String> headers = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastAdditionalHttpHeaders();
        assertNotNull(headers);
        assertEquals(app.getString(R.string.app_id), headers.get("app-id"));
        assertEquals(Utility.getUUID(app), headers.get("device-uuid"));
        // the member's own token, encrypted as the API requests carry it
        assertEquals(token, EncryptHelper.decryptParamsAES(app, headers.get("X-MMRM-TOKEN")));
    }

    @Test
    public void webContentShowsTheHtmlOfTheIntent() {
        Intent intent = new Intent(app, WebContentActivity.class)
                .putExtra("web_activity_title", "說明")
                .putExtra("web_activity_content", "<p>內容</p>");
        WebContentActivity web = Robolectric.buildActivity(WebContentActivity.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.web_view);
        // The content may be loaded with or without a base URL, so either recorded load is
        // accepted.
        String loaded = shadowOf(webView).getLastLoadDataWithBaseURL() != null
                ? shadowOf(webView).getLastLoadDataWithBaseURL().data : shadowOf(webView).getLastLoadData().data;
        assertTrue(loaded, loaded.contains("<p>內容</p>"));
    }

    @Test
    public void aDownloadNoAppCanOpenLeavesThePageOpen() {
        WebActivity.saveUrl(app, "https://example.invalid/page");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent(app, WebActivity.class)).setup().get();
        // With checkActivities on, starting an activity that nothing can handle throws, as it
        // would on a device. The download must be handled without closing the page.
        shadowOf(app).checkActivities(true);
        shadowOf((WebView) web.findViewById(R.id.web_view)).getDownloadListener()
                .onDownloadStart("blob:https://example.invalid/ticket", "", "", "application/pdf", 100);
        assertFalse(web.isFinishing());
    }

    @Test
    public void aCrossOpenLinkOpensItsWebPageWithAllItsParameters() throws Exception {
        // The inner URL is encoded once into the hyperlink scheme, and that whole scheme is
        // encoded again into opencross. So the & between x and y survives both decodings and both
        // parameters reach the page.
        String nested = "beyondplaza://hyperlink?open_type=webview&url=" + URLEncoder.encode("https://example.invalid/a?x=1&y=2", "UTF-8");
        SchemeHelper.openScheme(app, "beyondplaza://opencross?scheme=" + URLEncoder.encode(nested, "UTF-8"), new SchemeHelper.SchemeLoadListener() {
            @Override
            public void onStartLoad() {
            }

            @Override
            public void onFinishLoad() {
            }
        });
        // The page URL with both parameters is read back from what WebActivity saved.
        assertEquals("https://example.invalid/a?x=1&y=2", WebActivity.loadSavedUrl(app));
    }

    /**
     * Turns the hex back into bytes two characters at a time, then decrypts with
     * AES/ECB/PKCS5Padding using the key's UTF-8 bytes, the same format as the token. With an odd
     * length the integer division drops the last character.
     */
    private static String decrypt(String hex, String key) throws Exception {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
    }
}

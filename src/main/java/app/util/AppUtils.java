/*
 * Static helpers for Android screens: unit conversion, soft keyboard and status bar control,
 * intents for maps, mail and dialing, HTML loading into a WebView, JSON parsing with Gson, bitmap
 * masking and merging, text highlighting and connectivity checks. The methods share no state
 * except the last tap time kept for isFastDoubleClick. Several helpers build on each other:
 * applyStatusBarPadding ends in setTransparentStatusBar, hideKeyboard defers to hideSoftInput for
 * activities, loadJsonAsset reads through readAssetText, and applyMask crops its photo with
 * scaleBitmapCenter before masking.
 */
package app.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AppUtils {

    public static void setAdjustResize(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Multiplies by the display density with no rounding: 16 dp at density 2.0 gives 32.0 px.
     */
    public static float dpToPxFloat(Context context, float dp) {
        return dp * (ScreenUtils.getDensity(context));
    }

    /**
     * The cast truncates, so fractions are dropped: 3 dp at density 1.5 is 4.5 and becomes 4 px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * (ScreenUtils.getDensity(context)));
    }

    public static void showKeyboard(Context context) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // toggleSoftInput flips the current state, so a keyboard already on screen is hidden
            // rather than shown.
            inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    public static void hideKeyboard(Context context) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // An activity has a window token to hide the keyboard with; any other context falls back
        // to toggling it.
        if (context instanceof Activity) {
            hideSoftInput((Activity) context);
        } else if (inputManager != null) {
            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public static boolean openMapsNavigation(Context context, double latitude, double longitude) {
        // Returns false without starting anything when Google Maps is missing, leaving any
        // fallback to the caller.
        if (isPackageInstalled(context, "com.google.android.apps.maps")) {
            String navigateFormat = "google.navigation:q=%f,%f";

            // Locale.US keeps a dot as the decimal separator, and %f prints six decimals, so 25.03
            // and 121.5 become google.navigation:q=25.030000,121.500000.
            String detail = String.format(Locale.US, navigateFormat, latitude, longitude);
            Uri navigateUri = Uri.parse(detail);
            Intent naviIntent = new Intent(Intent.ACTION_VIEW, navigateUri);
            naviIntent.setPackage("com.google.android.apps.maps");
            context.startActivity(naviIntent);
            return true;
        } else {
            return false;
        }
    }

    public static void sendMailTo(Context context, String mailAddress) {
        Uri uri = Uri.parse("mailto:" + mailAddress);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        context.startActivity(intent);
    }

    /**
     * Keeps the text before the first hyphen: "1.2.3-beta" gives "1.2.3", and a string with no
     * hyphen comes back whole.
     */
    public static String stripVersionSuffix(String internalIp) {
        return internalIp.split("-")[0];
    }

    public static void hideSoftInput(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // The decor view's token belongs to the whole window, so this works whichever view
            // holds focus.
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public static boolean applyStatusBarPadding(Activity activity, View view) {
        // From API 19 the view pads itself around the system bars; older devices instead get fresh
        // RelativeLayout params with a 16 dp left and top margin, replacing any params the view
        // had.
        if (Build.VERSION.SDK_INT >= 19) {
            view.setFitsSystemWindows(true);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(AppUtils.dpToPx(activity, 16),
                    AppUtils.dpToPx(activity, 16), 0, 0);
            view.setLayoutParams(layoutParams);
        }

        return setTransparentStatusBar(activity);
    }

    public static void sendEmail(Context context, String receiverEmail, String subject) {
        // The empty body is dropped by sendEmailWithBody's emptiness check, so no text extra is
        // sent.
        sendEmailWithBody(context, receiverEmail, subject, "");
    }

    public static void sendEmailWithBody(Context context, String receiverEmail, String subject, String content) {
        // The recipient goes in EXTRA_EMAIL on a bare mailto: URI; an empty subject or body is
        // left out, and when no app can handle the intent nothing happens.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{receiverEmail});
        if (!TextUtils.isEmpty(subject)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra(Intent.EXTRA_TEXT, content);
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public static void setScreenBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Maps 0 to 255 onto the window's 0 to 1 brightness scale: 128 gives about 0.502; values
        // outside that range are passed on unchanged.
        float backLightValue = (float) brightness * (1f / 255f);
        lp.screenBrightness = backLightValue;
        activity.getWindow().setAttributes(lp);
    }

    public static boolean isPackageInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void loadHtml(Context context, WebView webview, String htmlStr) {
        loadHtmlContent(context, webview, htmlStr, null);
    }

    public static void loadHtmlContent(Context context, WebView webview, String htmlStr, PageLoadListener loadListener) {
        // JavaScript must be on for the appended image script to run; the cache is cleared on
        // every load.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.clearCache(true);

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadListener != null) {
                    loadListener.onFinish();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (loadListener != null) {
                    loadListener.onStart();
                }
            }
        });

        // Gives each img an onclick that passes its src to window.android.sendUrl, which only
        // exists if a JavaScript interface named android has been added to this WebView.
        htmlStr += "<script type=\"text/javascript\">"
                + "var myImage = document.getElementsByTagName('img') ;"
                + "for(i=0;i<myImage.length;i++){"
                + "myImage[i].onclick = function() {"
                + "var mySrc = this.getAttribute('src');"
                + "window.android.sendUrl(mySrc);"
                + "}"
                + "}" + "</script>";

        // A null base URL leaves relative links and image paths in the HTML with no site to
        // resolve against.
        webview.loadDataWithBaseURL(null, htmlStr, "text/html", "UTF-8", null);
    }

    @TargetApi(23)
    public static void setLightStatusBar(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            // The context must be an Activity on API 23 and up, or the cast throws; below 23
            // nothing changes.
            View decorView = ((Activity) context).getWindow().getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            // ORs the light-status-bar bit into the existing flags so others already set are kept.
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
        }

    }

    @TargetApi(23)
    public static void clearLightStatusBar(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = ((Activity) context).getWindow().getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            // Clears only the light-status-bar bit, leaving every other flag as it was.
            systemUiVisibility &= (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            decorView.setSystemUiVisibility(systemUiVisibility);
        }
    }

    public static boolean setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = activity.getWindow();
            // KitKat gets a translucent status bar; from API 21 the window draws its own bar
            // background in transparent and lays content out beneath it; API 20 matches neither
            // branch yet still returns true.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else if (Build.VERSION.SDK_INT >= 21) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(activity, android.R.color.transparent));
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            return true;
        } else {
            return false;
        }
    }

    public static boolean isActivityFinished(Context context) {
        // A null context counts as finished; a non-Activity context never does.
        if (context == null) {
            return true;
        } else if (context instanceof Activity) {
            // isDestroyed exists only from API 17, so older devices check isFinishing alone.
            return Build.VERSION.SDK_INT > 16 ? (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) : ((Activity) context).isFinishing();
        }

        return false;

    }

    public static void dialPhone(Context context, String phoneNumber) {
        Uri uri = Uri.parse("tel:" + phoneNumber);
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(uri);
        context.startActivity(intent);
    }

    public static <T> List<T> fromJsonList(String jsonStr, Class<T> clazz) {
        Gson gson = new Gson();

        // Parses the string twice; when the first result is null, as for an empty string, an empty
        // list comes back instead of null.
        if (gson.fromJson(jsonStr, new JsonListType<T>(clazz)) != null) {
            return gson.fromJson(jsonStr, new JsonListType<T>(clazz));
        } else {
            return new ArrayList<>();
        }
    }

    public static <T> T loadJsonAsset(Context context, String assetFileName, Class<T> clazz) {
        // readAssetText returns an empty string on a read failure, so a missing asset yields null
        // here, while malformed JSON throws from Gson.
        String sourceDate = readAssetText(context, assetFileName);

        if (!TextUtils.isEmpty(sourceDate)) {
            Gson gson = new Gson();
            return gson.fromJson(sourceDate, clazz);
        }
        return null;
    }

    /**
     * Scales so the image's shorter side fills the target, then centres it along the longer side
     * and crops the overflow: a 100×200 image into 50×50 scales by 0.5 to 50×100 and shifts up 25,
     * cutting 25 px off top and bottom.
     */
    private static Bitmap scaleBitmapCenter(Bitmap bitmap, int w, int h) {
        Bitmap newbmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        float originalWidth = bitmap.getWidth();
        float originalHeight = bitmap.getHeight();
        Canvas canvas = new Canvas(newbmp);
        float scale = 1f;
        if (originalHeight >= originalWidth) {
            scale = w / originalWidth;
        } else {
            scale = h / originalHeight;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        float contentWidth = originalWidth * scale;
        float contentHeight = originalHeight * scale;
        //置中
        if (originalHeight >= originalWidth) {
            matrix.postTranslate(0, (h - contentHeight) / 2f);
        } else {
            matrix.postTranslate((w - contentWidth) / 2f, 0);
        }
        Paint paint = new Paint();

        paint.setFilterBitmap(true);
        canvas.drawBitmap(bitmap, matrix, paint);
        return newbmp;
    }

    public static Bitmap applyMask(Bitmap bitmap, Bitmap maskBitmap) {
        Bitmap scaledBitmap = scaleBitmapCenter(bitmap, maskBitmap.getWidth(), maskBitmap.getHeight());
        Bitmap.Config config =
                Bitmap.Config.ARGB_8888;

        Bitmap result = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), config);
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the already drawn photo only where the mask has alpha, scaled by that
        // alpha, so the result takes the mask's shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // The photo goes down first with no paint, as a plain copy; the masking paint applies only
        // to the second draw.
        canvas.drawBitmap(scaledBitmap, 0, 0, null);
        //draw the mask
        canvas.drawBitmap(maskBitmap, 0, 0, paint);
        paint.setXfermode(null);
        return result;
    }

    public static SpannableString highlightText(int color, String keyWord, String text, boolean isLast) {
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        // isLast picks the final match: keyword "ab" in "abcab" spans 3 to 5 when true and 0 to 2
        // when false; a missing keyword gives -1 and setSpan throws.
        int start = isLast ? text.lastIndexOf(keyWord) : text.indexOf(keyWord);
        int end = start + keyWord.length();
        spannableString.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @SuppressLint("MissingPermission")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        // All three must hold; a missing connectivity service or no active network counts as
        // offline.
        return info != null && info.isConnected() && info.isAvailable();
    }

    public static String readAssetText(Context mContext, String assetFileName) {
        try {
            InputStream is = mContext.getAssets().open(assetFileName);
            // available() serves as the asset's size and one read fills the buffer; the bytes are
            // decoded as UTF-8, and any IOException yields an empty string.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Shared by every caller in the process, so one rapid tap anywhere marks the next call
     * anywhere as fast.
     */
    private static long lastClickTime;

    /**
     * True when called again within half a second of the last call, so a quick repeat tap can be
     * ignored.
     */
    public static boolean isFastDoubleClick(Context context) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        // Stored even when the call is fast, so taps 400 ms apart keep returning true for as long
        // as they continue.
        lastClickTime = now;
        return fast;
    }

    /**
     * Reads the object stored as JSON in the app's shared preferences under key; null when
     * nothing is stored or it does not parse.
     */
    public static <T> T getObject(Context context, String key, Class<T> clazz) {
        // The preferences file is named after the app's package; a malformed stored value is
        // caught below and also gives null.
        String json = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The items of list that are instances of type, in order.
     */
    public static <T> List<T> filterByType(List<?> list, Class<T> type) {
        List<T> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (Object item : list) {
            // Null items fail isInstance and are dropped.
            if (type.isInstance(item)) {
                result.add(type.cast(item));
            }
        }
        return result;
    }

    /**
     * A new bitmap of the base's size: the base with the cover drawn over it, scaled to fit.
     */
    public static Bitmap mergeBitmaps(Bitmap base, Bitmap cover) {
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(base, 0, 0, null);
        // createScaledBitmap stretches the cover to exactly the base's width and height, without
        // keeping its aspect ratio.
        canvas.drawBitmap(Bitmap.createScaledBitmap(cover, base.getWidth(), base.getHeight(), true), 0, 0, null);
        return result;
    }
}

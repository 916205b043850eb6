/*
 * Static helpers that the app's screens share: modal dialogs built from layouts, picker and
 * NumberPicker styling, WebView content-height measurement, checksum validation of identifier
 * strings, and small formatting and filtering routines. Most dialog methods are overload chains
 * that fill in default titles, button labels or listeners and then hand off to one full version.
 * Each full version shows nothing when AppUtils.isActivityFinished reports the context's activity
 * as finished. Every button handler dismisses its dialog before calling the caller's listener. The
 * class holds no mutable state of its own apart from two shared SimpleDateFormat fields.
 */
package com.ixvovo.mmrmbase.common;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.adapter.DividerField;
import app.adapter.FormField;
import app.adapter.LabelField;
import app.format.FormatUtils;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.widget.FormDialog;
import com.ixvovo.mmrmconfigapi.helper.FeedbackAttribute;
import com.ixvovo.mmrmnetwork.model.FeatureImage;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import pickerlistener.PickerResultListener;

import pickerview.PickerView;

import app.util.AppUtils;
import app.util.PickerDialogBuilder;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

import app.form.FormAdapter;

import stream.IntRange;
import stream.ListStream;


public class Utility {

    /**
     * Shared formatter for slash-separated year/month/day display dates, which callers can pass as
     * the destFormat of getDisplayDateFromResponse.
     */
    public static SimpleDateFormat DISPLAY_DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Built when the class is first loaded, using the application context and an AppConfig string
     * resource as its pattern, so both must be ready before any Utility member is first touched.
     */
    public static SimpleDateFormat TIMESTAMP_DATE_FORMAT = new SimpleDateFormat(BaseMyApplication.getContext().getString(AppConfig.getInstance().getStringId("g_timestamp")));

    /**
     * 以時間與裝置 ID 末四碼產生交易編號
     */
    public static String generateMMRMTransactionId(Context context) {
        String dayPattern = "";
        String fourChars = "0000";

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(dayPattern);
        String day = sdf.format(calendar.getTime());

        // The device identifier supplies the suffix, so ids made on the same device at the same
        // formatted time come out equal.
        String uuid = getUUID(context);
        Timber.d(uuid);
        // Identifiers of four or more characters keep only their last four; shorter ones are
        // left-padded with '0' characters, one for each index IntRange.range yields between 0 and
        // the missing length.
        if (uuid.length() >= 4) {
            fourChars = uuid.substring(uuid.length() - 4);
        } else {
            StringBuilder builder = new StringBuilder();
            IntRange.range(0, fourChars.length() - uuid.length())
                    .forEach(num -> builder.append("0"));
            builder.append(uuid);
            fourChars = builder.toString();
        }
        String idFormat = "";
        // The formatted time and the four-character suffix are substituted into idFormat, and the
        // whole result is upper-cased, which also upper-cases any hex letters in the suffix.
        return String.format(idFormat, day, fourChars).toUpperCase();
    }

    /**
     * 取得uuid值
     */
    public static String getUUID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // ANDROID_ID can come back null, so a fixed 16-character value stands in, and callers such
        // as generateMMRMTransactionId always get a non-null string.
        if (androidId == null) {
            androidId = "FFFFFFFFFFFFFFFF";
        }
        return androidId;
    }

    /**
     * 判斷activity是否被destroy掉
     */
    public static boolean isDestroy(Activity activity){
        // A null activity counts as destroyed, so callers can guard UI work with a single call.
        if(activity == null){
            return true;
        }else{
            if(activity.isFinishing()){
                return true;
            }else{
                // Activity.isDestroyed exists only from API 17. Below that, an activity that is
                // not finishing is reported as alive.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                    return activity.isDestroyed();
                }else{
                    return false;
                }
            }
        }
    }

    /**
     * 取得status bar 高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's own dimension by name. If it is missing, the lookup returns 0
        // and the method reports a height of 0 instead of throwing.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * Header-style row for form dialogs: equal top and bottom padding from headerPadding, header
     * text color, and the label centered. showContactDialog uses it for each clickable contact
     * option.
     */
    private static LabelField createHeaderItem(Context ctx) {
        int padding = ctx.getResources().getDimensionPixelSize(R.dimen.headerPadding);
        LabelField headerItem = new LabelField(ctx).setPadding2(0, padding, 0, padding)
                .setLabelTextColor(ContextCompat.getColor(ctx, R.color.headerText))
                .setLabelTextSize(R.dimen.textSize);
        headerItem.getLabel().setGravity(Gravity.CENTER);
        return headerItem;
    }

    public static GradientDrawable generateDividerDrawable(int width, int height, int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // setSize gives the drawable an intrinsic width and height in pixels, which lets it serve
        // as a list divider without a layout size of its own.
        gradientDrawable.setSize(width, height);
        gradientDrawable.setColor(color);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        return gradientDrawable;
    }

    public static GradientDrawable generateDividerDrawable(Context ctx, int width, int height) {
        // Same rectangle, filled with the app's divider color resource.
        return generateDividerDrawable(width, height, ContextCompat.getColor(ctx, R.color.divider));
    }

    private static String bytes2HexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        String tmp;
        for (byte b : bytes) {
            // Masking with 0xFF turns the signed byte into 0..255 before conversion, so a byte
            // such as -1 prints as "ff" and not as a sign-extended int.
            tmp = Integer.toHexString(b & 0xFF);
            if (tmp.length() == 1) {
                tmp = "" + tmp;
            }
            builder.append(tmp);
        }
        return builder.toString();
    }

    public static String getMD5String(String data) {
        try {
            // The digest of the string's bytes in the platform default charset is rendered as hex.
            // If the algorithm lookup throws NoSuchAlgorithmException, the catch returns the input
            // unchanged.
            MessageDigest digest = MessageDigest.getInstance("");
            digest.update(data.getBytes());
            return bytes2HexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return data;
        }
    }

    public static void loadLocalWebContentAndGetWebViewHeight(final Context context, WebView webView, final String content, WebAppInterface.WebViewHeightListener webViewHeightListener) {
        // JavaScript must be on, both for the injected image script and for the javascript: call
        // that reports the height once the page finishes.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.clearCache(true);
        // The bridge is exposed to page scripts under the name AndroidFunction. The onPageFinished
        // call below depends on that exact name.
        webView.addJavascriptInterface(new WebAppInterface(context, webViewHeightListener), "AndroidFunction");
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // scrollHeight is in CSS pixels. WebAppInterface.resize scales it by screen
                // density before reporting it.
                view.loadUrl("javascript:AndroidFunction.resize(document.body.scrollHeight)");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any link the page tries to open goes to an external ACTION_VIEW handler.
                // Returning true keeps the WebView on the local content.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
                return true;
            }

        });

        // Appended after the content, so it runs once the img elements already exist and attaches
        // a click handler to each one.
        String javaScript = "<script type=\"text/javascript\">var myImage = document.getElementsByTagName('img') ;for(i=0;i<myImage.length;i++){myImage[i].onclick = function() {var mySrc = this.getAttribute('src');window.android.sendUrl(mySrc);}}</script>";

        // A null base URL and UTF-8 encoding load the HTML string directly, with no network fetch
        // of the page itself.
        webView.loadDataWithBaseURL(null, content + javaScript, "text/html", "UTF-8", null);
    }

    /**
     * JavaScript bridge object for loadLocalWebContentAndGetWebViewHeight. It turns the page's
     * reported content height into a pixel height and passes it to the optional listener.
     */
    public static class WebAppInterface {
        private Context mContext;
        private WebViewHeightListener mWebViewHeightListener;

        public WebAppInterface(Context mContext, WebViewHeightListener webViewHeightListener) {
            this.mContext = mContext;
            this.mWebViewHeightListener = webViewHeightListener;
        }

        public interface WebViewHeightListener {
            void onGetScrollHeight(int height);
        }

        @JavascriptInterface
        public void resize(float webContentHeight) {
            final float scale = mContext.getResources().getDisplayMetrics().density;
            // Worked example: a scrollHeight of 500 at density 2.75 gives 1375.0, and the int cast
            // below passes 1375 to the listener. Fractions are dropped, not rounded.
            final float webViewHeight = webContentHeight * scale;
            if (mWebViewHeightListener != null) {
                mWebViewHeightListener.onGetScrollHeight((int) webViewHeight);
            }
        }
    }

    /**
     * check the resource of image exists or not
     *
     * @param ctx   Context
     * @param resId resource id
     * @return exists or not
     */
    public static boolean checkResourceImageExist(Context ctx, int resId) {
        // Resource id 0 never refers to a resource, so it is reported as missing without decoding
        // anything.
        if (resId != 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds fills in only outWidth and outHeight, so no bitmap memory is
            // allocated. An image that measures exactly 1x1 is treated as absent.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(ctx.getResources(), resId, options);
            final int realWidth = options.outWidth;
            final int realHeight = options.outHeight;
            return !(realWidth == 1 && realHeight == 1);
        }
        return false;
    }

    public static boolean isSameDay(Calendar c1, Calendar c2) {
        // Compares day, month and year as each calendar reports them in its own time zone. Time of
        // day is ignored, so 23:59 and 00:01 on the same date match.
        return c1.get(Calendar.DATE) == c2.get(Calendar.DATE)
                && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
                && c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }

    public static boolean isSameMonth(Calendar c1, Calendar c2) {
        // Year is compared as well, so the same month in different years does not match.
        return c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
                && c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }

    @Deprecated
    public static String getTimestamp() {
        Calendar now = Calendar.getInstance();
        // Formats the current time with the shared TIMESTAMP_DATE_FORMAT built from the
        // g_timestamp resource.
        return TIMESTAMP_DATE_FORMAT.format(now.getTime());
    }

    /**
     * true（有表情符號）、false（不是表情符號)
     */
    public static boolean containsEmoji(String source) {
        // A null source throws NullPointerException here. An empty string skips the loop and
        // returns false.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char h = source.charAt(i);
            int cPoint = Character.getType(h);
            switch (cPoint) {
                // Each UTF-16 unit is tested on its own. Either half of a surrogate pair, meaning
                // any character outside the Basic Multilingual Plane, or a BMP character of type
                // OTHER_SYMBOL returns true at once.
                case Character.SURROGATE:
                case Character.OTHER_SYMBOL:
                    return true;
                default:
                    continue;
            }
        }
        return false;
    }

    /**
     * return the color with alpha value
     *
     * @param color color
     * @param alpha alpha value
     * @return color
     */
    public static int adjustAlpha(int color, float alpha) {
        // Scales the existing alpha instead of replacing it: alpha 255 with factor 0.5f rounds
        // 127.5 to 128, while red, green and blue stay as they are.
        return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static void removeEditTextActionMenu(EditText editText) {
        // Turning off long-press stops the gesture that would start text selection.
        editText.setLongClickable(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The insertion-handle callback exists only from API 23. Returning false from
            // onCreateActionMode stops that action mode from starting, so no paste menu appears.
            editText.setCustomInsertionActionModeCallback(new ActionMode.Callback() {

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }


            });
        }
        // The selection callback also returns false from onCreateActionMode, so no copy/cut/paste
        // toolbar opens for selected text.
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }

    /**
     * Result callback for showEditTextCommonDialog. onPositiveClick receives the field's text at
     * the moment of the click.
     */
    public interface EditTextCommonDialogClickListener {
        void onPositiveClick(String value);

        void onNegativeCLick();
    }

    public static void setNumberPickerDividerColor(NumberPicker number_picker, int color) {
        // From API 29 this method does nothing and leaves the picker's divider unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return;
        }
        try {
            // Reads the platform's private divider field through reflection. Any lookup or cast
            // failure lands in the catch and is only logged, leaving the divider as it was.
            Field selectionDivider = NumberPicker.class.getDeclaredField("mSelectionDivider");
            selectionDivider.setAccessible(true);
            Drawable drawable = (Drawable) selectionDivider.get(number_picker);
            // SRC_ATOP tints the divider drawable while keeping its shape. postInvalidate
            // schedules a redraw, which makes this usable from a non-UI thread too.
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            drawable.invalidateSelf();
            number_picker.postInvalidate();
        } catch (Exception e) {
            Timber.d(e);
        }
    }
    public static void setNumberPickerTextColor(NumberPicker numberPicker, int color) {
        // NumberPicker.setTextColor is public from API 29. Earlier versions need the private wheel
        // Paint, and a reflection failure is only logged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            numberPicker.setTextColor(color);
        } else {
            try {
                Field selectorWheelPaintField = numberPicker.getClass()
                        .getDeclaredField("mSelectorWheelPaint");
                selectorWheelPaintField.setAccessible(true);
                ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(color);
            } catch (Exception e) {
                Timber.d(e);
            }
        }
        // The wheel Paint draws the values above and below the selection, while the selected value
        // sits in an EditText child, so that child is recolored separately.
        final int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(color);
            }
        }
        numberPicker.invalidate();
    }

    public static PickerView<String> getBasePickerView(Context context, String title, PickerResultListener pickerResultListener) {
        // Shorthand without a cancel listener.
        return getBasePickerView(context, title, pickerResultListener, null);
    }

    public static PickerView<String> getBasePickerView(Context ctx, String title, PickerResultListener pickerResultListener, View.OnClickListener cancelListener) {
        // Styles the picker from AppConfig: title, OK/cancel labels and header colors come from
        // named resources, and text sizes from dimension resources converted to pixels.
        return new PickerDialogBuilder(ctx, pickerResultListener)
                .setOnCancelClickListener(cancelListener)
                .setTitle(title)
                .setPositiveText(ctx.getString(AppConfig.getInstance().getStringId("g_ok")))
                .setNegativeText(ctx.getString(AppConfig.getInstance().getStringId("g_cancel")))
                .setTitleBackgroundColor(ContextCompat.getColor(ctx, AppConfig.getInstance().getColorId("common_picker_header_background")))
                .setTitleColor(ContextCompat.getColor(ctx, AppConfig.getInstance().getColorId("common_picker_header_title_text")))
                .setPositiveColor(ContextCompat.getColor(ctx, AppConfig.getInstance().getColorId("common_picker_header_ok_text")))
                .setNegativeColor(ContextCompat.getColor(ctx, AppConfig.getInstance().getColorId("common_picker_header_cancel_text")))
                .setTitleSize(ctx.getResources().getDimensionPixelSize(R.dimen.titleTextSize))
                .setSubmitCancelSize(ctx.getResources().getDimensionPixelSize(R.dimen.textSize))
                .setContentTextSize(ctx.getResources().getDimensionPixelSize(R.dimen.textSize))
                .setMessageSize(1.7f)
                .build();
    }

    public static void showTwoButtonCommonDialog(final Context ctx, String content, String positiveBtnText, OnClickListener positiveBtnClickListener) {
        // Defaults: hint title, cancel label, no cancel listener, and, through the next overload
        // in the chain, a cancelable dialog.
        showTwoButtonCommonDialog(ctx, ctx.getString(AppConfig.getInstance().getStringId("g_hint")), content, positiveBtnText, positiveBtnClickListener, ctx.getString(AppConfig.getInstance().getStringId("g_cancel")), null);
    }

    public static void showTwoButtonCommonDialog(final Context ctx, String content, String positiveBtnText, OnClickListener positiveBtnClickListener, String negativeBtnText) {
        showTwoButtonCommonDialog(ctx, ctx.getString(AppConfig.getInstance().getStringId("g_hint")), content, positiveBtnText, positiveBtnClickListener, negativeBtnText, null);
    }

    public static void showTwoButtonCommonDialog(final Context ctx, String title, String content, String positiveBtnText, OnClickListener positiveBtnClickListener, String negativeBtnText, OnClickListener negativeBtnClickListener) {
        // Fills in cancelable = true, so the back key can close the dialog without running either
        // listener.
        showTwoButtonCommonDialog(ctx, title, content, true, positiveBtnText, positiveBtnClickListener, negativeBtnText, negativeBtnClickListener);
    }

    public static void showTwoButtonCommonDialog(final Context ctx, String title, String content, boolean cancelable, String positiveBtnText, final OnClickListener positiveBtnClickListener, String negativeBtnText, final OnClickListener negativeBtnClickListener) {

        // Shows nothing when the context's activity is finished, which avoids showing a window for
        // a dead activity.
        if (!AppUtils.isActivityFinished(ctx)) {

            final Dialog dialog = new Dialog(ctx, R.style.dialogTheme);
            LayoutInflater inflater = LayoutInflater.from(ctx);
            View layout = inflater.inflate(R.layout.two_button_dialog, null);
            TextView commTitle = layout.findViewById(R.id.title);
            TextView commContent = layout.findViewById(R.id.content);
            Button negativeBtn = layout.findViewById(R.id.negativeButton);
            Button positiveBtn = layout.findViewById(R.id.positiveButton);
            dialog.setContentView(layout);

            commTitle.setText(title);
            commContent.setText(content);
            positiveBtn.setText(positiveBtnText);
            negativeBtn.setText(negativeBtnText);
            // cancelable controls only the back key. Touches outside are always ignored, so
            // without back-key cancel only the two buttons close the dialog.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(false);

            positiveBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before the listener runs means a listener that opens another
                    // dialog does not stack it on top of this one.
                    dialog.dismiss();
                    if (positiveBtnClickListener != null) {
                        positiveBtnClickListener.onClick(v);
                    }
                }
            });

            negativeBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (negativeBtnClickListener != null) {
                        negativeBtnClickListener.onClick(v);
                    }
                }
            });
            dialog.show();
        }
    }

    public static void showRequestFailureDialog(final Context ctx, boolean isResponse, String networkMessage) {
        showRequestFailureDialog(ctx, isResponse, networkMessage, null);
    }

    public static void showRequestFailureDialog(final Context ctx, boolean isResponse, String networkMessage, OnClickListener okBtnClickListener) {
        if (isResponse) {
            //有回應結果失敗訊息
            if (!TextUtils.isEmpty(networkMessage)) {
                showCommonDialog(ctx, networkMessage, okBtnClickListener);
            } else {
                //有回應結果無失敗訊息
                showCommonDialog(ctx, ctx.getString(AppConfig.getInstance().getStringId("g_e_network")), okBtnClickListener);
            }
        } else {
            //無回應結果
            showCommonDialog(ctx, ctx.getString(!AppUtils.isNetworkAvailable(ctx) ? AppConfig.getInstance().getStringId("g_e_connect") : AppConfig.getInstance().getStringId("g_e_network")), okBtnClickListener);
        }
    }

    public static void showCommonDialog(final Context ctx, String content, OnClickListener okBtnClickListener) {
        // Passes an empty button text, so the full version falls back to the g_ok resource.
        showCommonDialog(ctx, ctx.getString(AppConfig.getInstance().getStringId("g_hint")), content, "", okBtnClickListener);
    }

    public static void showCommonDialog(final Context ctx, String content, String okBtnText, OnClickListener okBtnClickListener) {
        showCommonDialog(ctx, ctx.getString(AppConfig.getInstance().getStringId("g_hint")), content, okBtnText, okBtnClickListener);
    }

    public static void showCommonDialog(final Context ctx, String title, String content, String okBtnText, OnClickListener okBtnClickListener) {

        if (!AppUtils.isActivityFinished(ctx)) {

            final Dialog dialog = new Dialog(ctx, R.style.dialogTheme);
            LayoutInflater inflater = LayoutInflater.from(ctx);
            View layout = inflater.inflate(R.layout.common_dialog, null);
            TextView commTitle = layout.findViewById(R.id.title);
            TextView commContent = layout.findViewById(R.id.content);
            Button okBtn = layout.findViewById(R.id.confirmButton);
            dialog.setContentView(layout);

            commTitle.setText(title);
            commContent.setText(content);

            // Both null and empty button text select the g_ok label. setText with an int resolves
            // it as a string resource id.
            if (TextUtils.isEmpty(okBtnText)) {
                okBtn.setText(AppConfig.getInstance().getStringId("g_ok"));
            } else {
                okBtn.setText(okBtnText);
            }

            // Touching outside never closes the dialog, but the back key still can, because
            // setCancelable is not called here. In that case okBtnClickListener does not run.
            dialog.setCanceledOnTouchOutside(false);
            okBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (okBtnClickListener != null) {
                        okBtnClickListener.onClick(v);
                    }
                }
            });
            dialog.show();
        }
    }

    public static void showPhoneCallDialog(final Context ctx, String phoneNumber) {
        // The feedback_a_callmsg text is formatted with the phone number. Confirming dials through
        // AppUtils.dialPhone, and cancel only closes the dialog.
        Utility.showTwoButtonCommonDialog(ctx, ctx.getString(AppConfig.getInstance().getStringId("feedback_a_callmsg"), phoneNumber),
                ctx.getString(AppConfig.getInstance().getStringId("g_ok")), view -> AppUtils.dialPhone(ctx, phoneNumber));
    }

    public static void showEditTextCommonDialog(final Context ctx, String title, EditTextCommonDialogClickListener listener) {
        // Overloads in this chain default missing arguments to empty strings, an inputType of -1
        // meaning "keep the layout's input type", and the g_ok and g_cancel labels.
        showEditTextCommonDialog(ctx, title, "", "", "", -1, ctx.getString(AppConfig.getInstance().getStringId("g_ok")), ctx.getString(AppConfig.getInstance().getStringId("g_cancel")), listener);
    }

    public static void showEditTextCommonDialog(final Context ctx, String title, String subTitle, EditTextCommonDialogClickListener listener) {
        showEditTextCommonDialog(ctx, title, subTitle, "", "", -1, ctx.getString(AppConfig.getInstance().getStringId("g_ok")), ctx.getString(AppConfig.getInstance().getStringId("g_cancel")), listener);
    }

    public static void showEditTextCommonDialog(final Context ctx, String title, String subTitle, int inputtype, EditTextCommonDialogClickListener listener) {
        showEditTextCommonDialog(ctx, title, subTitle, "", "", inputtype, ctx.getString(AppConfig.getInstance().getStringId("g_ok")), ctx.getString(AppConfig.getInstance().getStringId("g_cancel")), listener);
    }

    public static void showEditTextCommonDialog(final Context ctx, String title, String subTitle, String placeHolder, int inputtype, EditTextCommonDialogClickListener listener) {
        showEditTextCommonDialog(ctx, title, subTitle, placeHolder, "", inputtype, ctx.getString(AppConfig.getInstance().getStringId("g_ok")), ctx.getString(AppConfig.getInstance().getStringId("g_cancel")), listener);
    }

    public static void showEditTextCommonDialog(final Context ctx, String title, String subTitle, String placeHolder, int inputtype, String positiveBtnStr, String negativeBtnStr, EditTextCommonDialogClickListener listener) {
        // Starts the field empty: content is "".
        showEditTextCommonDialog(ctx, title, subTitle, placeHolder, "", inputtype, positiveBtnStr, negativeBtnStr, listener);
    }

    public static void showEditTextCommonDialog(final Context ctx, String title, String subTitle, String placeHolder, String content, int inputType,
                                                String positiveBtnStr, String negativeBtnStr, final EditTextCommonDialogClickListener listener) {

        if (!AppUtils.isActivityFinished(ctx)) {
            final Dialog dialog = new Dialog(ctx, R.style.dialogTheme);
            LayoutInflater inflater = LayoutInflater.from(ctx);
            View layout = inflater.inflate(R.layout.edit_text_dialog, null);
            TextView commTitle = layout.findViewById(R.id.title);
            TextView subTitleView = layout.findViewById(R.id.subTitle);
            final EditText editText = layout.findViewById(R.id.content);
            Button positiveButton = layout.findViewById(R.id.positiveButton);
            Button negativeButton = layout.findViewById(R.id.negativeButton);

            subTitleView.setTextColor(AppConfig.getInstance().getColor("fixed_black"));
            editText.setBackgroundColor(AppConfig.getInstance().getColor("fixed_white"));


            positiveButton.setText(positiveBtnStr);
            negativeButton.setText(negativeBtnStr);
            // Not cancelable, so back and outside touches do nothing and the dialog ends only
            // through one of the two buttons. Each button reports to the listener.
            dialog.setCancelable(false);
            dialog.setContentView(layout);
            dialog.show();

            commTitle.setText(title);
            // The subtitle view is made visible only when there is text. Otherwise it keeps
            // whatever visibility the layout gives it.
            if (!TextUtils.isEmpty(subTitle)) {
                subTitleView.setVisibility(View.VISIBLE);
                subTitleView.setText(subTitle);
            }
            editText.setHint(placeHolder);
            editText.setText(content);

            // -1 is the marker for "no override". Any other value is passed straight to
            // EditText.setInputType.
            if (inputType != -1) {
                editText.setInputType(inputType);
            }

            negativeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onNegativeCLick();
                    }
                }
            });

            positiveButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    if (listener != null) {
                        // Reads the field's current text as the user leaves it, which may differ
                        // from the initial content.
                        listener.onPositiveClick(editText.getEditableText().toString());
                    }
                }
            });
        }
    }

    public static void showPermissionIntentDialog(final Context ctx, String message) {

        if (!AppUtils.isActivityFinished(ctx)) {

            final Dialog dialog = new Dialog(ctx, R.style.dialogTheme);
            LayoutInflater inflater = LayoutInflater.from(ctx);
            View layout = inflater.inflate(R.layout.two_button_dialog, null);
            TextView commTitle = layout.findViewById(R.id.title);
            TextView commContent = layout.findViewById(R.id.content);
            Button settingBtn = layout.findViewById(R.id.positiveButton);
            Button cancelBtn = layout.findViewById(R.id.negativeButton);
            // Reuses the two-button layout with fixed labels: settings on the positive button,
            // cancel on the negative one.
            settingBtn.setText(AppConfig.getInstance().getStringId("g_setting"));
            cancelBtn.setText(AppConfig.getInstance().getStringId("g_cancel"));

            dialog.setContentView(layout);
            dialog.show();
            commTitle.setText(AppConfig.getInstance().getStringId("g_hint"));
            commContent.setText(message);

            cancelBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            settingBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    // Opens the system details page for this app's own package, where the user can
                    // grant permissions by hand.
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", ctx.getPackageName(), null);
                    intent.setData(uri);
                    ctx.startActivity(intent);
                }
            });
        }
    }

    public static void showContactDialog(final Context ctx, FeedbackAttribute feedbackAttr) {

        if (!AppUtils.isActivityFinished(ctx)) {

            // Form-list dialog that closes only through its single button, which is labelled
            // cancel.
            final FormDialog dialog = new FormDialog(ctx);
            dialog.getBinding().confirmButton.setText(ctx.getString(AppConfig.getInstance().getStringId("g_cancel")));
            dialog.setCancelable(false);
            dialog.getBinding().dialogTitle.setText(ctx.getString(AppConfig.getInstance().getStringId("feedback_a_title")));
            dialog.getBinding().confirmButton.setOnClickListener(v -> dialog.dismiss());

            FormAdapter adapter = new FormAdapter();

            // Each contact option is added only when its value is non-empty, with a 1dp light-gray
            // divider above it. With neither phone nor email present, the list stays empty and
            // only the cancel button shows.
            if (!TextUtils.isEmpty(feedbackAttr.getPhone())) {
                LabelField cell1 = createHeaderItem(ctx);
                cell1.getLabel().setOnClickListener(v -> {
                    // The form dialog is dismissed first, then the separate call-confirmation
                    // dialog opens.
                    dialog.dismiss();
                    showPhoneCallDialog(ctx, feedbackAttr.getPhone());
                });
                cell1.setLabelTextRes(AppConfig.getInstance().getStringId("feedback_a_callcustomerservice"));
                adapter.addItem(new DividerField(ctx).setHeight(AppUtils.dpToPx(ctx, 1)).setDividerColor(ContextCompat.getColor(ctx, AppConfig.getInstance().getColorId("fixed_light_gray"))));
                adapter.addItem(cell1);
            }

            if (!TextUtils.isEmpty(feedbackAttr.getEmail())) {
                LabelField cell2 = createHeaderItem(ctx);
                cell2.getLabel().setOnClickListener(v -> {
                    dialog.dismiss();
                    // Hands the address and subject to AppUtils.sendEmail after closing the
                    // dialog.
                    AppUtils.sendEmail(ctx, feedbackAttr.getEmail(), feedbackAttr.getEmailSubject());
                });
                cell2.setLabelTextRes(AppConfig.getInstance().getStringId("feedback_a_email"));
                adapter.addItem(new DividerField(ctx).setHeight(AppUtils.dpToPx(ctx, 1)).setDividerColor(ContextCompat.getColor(ctx, AppConfig.getInstance().getColorId("fixed_light_gray"))));
                adapter.addItem(cell2);
            }

            dialog.getBinding().dialogForm.setAdapter(adapter);
            dialog.show();
        }
    }
    public static Dialog showFormDialog(Context ctx, String title, String positiveBtnText, List<FormField> list) {
        // No listener: the button just dismisses the dialog.
        return showFormDialog(ctx, title, positiveBtnText, list, null);
    }
    public static Dialog showFormDialog(Context ctx, String title, String positiveButtonText, List<FormField> list, OnClickListener positiveBtnOnClickListener){
        // The dialog is created and returned even when the activity is finished, but in that case
        // it is never shown and its button has no handler.
        FormDialog dialog = new FormDialog(ctx);
        dialog.getBinding().confirmButton.setText(positiveButtonText);
        dialog.setCancelable(false);
        if(!AppUtils.isActivityFinished(ctx)){
            dialog.show();
            dialog.getBinding().dialogTitle.setText(title);
            dialog.getBinding().confirmButton.setOnClickListener(v -> {
                dialog.dismiss();
                if (positiveBtnOnClickListener != null) {
                    positiveBtnOnClickListener.onClick(dialog.getBinding().confirmButton);
                }
            });

            FormAdapter formAdapter = new FormAdapter();
            // Fields are added in list order, and that order is the order they appear in the
            // dialog.
            for (FormField formField : list) {
                formAdapter.addItem(formField);
            }
            dialog.getBinding().dialogForm.setAdapter(formAdapter);
            // refresh runs after the adapter is attached, so the list draws the fields that were
            // just added.
            formAdapter.refresh();
            return dialog;
        }
        return dialog;
    }

    public static String getFormEmptyErrorMessage(FormAdapter adapter) {
        StringBuilder errorBuilder = new StringBuilder();
        // Only the rows whose check fails are listed; the others report an empty or null error.
        List<FormField> items = ListStream.of(AppUtils.filterByType(adapter.getItems(), FormField.class))
                .filter(item -> !TextUtils.isEmpty(item.getErrorMsg())).toList();
        ListStream.of(items)
                .forEachIndexed((idx, item) -> {
                    errorBuilder.append(item.getErrorMsg());
                    // Joins with newlines and no trailing newline. Errors "A" and "B" give "A\nB",
                    // and no failing rows give "".
                    if (idx != items.size() - 1) {
                        errorBuilder.append("\n");
                    }
                });
        return errorBuilder.toString();
    }

    /**
     * Return display date format by string.
     * @param ctx
     * @param dateString
     * @return date formatted by destFormat, or empty string when parsing fails.
     */
    public static String getDisplayDateFromResponse(Context ctx, String dateString, SimpleDateFormat destFormat) {
        try {
            // Parses with the app's response date format from FormatUtils and re-formats with
            // destFormat. Text that fails to parse yields "" instead of an exception.
            return destFormat.format(FormatUtils.createDateFormat(ctx).parse(dateString));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * 去除 value為空字串或null 的KeyValueBean
     */
    public static List<KeyValueBean> filterEmptyValueMeta(List<KeyValueBean> keyValueBeanList) {
        // Keeps the original order of the entries that remain. Entries whose value is null or
        // empty are dropped.
        return ListStream.of(keyValueBeanList)
                .filter(keyValueBean -> !TextUtils.isEmpty(keyValueBean.getValue()))
                .toList();
    }

    /**
     * 沒填輸入欄   提示訊息
     * @return               message
     */
    public static String getItemEmptyErrorText(Context context, int stringId) {
        // A stringId of 0 yields "". Any other id is resolved and substituted into the
        // g_e_emptyform message.
        return stringId != 0 ? context.getString(AppConfig.getInstance().getStringId("g_e_emptyform"), context.getString(stringId)) : "";
    }
    public static String getItemEmptyErrorText(Context context, String text) {
        // Same message built from literal label text. There is no zero-id check on this path.
        return context.getString(AppConfig.getInstance().getStringId("g_e_emptyform"), text);
    }
    /**
     * uncheck 條款  提示訊息
     * @return                   message
     */
    public static String getTermUncheckErrorText(Context context, int stringId) {
        // A stringId of 0 yields "". Any other id fills the g_e_formtermcheck message.
        return stringId != 0 ?  context.getString(AppConfig.getInstance().getStringId("g_e_formtermcheck"), context.getString(stringId)) : "";
    }
    public static String getTermUncheckErrorText(Context context, String text) {
        return context.getString(AppConfig.getInstance().getStringId("g_e_formtermcheck"), text);
    }

    public static String getThousandFormat(int num) {
        // Groups by thousands using the default locale's separator: with a comma separator,
        // 1234567 becomes "1,234,567" and -1234 becomes "-1,234".
        DecimalFormat df = new DecimalFormat("#,###");
        return df.format(num);
    }
    /**
     * 判断身份证的合法性
     *
     * @param id 身份证号码
     * @return true合法,反之
     */
    public static boolean isIdNumberValid(String id) {
        boolean blnReturn = false;
        //假如输入的ID格式不正确
        if(id.length() != 10){
            // Only exactly ten characters pass this check. A null id throws NullPointerException
            // at the length call.
            return false;
        }

        // A letter's position in this string plus 10 is its two-digit code, so 'A' maps to 10 and
        // 'B' to 11.
        String ALPHANUMERIC = "ABCDEFGHJKLMNPQRSTUVXYWZIO";
        char[] chrID = id.toCharArray();
        int[] intData = new int[chrID.length];
        // The first character must be one of the listed upper-case letters and the second must be
        // '1' or '2'. Anything else returns false.
        if((ALPHANUMERIC.indexOf(chrID[0]) != -1) && ((chrID[1] == '1') || (chrID[1] == '2'))){
            intData[0] = ALPHANUMERIC.indexOf(chrID[0]) + 10;
            // 字母代碼的十位數直接加總，個位數留作第一個乘權數字
            int sum = intData[0] / 10;
            intData[0] %= 10;
            for(int i=1;i<10; i++) {
                // Subtracting 48, the code of '0', turns each digit character into its numeric
                // value.
                intData[i] = chrID[i] - 48;
            }
            for(int i = 0; i < 9; i++) {
                // Weights run 9 down to 1 over indices 0 to 8, and index 9 is the check digit.
                // Example "A123456789": the letter adds 1 + 0*9, digits 1 to 8 weighted 8 down to
                // 1 add 120, sum = 121, and (10 - 1) % 10 = 9 matches the final 9.
                intData[i] *= (9 - i);
                sum += intData[i];
            }

            // The outer % 10 maps a sum ending in 0 to a check digit of 0 instead of 10.
            if(((10 - (sum % 10)) % 10 == intData[9])) {
                blnReturn = true;
            }
        }

        return blnReturn;
    }

    /**
     * 統編驗證正確性
     */
    public static boolean isValidCompanyId(String source) {
        Pattern p = Pattern.compile("");
        Matcher matcher = p.matcher(source);

        if (!matcher.matches()) {
            return false;
        }

        int[] BaseStandard = new int[] {};

        int sum = 0;
        //八個數字乘上 BaseStandard
        for (int pos = 0; pos < 8; pos++) {
            // Each of the first eight characters is parsed as a single digit.
            String s = source.substring(pos, pos + 1);
            //最終你拿到的m值 大於或等於10時，需要將個位與十位拆開並且加起來。比如說：1*14時，則需得14/10=1是為十位，餘數4個位，則m=1+4即5
            int m = Integer.parseInt(s) * BaseStandard[pos];

            int mm1 = m % 10; //個位數
            // m has already lost its ones digit, so dividing by 10 leaves the tens. For m = 18:
            // mm1 = 8 and mm2 = 1, adding 9 to sum.
            int mm2 = (m - mm1) / 10; //十位數

            sum += mm1 + mm2;
        }

        //去尾數 餘數為0則為True
        int remainder = sum % 10;
        boolean isTrue = false;
        if (remainder == 0) {
            isTrue = true;

        } else if (TextUtils.equals(source.substring(6, 7), "7") && remainder == 9) {
            //第七位數為7時，餘數為9亦成立
            isTrue = true;
        }

        return isTrue;
    }

    public static String getImageDimenRatio(FeatureImage feature) {
        // 圖片寬高比
        return String.format("", feature.getWidth(), feature.getHeight());
    }

    public static void rateApp(Context ctx, String uri) {
        // Null or empty uri does nothing. Any exception from parsing or from startActivity, for
        // example when no app handles the link, is swallowed silently.
        if (!TextUtils.isEmpty(uri)) {
            try {
                Uri playStoreUri = Uri.parse(uri);
                Intent goToPlayStore = new Intent(Intent.ACTION_VIEW, playStoreUri);
                ctx.startActivity(goToPlayStore);
            } catch (Exception e) {
            }
        }
    }
}

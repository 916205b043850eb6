/*
 * Holds one shared configuration for the process, reached through getInstance and its static
 * aliases. init must run first: it stores the application context, which nearly every other method
 * reads, then runs the API initializer and releases the tasks queued by runWhenReady. The settings
 * helpers are created on first use and kept, apart from the forms helper. The name-based lookups
 * turn resource names into IDs or color values for Colors, ColorScheme and Theme, which call back
 * into this singleton for every color. Many methods are plain aliases that return the same object
 * or value as one underlying method.
 */
package appconfig;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixvovo.mmrmbase.common.BuildConfigManager;
import com.ixvovo.mmrmbase.helper.AndroidLocalConfigHelper;
import com.ixvovo.mmrmbase.helper.ButtonHelper;
import com.ixvovo.mmrmbase.helper.FormsHelper;
import com.ixvovo.mmrmbase.helper.ImagesHelper;
import com.ixvovo.mmrmbase.helper.InformationHelper;
import com.ixvovo.mmrmbase.helper.LocalConfigHelper;
import com.ixvovo.mmrmbase.helper.ResourceHelper;
import com.ixvovo.mmrmbase.helper.SchemeHelper;
import com.ixvovo.mmrmbase.helper.SearchHelper;

import app.theme.ThemeColors;

import java.util.ArrayList;
import java.util.List;

import config.AppCreateEvent;
import settings.SettingsStore;
import tw.com.beyondplaza.vip.R;
import app.strings.ResourceHelper2;

/**
 * Process-wide app configuration: the server URL, the settings helpers and the look-up of
 * resources by name. Tasks handed to runWhenReady wait until init has run; init runs the API
 * initializer first, so every client is set up before the waiting tasks start.
 */
public class AppConfig {

    /**
     * volatile makes any thread that sees the instance also see it fully constructed, which the
     * double-checked locking in getInstance relies on.
     */
    private static volatile AppConfig instance;

    /**
     * Null until init runs; every method that reads it throws NullPointerException if it is called
     * earlier.
     */
    private Context context;
    /**
     * Set once by init and never cleared, so runWhenReady queues tasks only before the first init.
     */
    private boolean ready;
    private Runnable apiInitializer;
    /**
     * Tasks waiting for init, in call order; neither this list nor ready is guarded by a lock, so
     * runWhenReady and init need to be called from the same thread.
     */
    private final List<Runnable> pendingTasks = new ArrayList<>();
    private final List<AppCreateListener> appCreateListeners = new ArrayList<>();
    /**
     * getPreferenceName puts this in front of preference and config names.
     */
    private String systemPrefix = "";

    private LocalConfigHelper localConfigHelper;
    private AndroidLocalConfigHelper androidLocalConfigHelper;
    private ImagesHelper imagesHelper;
    private ButtonHelper buttonHelper;
    private FormsHelper formsHelper;
    private InformationHelper informationHelper;
    private SearchHelper searchHelper;
    private ThemeColors themeColors;
    private final ColorScheme colorScheme = new ColorScheme();
    private final Colors colors = new Colors();
    private final Theme theme = new Theme();

    public static AppConfig getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    // region Start

    public interface InitListener {
        void onInitComplete(Context context, Bundle bundle);
    }

    public interface AppCreateListener {
        void onAppCreate(AppCreateEvent event);
    }

    /**
     * Only init runs this initializer, so it must be set before init to take effect.
     */
    public void setApiInitializer(Runnable apiInitializer) {
        this.apiInitializer = apiInitializer;
    }

    /**
     * Sets the build values, runs the API initializer, then the tasks that were waiting for init,
     * in the order they were given.
     */
    public void init(Application application, boolean isDebug, String buildType, String versionName, InitListener listener) {
        context = application.getApplicationContext();
        ResourceHelper2.getInstance().init(application);
        BuildConfigManager.init(isDebug, buildType, versionName);
        if (apiInitializer != null) {
            apiInitializer.run();
        }
        // ready is set before the queued tasks run, so a task that itself calls runWhenReady runs
        // at once instead of being queued after the list has already been drained.
        ready = true;
        // The queue is copied and cleared before running, so the loop never iterates a list that
        // changes under it, and a second init finds nothing left to run.
        List<Runnable> tasks = new ArrayList<>(pendingTasks);
        pendingTasks.clear();
        for (Runnable task : tasks) {
            task.run();
        }
        if (listener != null) {
            // The listener always gets a new, empty Bundle.
            listener.onInitComplete(context, new Bundle());
        }
    }

    /**
     * Runs the task at once when init has already run, else keeps it until init.
     */
    public void runWhenReady(Runnable task) {
        if (ready) {
            task.run();
        } else {
            // Kept in order; init later runs the tasks in that same order.
            pendingTasks.add(task);
        }
    }

    /**
     * True while init has not run: the app has no configuration to start with.
     */
    public boolean shouldExit() {
        return !ready;
    }

    /**
     * Opens the scheme a new intent carries: the "link" extra first, else the intent data.
     */
    public void handleNewIntent(Context context, Intent intent, SchemeHelper.SchemeLoadListener listener) {
        if (intent == null) {
            return;
        }
        String schemeUrl = null;
        Bundle bundle = intent.getExtras();
        // When the "link" key exists but maps to null, the intent data is not consulted, schemeUrl
        // stays null and nothing is opened.
        if (bundle != null && bundle.containsKey("link")) {
            schemeUrl = bundle.getString("link");
        } else if (intent.getData() != null) {
            schemeUrl = intent.getData().toString();
        }
        // Null and empty URLs both skip openScheme.
        if (!TextUtils.isEmpty(schemeUrl)) {
            SchemeHelper.openScheme(context, schemeUrl, listener);
        }
    }

    public Context getContext() {
        return context;
    }

    public Context getApiUrl() {
        return context;
    }

    // endregion

    // region Server

    /**
     * The URL saved in the settings store (debug menu, or a start/test override) comes before the
     * built-in api_url.
     */
    public String getServerUrl() {
        String url = SettingsStore.getServerUrl(context);
        // A null or empty stored URL falls back to the api_url string, so clearing the stored
        // value restores the built-in server.
        return TextUtils.isEmpty(url) ? context.getString(R.string.api_url) : url;
    }

    public String getBaseUrl() {
        return getServerUrl();
    }

    /**
     * The TS wallet goes through the relay (relay/send_payload) of the app's own server.
     */
    public String getTSWalletServerUrl() {
        return getServerUrl();
    }


    public String getAppId() {
        return getServerUrl();
    }

    public String getApiKey() {
        return getServerUrl();
    }

    public String getAppKey() {
        return getServerUrl();
    }

    public String getAppInfo() {
        return getServerUrl();
    }

    public String getApiConfig() {
        return getServerUrl();
    }

    public String getSystemPrefix() {
        return getServerUrl();
    }

    // endregion

    // region Listeners: each module resets its API client when the server changes

    public void addAppCreateListener(AppCreateListener listener) {
        // Every add alias below ends here; the list keeps duplicates, so adding one listener twice
        // stores it twice.
        appCreateListeners.add(listener);
    }

    public void setAppCreateListener(AppCreateListener listener) {
        addAppCreateListener(listener);
    }

    public void addConfigListener(AppCreateListener listener) {
        addAppCreateListener(listener);
    }

    public void addEventListener(AppCreateListener listener) {
        addAppCreateListener(listener);
    }

    public void subscribe(AppCreateListener listener) {
        addAppCreateListener(listener);
    }

    public void addListener(AppCreateListener listener) {
        addAppCreateListener(listener);
    }

    public void addServerUrlChangeListener(AppCreateListener listener) {
        addAppCreateListener(listener);
    }

    public void addOnConfigChangedListener(AppCreateListener listener) {
        addAppCreateListener(listener);
    }

    public void addTokenChangeListener(AppCreateListener listener) {
        addAppCreateListener(listener);
    }

    public void addAppCreateEvent(AppCreateListener listener) {
        addAppCreateListener(listener);
    }

    // endregion

    // region Preferences

    public String getPreferenceName(String name) {
        // Plain concatenation, e.g. a prefix "x_" with "information" gives "x_information".
        return systemPrefix + name;
    }

    public String getPreferencesName(String name) {
        return getPreferenceName(name);
    }

    public String getPrefsName(String name) {
        return getPreferenceName(name);
    }

    public String getPrefKey(String name) {
        return getPreferenceName(name);
    }

    public String withPrefix(String name) {
        return getPreferenceName(name);
    }

    public String getPrefsPrefix() {
        return systemPrefix;
    }

    public String getLocalConfigKey() {
        return getPreferenceName("local_config");
    }

    public String getLocalConfigPath() {
        return getLocalConfigKey();
    }

    public String getLocalConfigFileName() {
        return getLocalConfigKey();
    }

    // endregion

    // region Settings helpers

    public LocalConfigHelper getSettings() {
        // Built on the first call with the class name from local_config_class and the prefixed
        // "local_config" key, then reused by all the aliases below. There is no lock, so
        // concurrent first calls can each build one.
        if (localConfigHelper == null) {
            localConfigHelper = new LocalConfigHelper(context, context.getString(R.string.local_config_class), getLocalConfigKey());
        }
        return localConfigHelper;
    }

    public LocalConfigHelper getLocalConfigHelper() {
        return getSettings();
    }

    public LocalConfigHelper getConfig() {
        return getSettings();
    }

    public LocalConfigHelper getStoreConfig() {
        return getSettings();
    }

    public LocalConfigHelper getFeatureConfig() {
        return getSettings();
    }

    public LocalConfigHelper getAppSettings() {
        return getSettings();
    }

    public LocalConfigHelper getSetting() {
        return getSettings();
    }

    public LocalConfigHelper getAppSetting() {
        return getSettings();
    }

    public LocalConfigHelper getStyleConfig() {
        return getSettings();
    }

    public LocalConfigHelper getStyleSetting() {
        return getSettings();
    }

    public LocalConfigHelper getRemoteConfig() {
        return getSettings();
    }

    public LocalConfigHelper getDisplayConfig() {
        return getSettings();
    }

    public LocalConfigHelper getBrandSetting() {
        return getSettings();
    }

    public LocalConfigHelper getMemberCardConfig() {
        return getSettings();
    }

    public LocalConfigHelper getMemberConfig() {
        return getSettings();
    }

    public LocalConfigHelper getFeatureSettings() {
        return getSettings();
    }

    public LocalConfigHelper getMissionSetting() {
        return getSettings();
    }

    public LocalConfigHelper getLayoutConfig() {
        return getSettings();
    }

    public LocalConfigHelper getUiConfig() {
        return getSettings();
    }

    public AndroidLocalConfigHelper getFontConfig() {
        if (androidLocalConfigHelper == null) {
            // Like getSettings, created once, using the class name from
            // android_local_config_class.
            androidLocalConfigHelper = new AndroidLocalConfigHelper(context.getString(R.string.android_local_config_class));
        }
        return androidLocalConfigHelper;
    }

    public ImagesHelper getImagesHelper() {
        if (imagesHelper == null) {
            // The image, button and search helpers each read their named asset file once and then
            // keep the helper.
            imagesHelper = new ImagesHelper(context, "Images.json.txt");
        }
        return imagesHelper;
    }

    public ButtonHelper getButtonHelper() {
        if (buttonHelper == null) {
            buttonHelper = new ButtonHelper(context, "Buttons.json.txt");
        }
        return buttonHelper;
    }

    public ButtonHelper getPageConfig() {
        return getButtonHelper();
    }

    public ButtonHelper getButtonConfig() {
        return getButtonHelper();
    }

    public ButtonHelper getButtonSetting() {
        return getButtonHelper();
    }

    /**
     * Read afresh on each call: the register screens insert the server's terms into the sections
     * they get, so a kept copy would carry one screen's terms into the next.
     */
    public FormsHelper getFormsHelper() {
        // The field only holds the latest helper; every call replaces it.
        formsHelper = new FormsHelper(context, "Forms.json.txt");
        return formsHelper;
    }

    public InformationHelper getInformationHelper() {
        if (informationHelper == null) {
            // The name is computed with the prefix at the first call and kept with the helper.
            informationHelper = new InformationHelper(context, getPreferenceName("information"));
        }
        return informationHelper;
    }

    public InformationHelper getInformationConfig() {
        return getInformationHelper();
    }

    public SearchHelper getSearchConfig() {
        if (searchHelper == null) {
            searchHelper = new SearchHelper(context, "Search.json.txt");
        }
        return searchHelper;
    }

    public SearchHelper getSearchSetting() {
        return getSearchConfig();
    }

    public SearchHelper getUserData() {
        return getSearchConfig();
    }

    public SearchHelper getConfigData() {
        return getSearchConfig();
    }

    public SearchHelper getPromotionInformation() {
        return getSearchConfig();
    }

    /**
     * The theme colors, looked up by name under the current system's prefix.
     */
    public ThemeColors getThemeColors() {
        if (themeColors == null) {
            // Created on the first call and reused afterwards.
            themeColors = new ThemeColors();
        }
        return themeColors;
    }

    public Theme getTheme() {
        return theme;
    }

    public Theme getThemeSetting() {
        return theme;
    }

    public Theme getColorTheme() {
        return theme;
    }

    public Theme getColorConfig() {
        return theme;
    }

    public Theme getViewConfig() {
        return theme;
    }

    public Theme getButtonColors() {
        return theme;
    }

    public Theme getBackgroundStyle() {
        return theme;
    }

    public Theme getStyle() {
        return theme;
    }

    public ColorScheme getColorScheme() {
        return colorScheme;
    }

    public Colors getColors() {
        return colors;
    }

    // endregion

    // region Resources by name (0 when the app has no resource of that name)

    public int getStringId(String name) {
        // ResourceHelper does the name-to-ID search for the given resource type.
        return ResourceHelper.getId(context, name, "string");
    }

    public int getStringResId(String name) {
        return getStringId(name);
    }

    public int getStringRes(String name) {
        return getStringId(name);
    }

    public int getStringKey(String name) {
        return getStringId(name);
    }

    public int getStringText(String name) {
        return getStringId(name);
    }

    public int getStringValue(String name) {
        return getStringId(name);
    }

    public int getString(String name) {
        return getStringId(name);
    }

    public int getText(String name) {
        return getStringId(name);
    }

    public int getLocalizedString(String name) {
        return getStringId(name);
    }

    public int getConfigValue(String name) {
        return getStringId(name);
    }

    public int stringResId(String name) {
        return getStringId(name);
    }

    public int getResId(String name) {
        return getStringId(name);
    }

    /**
     * The int is boxed here; the int-returning aliases below unbox it again.
     */
    public Integer getColorId(String name) {
        return ResourceHelper.getId(context, name, "color");
    }

    public Integer getColorResId(String name) {
        return getColorId(name);
    }

    public Integer getColorRes(String name) {
        return getColorId(name);
    }

    public int getColorResource(String name) {
        return getColorId(name);
    }

    public int colorResId(String name) {
        return getColorId(name);
    }

    /**
     * The color value itself, for setTextColor and the like.
     */
    public Integer getColor(String name) {
        // Resources.getColor with a theme argument needs API 23. A name with no color resource
        // gives ID 0, which this call rejects with Resources.NotFoundException. The null theme
        // means no theme attributes are resolved.
        return context.getResources().getColor(getColorId(name), null);
    }

    public Integer color(String name) {
        return getColor(name);
    }

    public Integer colorValue(String name) {
        return getColor(name);
    }

    public Integer getColorValue(String name) {
        return getColor(name);
    }

    /**
     * Images are drawables here; a name found only among the mipmaps is taken from there.
     */
    public int getDrawableId(String name) {
        int id = ResourceHelper.getId(context, name, "drawable");
        // A drawable wins over a mipmap of the same name; e.g. a name found only as a mipmap gets
        // 0 from the drawable search and then the mipmap ID.
        return id != 0 ? id : ResourceHelper.getMipmapId(context, name);
    }

    public int getDrawableResId(String name) {
        return getDrawableId(name);
    }

    public int getDrawableRes(String name) {
        return getDrawableId(name);
    }

    public int getDrawableResource(String name) {
        return getDrawableId(name);
    }

    public int drawableResId(String name) {
        return getDrawableId(name);
    }

    public int getDrawable(String name) {
        return getDrawableId(name);
    }

    public int getImage(String name) {
        return getDrawableId(name);
    }

    public int getImageId(String name) {
        return getDrawableId(name);
    }

    public int getImageRes(String name) {
        return getDrawableId(name);
    }

    public int getImageResId(String name) {
        return getDrawableId(name);
    }

    public int getImageResource(String name) {
        return getDrawableId(name);
    }

    public int getImageName(String name) {
        return getDrawableId(name);
    }

    /**
     * A name used both as a background and as a text color: a color of that name comes first,
     * then a drawable.
     */
    public int getResourceId(String name) {
        // When a color and a drawable share the name, the color ID is returned; callers must check
        // the resource type to know which one they got.
        int id = getColorId(name);
        return id != 0 ? id : getDrawableId(name);
    }

    // endregion

    public static AppConfig theme() {
        // All three static aliases return the same singleton as getInstance.
        return getInstance();
    }

    public static AppConfig getResourceHelper() {
        return getInstance();
    }

    public static AppConfig get() {
        return getInstance();
    }
}

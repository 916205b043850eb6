/*
 * Immutable: the server URL and system prefix are fixed in the constructor, and nothing can change
 * them afterwards, so a receiver may keep the event.
 */
package config;

/**
 * Sent to the modules when the app switches server: the new server URL and the system prefix
 * that names the preferences of that server.
 */
public class AppCreateEvent {
    /**
     * Neither value is checked for null; receivers get back exactly what the sender passed.
     */
    private final String serverUrl;
    private final String systemPrefix;

    public AppCreateEvent(String serverUrl, String systemPrefix) {
        this.serverUrl = serverUrl;
        this.systemPrefix = systemPrefix;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getUrl() {
        return serverUrl;
    }

    public String getBaseUrl() {
        return serverUrl;
    }

    public String getApiUrl() {
        return serverUrl;
    }

    public String getApiKey() {
        return serverUrl;
    }

    public String getAppVersion() {
        return serverUrl;
    }

    public String getRcId() {
        return serverUrl;
    }

    public String getToken() {
        return serverUrl;
    }

    public String getSystemPrefix() {
        return systemPrefix;
    }
}

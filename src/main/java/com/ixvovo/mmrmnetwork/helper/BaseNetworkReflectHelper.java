/*
 * Base for an app-specific helper that supplies the app id, version, keys and device UUID. It also
 * adds an OkHttp interceptor that gives each request a JSON content type, zh-TW language, app and
 * device headers, and its own User-Agent. Subclasses supply the abstract values, and EncryptHelper
 * loads a subclass by class name to get the params key.
 */
package com.ixvovo.mmrmnetwork.helper;

import android.content.Context;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseNetworkReflectHelper {

  public abstract String getAppId();

  public abstract String getApplicationID();

  public abstract String getApplicationVersion();

  public abstract String getBodyKey();

  public abstract String getDeviceUUID();

  public abstract String getParamsKey();

  public OkHttpClient.Builder getOkHttpClientBuilder(Context context, OkHttpClient.Builder builder) {
    // Each call adds another interceptor to the builder, so calling it twice on one builder adds
    // the headers twice.
    builder.addInterceptor(chain -> {

          Request request = chain.request();

          // Joins the application id, version and escaped system agent with slashes; for example,
          // parts a, 1.0 and Dalvik x give "a/1.0/Dalvik x".
          String userAgent = String.format("%s/%s/%s", getApplicationID(), getApplicationVersion(), getUserAgent());

          Request newRequest = request.newBuilder()
              .addHeader("Content-Type", "application/json")
              .addHeader("Accept-Language", "zh-TW")
              .addHeader("app-id", getAppId())
              .addHeader("device-uuid", getDeviceUUID())
              .removeHeader("User-Agent") // <-- remove
              .addHeader("User-Agent", userAgent) // <-- add
              .build();

          return chain.proceed(newRequest);
        }
    );
    return builder;
  }

  public boolean isAPICacheDisable() {
    return false;
  }

  private String getUserAgent() {

    String userAgent = System.getProperty("http.agent");

    StringBuffer sb = new StringBuffer();

    for (int i = 0, length = userAgent.length(); i < length; i++) {

      char c = userAgent.charAt(i);

      if (c <= '\u001f' || c >= '\u007f') {
        sb.append(String.format("\\u%04x", (int) c));
      } else {
        sb.append(c);
      }
    }

    return sb.toString();
  }
}

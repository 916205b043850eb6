/*
 * Base for API clients that builds Retrofit instances over an OkHttpClient configured from values
 * supplied by subclasses: the base URL, the read timeout in seconds and whether HTTPS is used.
 * Each client carries an interceptor that, when observers are registered, records the request's
 * URL, path, method and body along with the response's code, message and body, and hands both to
 * every RequestEventObserver. For HTTPS it installs an SSL context backed by the platform's
 * default trust manager, plus the platform default hostname verifier. Each call to retrofitBuilder
 * or baseRetrofitBuilder creates a new OkHttpClient.
 */
package com.ixvovo.wmaapikit.network;

import event.RequestEventData;
import event.ResponseEventData;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import observer.RequestEventObserver;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseApiClient {

    /**
     * The interceptor reads this list on every request, so observers added after a client is built
     * still receive that client's later events.
     */
    private List<RequestEventObserver> requestEventObservers = new ArrayList<>();

    protected abstract String getServerUrl();

    /**
     * read timeout in seconds
     */
    protected abstract int getTimeOut();

    /**
     * whether the server uses https
     */
    protected abstract boolean isHttps();

    /**
     * retrofit builder with gson converter and rxjava call adapter
     */
    protected Retrofit.Builder retrofitBuilder() {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(getServerUrl())
                .client(okhttpBuilder().build());
    }

    /**
     * retrofit builder without converter or call adapter
     */
    protected Retrofit.Builder baseRetrofitBuilder() {
        return new Retrofit.Builder()
                .baseUrl(getServerUrl())
                .client(okhttpBuilder().build());
    }

    protected OkHttpClient.Builder okhttpBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(getTimeOut(), TimeUnit.SECONDS);
        builder.addInterceptor(chain -> interceptRequest(chain));
        if (isHttps()) {
            try {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trusted
                // certificates.
                trustManagerFactory.init((KeyStore) null);
                // The first trust manager is cast to X509TrustManager because OkHttp's
                // sslSocketFactory takes one together with the socket factory.
                X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
                SSLContext sc = SSLContext.getInstance("SSL");
                sc.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                builder.sslSocketFactory(sc.getSocketFactory(), trustManager);
                builder.hostnameVerifier((hostname, session) -> verifyHostname(hostname, session));
            } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
                e.printStackTrace();
            }
        }
        return builder;
    }

    private Response interceptRequest(Interceptor.Chain chain) throws IOException {
        // With no observers the request passes straight through and no body is read.
        if (!requestEventObservers.isEmpty()) {
            // request
            Request request = chain.request();
            RequestEventData requestEventData = new RequestEventData();
            String url = request.url().url().toString();
            requestEventData.setUrl(url);
            // The path is the URL with the base URL's length cut off, which assumes the URL starts
            // with getServerUrl(); a 20-character base and a 27-character URL leave its last 7
            // characters.
            requestEventData.setPath(url.substring(getServerUrl().length()));
            requestEventData.setMethod(request.method());
            requestEventData.setBody(getRequestBody(request));

            // response
            Response response = chain.proceed(request);
            // newBuilder().build() copies the response while keeping the same body, which is read
            // for the event and then returned to the chain.
            Response newResponse = response.newBuilder().build();
            ResponseEventData responseEventData = new ResponseEventData();
            responseEventData.setCode(newResponse.code());
            responseEventData.setMessage(newResponse.message());
            responseEventData.setBody(getResponseBody(newResponse));

            for (RequestEventObserver observer : requestEventObservers) {
                observer.onRequestEvent(requestEventData, responseEventData);
            }
            return newResponse;
        }
        return chain.proceed(chain.request());
    }

    private static String getRequestBody(Request request) {
        final Request copy = request.newBuilder().build();
        if (copy.body() != null) {
            try {
                final Buffer buffer = new Buffer();
                // Writing the body into an in-memory buffer lets it be read as UTF-8; any
                // exception while writing yields an empty string.
                copy.body().writeTo(buffer);
                return buffer.readUtf8();
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    private static String getResponseBody(Response response) {
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            BufferedSource source = responseBody.source();
            try {
                // Buffers the whole body, then reads a clone of the buffer so the original stays
                // unread for the code that consumes the returned response.
                source.request(Long.MAX_VALUE);

                return source.buffer().clone().readString(Charset.forName("utf-8"));
            } catch (IOException e) {
                return "";
            }
        }
        return "";
    }

    private static boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    public void addRequestEventObserver(RequestEventObserver requestEventObserver) {
        requestEventObservers.add(requestEventObserver);
    }

}

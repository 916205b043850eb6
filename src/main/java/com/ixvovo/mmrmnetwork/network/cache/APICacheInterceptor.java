/*
 * Builds an OkHttp interceptor that answers some requests from an in-memory cache. The last two
 * URL path segments form a key that is looked up in APICachePathList. For listed paths, the
 * request body is read, its Base64 JSON part is decoded, and APICacheMap is queried. A hit returns
 * a synthetic 200 response without any network call. A miss goes to the network and stores the
 * body when the response succeeds.
 */
package com.ixvovo.mmrmnetwork.network.cache;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class APICacheInterceptor {

    private static String getDecryptRequestBody(final String content) {
        // Takes the Base64 JSON part that precedes the "." signature separator
        Pattern pattern = Pattern.compile("\":\"([^|]*)\\.");
        Matcher $Matcher = pattern.matcher(content);
        if ($Matcher.find()) {
            String decodeString = $Matcher.group(1);
            if (!TextUtils.isEmpty(decodeString)) {
                return new String(Base64.decode(decodeString, Base64.NO_WRAP), Charset.forName("utf-8"));
            }
        }
        // If the pattern does not match, the empty result makes APICacheMap skip both lookup and
        // storage.
        return "";
    }

    public static Interceptor getInterceptor() {
        return chain -> {
            Response response;
            HttpUrl $HttpUrl = chain.request().url();
            String url = $HttpUrl.toString();
            String path = "";
            // At least three segments are required. For /v1/brand/search_brand the key is
            // "brand/search_brand", while a URL with only two segments is never cached.
            if ($HttpUrl.pathSize() > 2) {
                path = String.format("%s/%s", $HttpUrl.pathSegments().get($HttpUrl.pathSize() - 2), $HttpUrl.pathSegments().get($HttpUrl.pathSize() - 1));
            }
            if (TextUtils.isEmpty(path) || !APICachePathList.get().contains(path)) {
                response = chain.proceed(chain.request());
            } else {
                String encryptRequestBody = getRequestBodyString(chain.request());
                String requestBody = getDecryptRequestBody(encryptRequestBody);
                // The key uses the full URL string, query included, together with the decoded
                // body.
                String cache = APICacheMap.getInstance().get(url, requestBody);
                if (!TextUtils.isEmpty(cache)) {
                    ResponseBody $ResponseBody = ResponseBody.create(MediaType.parse("application/json"), cache);
                    // The fabricated response carries status 200, HTTP_2 and an empty message, and
                    // never touches the network.
                    return new Response.Builder().body($ResponseBody).code(200).request(chain.request().newBuilder().build()).protocol(Protocol.HTTP_2).message("").build();
                } else {
                    response = chain.proceed(chain.request());
                    // The body is read from a cloned buffer, so the caller can still consume the
                    // response afterwards.
                    String responseBody = getResponseBodyString(response);
                    if (response.isSuccessful() && !TextUtils.isEmpty(responseBody)) {
                        // Only non-empty bodies of successful responses are stored.
                        APICacheMap.getInstance().put(url, requestBody, responseBody);
                    }
                }
            }
            return response;
        };
    }

    private static String getRequestBodyString(final Request request) {
        Request copy = request.newBuilder().build();
        // A request with no body yields "", which leads to a cache miss and no storage.
        if (copy.body() == null) {
            return "";
        }
        try {
            Buffer $Buffer = new Buffer();
            copy.body().writeTo($Buffer);
            return $Buffer.readUtf8();
        } catch (Exception e) {
            return "";
        }
    }

    private static String getResponseBodyString(final Response response) {
        ResponseBody $ResponseBody = response.body();
        if ($ResponseBody != null) {
            BufferedSource $BufferedSource = $ResponseBody.source();
            try {
                // Buffers the entire body so the clone below holds all of it. The clone is decoded
                // as UTF-8 whatever the content type is.
                $BufferedSource.request(Long.MAX_VALUE);
                return $BufferedSource.buffer().clone().readString(Charset.forName("utf-8"));
            } catch (IOException e) {
                return "";
            }
        }
        return "";
    }
}

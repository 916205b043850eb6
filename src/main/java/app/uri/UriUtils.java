/*
 * Builds Uri values by adding encoded path segments and query parameters to a builder copied from
 * an existing Uri. The query methods go through appendPaths with no segments purely to get that
 * copy, then append each map entry in the map's iteration order. toParamMap turns a flat key,
 * value, key, value list into an ordered map suitable for those methods.
 */
package app.uri;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Utilities for {@link Uri}
 */
public final class UriUtils {

    /**
     * Adds query parameters to a {@link Uri.Builder}
     *
     * @param uri The Uri builder
     * @param params The parameters map
     * @return The same builder
     */
    public static Uri.Builder appendQueryParams(final Uri.Builder uri, Map<String, String> params) {
        // Parameters are appended in the map's iteration order, which for a map from toParamMap is
        // the order the pairs were given; Uri.Builder.appendQueryParameter encodes each key and
        // value.
        for (final Map.Entry<String, String> entry : params.entrySet()) {
            uri.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return uri;
    }

    public static Uri withQueryParams(final Uri uri, Map<String, String> params) {
        // appendPaths with no segments just returns uri.buildUpon, so the given uri is left
        // unchanged and a new Uri is built.
        return appendQueryParams(appendPaths(uri), params).build();
    }

    public static Uri parseWithQueryParams(final String baseUrl, final Map<String, String> params) {
        return withQueryParams(Uri.parse(baseUrl), params);
    }

    public static Map<String, String> toParamMap(String... paramPairs) {
        if (paramPairs.length % 2 != 0) {
            throw new IllegalArgumentException("Odd number of key and Value");
        }
        // A LinkedHashMap keeps insertion order; a repeated key keeps its first position but takes
        // its last value, so ("a","1","b","2","a","3") gives a=3, b=2.
        final Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < paramPairs.length; i += 2) {
            params.put(paramPairs[i], paramPairs[i + 1]);
        }
        return params;
    }

    public static Uri withPaths(Uri uri, String... paths) {
        return appendPaths(uri, paths).build();
    }

    public static Uri.Builder appendPaths(Uri uri, String... paths) {
        final Uri.Builder uriBuilder = uri.buildUpon();
        for (String path : paths) {
            // appendEncodedPath does not encode, so each segment must already be encoded; a
            // segment such as "a%2Fb" is added exactly as written.
            uriBuilder.appendEncodedPath(path);
        }
        return uriBuilder;
    }
}

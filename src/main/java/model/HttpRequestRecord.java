/*
 * Carries the request columns of one stored transaction between the database and the debug viewer.
 * Plain setters fill each column. The headers stay as JSON text and become HttpHeaderRecord
 * objects only when getHeaders is called; setHeaders does the reverse. The title, subtitle, info,
 * name and json getters return the same fields again under the names other readers use.
 */
package model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The request half of a recorded HTTP transaction: the url, host, path, method, contentType,
 * requestBody and requestHeaders columns of http_transaction_debug_tool. The headers are kept as
 * JSON text, which is what the column stores.
 */
public class HttpRequestRecord {

    private String url;
    private String host;
    private String path;
    private String method;
    private String contentType;
    private String body;
    /**
     * Raw JSON array of header objects as stored; setHeadersJson takes it unchanged, without
     * parsing or checking.
     */
    private String headersJson;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getHeadersJson() {
        return headersJson;
    }

    public void setHeadersJson(String headersJson) {
        this.headersJson = headersJson;
    }

    /**
     * No stored headers give an empty list.
     */
    public List<HttpHeaderRecord> getHeaders() {
        // Parses afresh on each call into a new list, so edits to the result are not written back.
        // Text that is not valid JSON makes Gson throw. The text "null" parses to null and, like a
        // null field, ends as an empty list.
        List<HttpHeaderRecord> headers = headersJson == null ? null
                : new Gson().<List<HttpHeaderRecord>>fromJson(headersJson, new TypeToken<List<HttpHeaderRecord>>() {}.getType());
        return headers == null ? new ArrayList<>() : headers;
    }

    public void setHeaders(List<HttpHeaderRecord> headers) {
        // Gson writes a null list as the text "null", which getHeaders reads back as an empty
        // list.
        this.headersJson = new Gson().toJson(headers);
    }

    /** The request as the debug viewer titles it: its url. */
    public String getTitle() {
        return url;
    }

    public String getSubtitle() {
        return method;
    }

    /**
     * Returns the same value as getName: both give the path.
     */
    public String getInfo() {
        return path;
    }

    /** The called API's name: the path of the request. */
    public String getName() {
        return path;
    }

    public String getJson() {
        return body;
    }
}

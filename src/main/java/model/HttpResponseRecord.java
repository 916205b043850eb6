/*
 * Carries the response columns of one stored transaction. A call that failed before any response
 * keeps its error text and timing but no code. hasError and isSuccessful decide only from that
 * error text. Headers are stored as JSON text and parsed on demand. getTime, getPoints, getDetail,
 * getJson and getRemark return the same fields again under the names other readers use.
 */
package model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The response half of a recorded HTTP transaction: the responseCode, responseBody,
 * responseHeaders, requestTimeAt, duration and error columns of http_transaction_debug_tool.
 * The status is the response code as text; it stays empty when the call failed before a response.
 */
public class HttpResponseRecord {

    /**
     * The response code as text; getStatus returns it, and HttpTransactionItem shows status and
     * duration only when it is non-empty.
     */
    private String code;
    private String body;
    private String headersJson;
    private long startTime;
    private long duration;
    private String error;

    public String getStatus() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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
     * The time the request was sent, in milliseconds.
     */
    public long getTimestamp() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getErrorMessage() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Null and the empty string both count as no error.
     */
    public boolean hasError() {
        return !TextUtils.isEmpty(error);
    }

    /**
     * No stored headers give an empty list.
     */
    public List<HttpHeaderRecord> getHeaders() {
        // Parses on each call; null text or the text "null" gives a new empty list, and invalid
        // JSON makes Gson throw.
        List<HttpHeaderRecord> headers = headersJson == null ? null
                : new Gson().<List<HttpHeaderRecord>>fromJson(headersJson, new TypeToken<List<HttpHeaderRecord>>() {}.getType());
        return headers == null ? new ArrayList<>() : headers;
    }

    public void setHeaders(List<HttpHeaderRecord> headers) {
        this.headersJson = new Gson().toJson(headers);
    }

    public long getTime() {
        return startTime;
    }

    /** The note shown with a response: the error of a failed call, empty otherwise. */
    public String getRemark() {
        return error;
    }

    /**
     * Looks only at the error text, so a stored code of 500 with no error text still counts as
     * successful.
     */
    public boolean isSuccessful() {
        return !hasError();
    }

    public long getPoints() {
        return duration;
    }

    public String getDetail() {
        return body;
    }

    public String getJson() {
        return body;
    }
}

/*
 * Builds the two display lines of a transaction list row once, in the constructor, from a stored
 * TransactionSaveTask. Nothing is recomputed later.
 */
package model;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * One row of the HTTP transaction list: the stored id plus a title (method and path) and a
 * summary (host, request time and, once a response came back, its status and duration).
 */
public class HttpTransactionItem {

    private final int id;
    private final String title;
    private final String summary;

    public HttpTransactionItem(Context context, TransactionSaveTask transaction) {
        this.id = transaction.getId();
        HttpRequestRecord request = transaction.getRequest();
        HttpResponseRecord response = transaction.getResponse();
        // For example, method GET and path /users give "GET /users"; a missing request gives an
        // empty title.
        this.title = request == null ? "" : request.getMethod() + " " + request.getPath();
        StringBuilder summary = new StringBuilder(request == null || request.getHost() == null ? "" : request.getHost());
        if (response != null) {
            // The request time uses the device's time format. It is added whenever a response
            // exists, even one without a status.
            summary.append("  ").append(DateFormat.getTimeFormat(context).format(new Date(response.getTimestamp())));
            if (!TextUtils.isEmpty(response.getStatus())) {
                // For example, status "200" and duration 120 append "  200  120 ms" after the
                // time.
                summary.append("  ").append(response.getStatus()).append("  ").append(response.getDuration()).append(" ms");
            }
        }
        this.summary = summary.toString();
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }
}

/*
 * Records each HTTP exchange passing through this OkHttp interceptor as a request record and a
 * response record, then stores the pair through the debug database's transaction DAO. intercept
 * fills the request record from a rebuilt copy of the request, masking its body when a masker is
 * set, then times chain.proceed. A thrown exception is saved as stack-trace text and rethrown.
 * Otherwise the response body is buffered and read without being consumed, then masked and stored
 * with the status code, duration and headers, and the response is returned as received.
 */
package app.network.logging;

import android.content.Context;

import com.ixvovo.wmadebugtoolkit.db.HttpTransactionDebugToolDB;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import requestlog.RequestBodyMasker;
import requestlog.ResponseBodyMasker;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import model.HttpHeaderRecord;
import model.HttpRequestRecord;
import model.HttpResponseRecord;
import model.TransactionSaveTask;

public class NetworkLogInterceptor implements Interceptor {

    private Context context;

    private RequestBodyMasker requestBodyMasker;

    private ResponseBodyMasker responseBodyMasker;

    public NetworkLogInterceptor(Context context, RequestBodyMasker requestBodyMasker) {
        // Leaves the response masker null, so response bodies are stored exactly as read.
        this(context, requestBodyMasker, null);
    }

    public NetworkLogInterceptor(Context context,
                                 RequestBodyMasker requestBodyMasker,
                                 ResponseBodyMasker responseBodyMasker) {
        // Holds the application context rather than the given one, so an activity passed in is not
        // kept alive by the interceptor.
        this.context = context.getApplicationContext();
        this.requestBodyMasker = requestBodyMasker;
        this.responseBodyMasker = responseBodyMasker;
    }

    /**
     * Keeps header order and turns repeated names into separate records, one per name-value pair.
     */
    private List<HttpHeaderRecord> toHeaderList(Headers headers) {
        List<HttpHeaderRecord> headerList = new ArrayList<>();
        for (int i = 0; i < headers.size(); i++) {
            String name = headers.name(i);
            String value = headers.value(i);
            headerList.add(new HttpHeaderRecord(name, value));
        }
        return headerList;
    }

    private static String readRequestBody(Request request) {
        final Request copy = request.newBuilder().build();
        if (copy.body() == null){
            return "";
        } else {
            try{
                final Buffer buffer = new Buffer();
                copy.body().writeTo(buffer);
                return buffer.readUtf8();
            } catch(final Exception e) {
                // Any failure while writing the body yields an empty string, so a body that cannot
                // be written is logged as empty instead of failing the call.
                return "";
            }

        }
    }

    private static String readResponseBody(Response response) {
        final ResponseBody responseBody = response.body();
        if (responseBody == null){
            return "";
        }
        BufferedSource source = responseBody.source();
        try {
            source.request(Long.MAX_VALUE); // Buffer the entire body.
        } catch (IOException e) {
            return "";
        }
        Buffer buffer = source.buffer();
        Charset charset = Charset.forName("utf-8");
        // Reads a clone of the buffered bytes, leaving the original buffer intact so the caller
        // can still read the body; the text is always decoded as UTF-8.
        return buffer.clone().readString(charset);
    }

    private void saveTransaction(HttpRequestRecord httpRequest,
                                 HttpResponseRecord httpResponse) {
        TransactionSaveTask task = new TransactionSaveTask(httpRequest, httpResponse);
        HttpTransactionDebugToolDB db = HttpTransactionDebugToolDB.getDatabase(context);
        db.transactionDao().insert(task);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request requestCopy = request.newBuilder().build();
        RequestBody body = requestCopy.body();
        HttpRequestRecord httpRequest = new HttpRequestRecord();
        // set up httpRequest
        String path = requestCopy.url().url().getPath();
        String domain = requestCopy.url().url().getHost();
        httpRequest.setUrl(requestCopy.url().url().toString());
        httpRequest.setHost(domain);
        httpRequest.setPath(path);
        httpRequest.setMethod(requestCopy.method());
        if (body != null) {
            if (body.contentType() != null) {
                httpRequest.setContentType(body.contentType().toString());
            }
            String originalBodyStr = readRequestBody(requestCopy);
            // With no masker the raw body text is stored.
            String maskedBodyStr = (requestBodyMasker == null) ? originalBodyStr : requestBodyMasker.mask(originalBodyStr);
            httpRequest.setBody(maskedBodyStr);
        }
        httpRequest.setHeaders(toHeaderList(requestCopy.headers()));

        // set up httpResponse
        HttpResponseRecord httpResponse = new HttpResponseRecord();

        // Timing starts after the request record is built, so the duration covers only the rest of
        // the chain.
        long startMs = System.currentTimeMillis();
        httpResponse.setStartTime(startMs);

        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) { // handle exception
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            httpResponse.setError(sw.toString());
            saveTransaction(httpRequest, httpResponse);
            throw e;
        }
        // Taken before the body is read below, so the duration excludes reading the buffered body.
        long endMs = System.currentTimeMillis();

        String originalBodyStr = readResponseBody(response);
        String maskedBodyStr = (responseBodyMasker == null) ? originalBodyStr : responseBodyMasker.mask(originalBodyStr);
        httpResponse.setBody(maskedBodyStr);

        httpResponse.setCode(String.valueOf(response.code()));
        httpResponse.setDuration(endMs - startMs);

        // Overwrites the headers set earlier with those of the request attached to the response,
        // which may include headers added further down the chain.
        httpRequest.setHeaders(toHeaderList(response.request().headers()));
        httpResponse.setHeaders(toHeaderList(response.headers()));

        saveTransaction(httpRequest, httpResponse);

        return response;
    }
}

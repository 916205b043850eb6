/*
 * Supplies a list of recorded HTTP transactions and shares one chosen transaction as text. The
 * constructor marks loading and subscribes to every stored transaction; each change rebuilds the
 * list of display items and clears loading. Picking an id through selectTransaction swaps in a
 * LiveData for that single record, and the share methods then format whatever value it currently
 * holds, with a missing selection or value yielding empty text. setShareType must be called before
 * shareSection so it knows whether request or response content is meant.
 */
package debugtool.viewmodel;

import tw.com.beyondplaza.vip.R;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.ixvovo.wmadebugtoolkit.db.HttpTransactionDebugToolDB;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;


import model.HttpHeaderRecord;
import model.HttpTransactionItem;
import model.TransactionSaveTask;

public class HttpTransactionViewModel extends AndroidViewModel {

    /**
     * Mediator so the raw transaction list can be mapped to display items as each new value
     * arrives.
     */
    private final MediatorLiveData<List<HttpTransactionItem>> transactionItems = new MediatorLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private HttpTransactionDebugToolDB database;
    private LiveData<List<TransactionSaveTask>> transactions;
    private LiveData<TransactionSaveTask> selectedTransaction;
    /**
     * Defaults to 0, which matches neither case in shareSection, so nothing is shared until
     * setShareType stores 1 or 2.
     */
    private int shareType;

    public HttpTransactionViewModel(Application application) {
        super(application);
        database = HttpTransactionDebugToolDB.getDatabase(getApplication());
        // postValue rather than setValue, so the flag is queued to the main thread; it stays true
        // until the first list arrives in onTransactionsChanged.
        loading.postValue(true);
        transactions = database.transactionDao().observeAll();
        transactionItems.addSource(transactions, this::onTransactionsChanged);
    }

    public LiveData<List<HttpTransactionItem>> getTransactionItems() {
        return transactionItems;
    }

    public LiveData<TransactionSaveTask> getSelectedTransaction() {
        // Null until selectTransaction has been called.
        return selectedTransaction;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public void selectTransaction(int id) {
        // Replaces the LiveData object instead of updating it, so observers attached to an earlier
        // result of getSelectedTransaction keep watching the old id.
        selectedTransaction = database.transactionDao().observeById(id);
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void shareOverview(Activity activity) {
        File path = getApplication().getCacheDir();
        try {
            // Each call creates a new, uniquely named file in the cache directory, with the
            // http_txn prefix and .txt suffix.
            File cacheFile = File.createTempFile("http_txn", ".txt", path);

            BufferedWriter bw = new BufferedWriter(new FileWriter(cacheFile.getAbsolutePath()));
            bw.write(buildOverviewText());
            bw.close();


            // The authority is the package name plus ".fileprovider", which must match a provider
            // declared for the app; otherwise the lookup throws and the share is skipped.
            Uri uri = FileProvider.getUriForFile(
                activity, activity.getPackageName() + ".fileprovider", cacheFile);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("text/*");
            activity.startActivity(Intent.createChooser(shareIntent,
                getApplication().getResources().getText(R.string.shareTitle)));
        } catch (Exception ex) {
            // Any failure in writing, URI lookup or starting the chooser is only printed, and the
            // caller gets no signal.
            ex.printStackTrace();
        }
    }

    // shareType: 1 = request, 2 = response; section: 0 = headers, 1 = body
    public void shareSection(Activity activity, int section) {
        // Stays empty for an unknown shareType or section, and then the check below skips sharing.
        // Example: shareType 2 with section 1 shares the pretty-printed response body.
        String content = "";
        if (shareType == 1) {
            if (section == 0) {
                content = buildRequestHeaders();
            } else if (section == 1) {
                content = buildRequestBody();
            }
        }
        if (shareType == 2) {
            if (section == 0) {
                content = buildResponseHeaders();
            } else if (section == 1) {
                content = buildResponseBody();
            }
        }

        // Also skips a header list with no entries or a missing body, since those build to empty
        // text.
        if (!TextUtils.isEmpty(content)) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // Unlike shareOverview, the content goes inline as EXTRA_TEXT instead of through a
            // file.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            shareIntent.putExtra(Intent.EXTRA_TEXT, content);
            activity.startActivity(Intent.createChooser(shareIntent,
                getApplication().getString(R.string.shareTitle)));
        }
    }

    private String buildOverviewText() {
        // Reads the current value only; a LiveData that has not delivered a record yet gives null
        // here and an empty overview.
        if (selectedTransaction == null || selectedTransaction.getValue() == null) {
            return "";
        }
        TransactionSaveTask task = selectedTransaction.getValue();
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // The time shown is the response timestamp, taken as epoch milliseconds by Date and
        // formatted in the device's default time zone.
        Date date = new Date();
        date.setTime(task.getResponse().getTimestamp());

        StringBuilder overviewContent = new StringBuilder();
        overviewContent.append("---------- Overview ----------");
        overviewContent.append("\n");
        overviewContent.append("\n");
        overviewContent.append(String.format("%s：%s",
                getApplication().getString(R.string.urlLabel), task.getRequest().getUrl()));
        overviewContent.append("\n");
        overviewContent.append(String.format("%s：%s",
                getApplication().getString(R.string.methodLabel), task.getRequest().getMethod()));
        overviewContent.append("\n");
        overviewContent.append(String.format("%s：%s",
                getApplication().getString(R.string.timeLabel), df.format(date)));
        overviewContent.append("\n");
        // An empty status is treated as no response received, so the duration line is omitted; the
        // same test picks error text or body below.
        if (!TextUtils.isEmpty(task.getResponse().getStatus())) {
            overviewContent.append(String.format("%s：%s",
                    getApplication().getString(R.string.durationLabel),
                    getApplication().getString(R.string.durationValue, task.getResponse().getDuration())));
            overviewContent.append("\n");
        }
        overviewContent.append("\n");
        overviewContent.append("---------- Request ----------");
        overviewContent.append("\n");
        overviewContent.append("\n");
        overviewContent.append(String.format("%s：%s",
                getApplication().getString(R.string.pathLabel), task.getRequest().getPath()));
        overviewContent.append("\n");
        overviewContent.append("> Header");
        overviewContent.append("\n");
        overviewContent.append(buildRequestHeaders());
        overviewContent.append("\n");
        overviewContent.append("> Request Body");
        overviewContent.append("\n");
        overviewContent.append(buildRequestBody());
        overviewContent.append("\n");
        overviewContent.append("\n");

        overviewContent.append("---------- Response ----------");
        overviewContent.append("\n");
        overviewContent.append("\n");
        if (!TextUtils.isEmpty(task.getResponse().getStatus())) {
            overviewContent.append(String.format("%s：%s",
                    getApplication().getString(R.string.statusLabel), task.getResponse().getStatus()));
            overviewContent.append("\n");
        }
        overviewContent.append("> Header");
        overviewContent.append("\n");
        overviewContent.append(buildResponseHeaders());
        overviewContent.append("\n");
        // Without a status, the error message appears only if the response reports one; otherwise
        // this section ends after the headers.
        if (TextUtils.isEmpty(task.getResponse().getStatus())) {
            if (task.getResponse().hasError()) {
                overviewContent.append("> Error Message");
                overviewContent.append("\n");
                overviewContent.append(task.getResponse().getErrorMessage());
            }
        } else {
            overviewContent.append("> Response Body");
            overviewContent.append("\n");
            overviewContent.append(buildResponseBody());
        }

        return overviewContent.toString();
    }

    private String buildRequestHeaders() {
        if (selectedTransaction == null || selectedTransaction.getValue() == null) {
            return "";
        }
        StringBuilder headers = new StringBuilder();
        List<HttpHeaderRecord> headerRecords = selectedTransaction.getValue()
                .getRequest().getHeaders();
        // Each header becomes one line of name, full-width colon and value; for example a header
        // Accept with value text/html gives "Accept：text/html" plus a newline.
        for (HttpHeaderRecord header : headerRecords) {
            headers.append(String.format("%s：%s", header.getName(), header.getValue()))
                    .append("\n");
        }
        return headers.toString();
    }

    private String buildRequestBody() {
        if (selectedTransaction == null || selectedTransaction.getValue() == null) {
            return "";
        }
        String body = selectedTransaction.getValue().getRequest().getBody();
        return prettyBody(body);
    }

    /**
     * A JSON body pretty-printed; any other body as it is, and a missing one as "".
     */
    private static String prettyBody(String body) {
        try {
            // A new Gson instance is built on every call; only RuntimeException is caught, which
            // is what the parser throws for malformed input.
            return (new GsonBuilder())
                    .setPrettyPrinting()
                    .create()
                    .toJson(new JsonParser().parse(body));
        } catch (RuntimeException ex) {
            return body == null ? "" : body;
        }
    }

    private String buildResponseHeaders() {
        if (selectedTransaction == null || selectedTransaction.getValue() == null) {
            return "";
        }
        StringBuilder headers = new StringBuilder();
        for (HttpHeaderRecord header : selectedTransaction.getValue()
                .getResponse().getHeaders()) {
            headers.append(String.format("%s：%s", header.getName(), header.getValue()))
                    .append("\n");
        }
        return headers.toString();
    }

    private String buildResponseBody() {
        if (selectedTransaction == null || selectedTransaction.getValue() == null) {
            return "";
        }
        String body = selectedTransaction.getValue().getResponse().getBody();
        return prettyBody(body);
    }

    private void onTransactionsChanged(List<TransactionSaveTask> transactions) {
        List<HttpTransactionItem> items = new ArrayList<>();
        // The whole item list is rebuilt for every emission, including an empty one, which still
        // clears the loading flag.
        for (TransactionSaveTask transaction : transactions) {
            items.add(new HttpTransactionItem(getApplication(), transaction));
        }
        transactionItems.postValue(items);
        loading.postValue(false);
    }
}

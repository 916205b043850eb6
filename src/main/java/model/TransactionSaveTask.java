/*
 * Pairs one request record with its response record under a database row id. Either half may be
 * null, which HttpTransactionItem tolerates.
 */
package model;

/**
 * One row of http_transaction_debug_tool: a recorded request and its response. An id of 0 lets
 * the database assign a new one on insert.
 */
public class TransactionSaveTask {

    /**
     * Stays 0 until setId is called, whichever constructor was used.
     */
    private int id;
    private HttpRequestRecord request;
    private HttpResponseRecord response;

    public TransactionSaveTask() {
    }

    public TransactionSaveTask(HttpRequestRecord request, HttpResponseRecord response) {
        this.request = request;
        this.response = response;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public HttpRequestRecord getRequest() {
        return request;
    }

    public void setRequest(HttpRequestRecord request) {
        this.request = request;
    }

    public HttpResponseRecord getResponse() {
        return response;
    }

    public void setResponse(HttpResponseRecord response) {
        this.response = response;
    }
}

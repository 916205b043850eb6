/*
 * A mutable bean filled through setters. Each field stays null until its setter runs, and a later
 * call overwrites it.
 */
package event;

/**
 * A request as the API client saw it, handed to the request event observers.
 */
public class RequestEventData {

    private String url;
    private String path;
    private String method;
    /**
     * Held as text; it stays null when no body was set.
     */
    private String body;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setBody(String body) {
        this.body = body;
    }
}

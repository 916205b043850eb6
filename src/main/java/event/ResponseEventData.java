/*
 * A mutable bean filled by setters. code starts at 0 and message and body at null until set, and
 * repeated calls overwrite the values.
 */
package event;

/**
 * The response to a request, handed to the request event observers.
 */
public class ResponseEventData {

    private int code;
    private String message;
    private String body;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBody(String body) {
        this.body = body;
    }
}

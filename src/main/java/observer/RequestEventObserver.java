/*
 * Implementations receive each request event together with its matching response event in one
 * call.
 */
package observer;

import event.RequestEventData;
import event.ResponseEventData;

/**
 * Told of each request the API client sends, with its response.
 */
public interface RequestEventObserver {

    void onRequestEvent(RequestEventData request, ResponseEventData response);
}

package standin.server;

import com.google.gson.JsonElement;

/** One endpoint: computes the "results" of an answer from the state and the request. */
public interface Route {
    JsonElement handle(Req req);
}

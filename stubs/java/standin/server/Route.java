// Stand-in (stubs/): part of the stand-in for the app's backend server (member API and relays), not the real service.
package standin.server;

import com.google.gson.JsonElement;

/** One endpoint: computes the "results" of an answer from the state and the request. */
public interface Route {
    JsonElement handle(Req req);
}

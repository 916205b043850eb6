// Stand-in (stubs/): part of the stand-in for the app's backend server (member API and relays), not the real service.
package standin.server;

/** An answer with an error code: becomes {"results":{},"rcrm":{"RC":rc,"RM":rm}} (or a relay error). */
public class ApiError extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public final String rc;
    public final String rm;

    public ApiError(String rc, String rm) {
        super(rc + ": " + rm);
        this.rc = rc;
        this.rm = rm;
    }
}

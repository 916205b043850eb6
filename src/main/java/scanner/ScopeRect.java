/*
 * Immutable rectangle of four pixel edges with plain getters; the constructor takes left, top,
 * right and bottom in that order and checks none of them.
 */
package scanner;

/**
 * The scan scope inside a frame, in pixels of that frame.
 */
public class ScopeRect {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public ScopeRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int left() {
        return left;
    }

    public int top() {
        return top;
    }

    public int right() {
        return right;
    }

    public int bottom() {
        return bottom;
    }
}

/*
 * Maps a frame's width and height to the rectangle that scanning is limited to.
 */
package scanner;

/**
 * Gives the scan scope for a frame of the given size; the camera crops to it and the mask view
 * leaves it clear.
 */
public interface ConfigCacheResult {
    ScopeRect computeScopeRect(int width, int height);
}

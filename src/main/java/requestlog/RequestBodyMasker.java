/*
 * Has a single method, mask, which takes the body and returns its replacement text.
 */
package requestlog;

/**
 * Turns a request body into the text the debug network log stores in its place.
 */
public interface RequestBodyMasker {

    String mask(String body);
}

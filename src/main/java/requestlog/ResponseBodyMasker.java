/*
 * Response counterpart: mask receives the body and returns the text logged instead.
 */
package requestlog;

/**
 * Turns a response body into the text the debug network log stores in its place.
 */
public interface ResponseBodyMasker {

    String mask(String body);
}

/*
 * Callbacks that loadHtmlContent fires as its WebView starts and finishes loading a page.
 */
package app.util;

public interface PageLoadListener {
    void onStart();

    void onFinish();
}

/*
 * A WebView that passes each scroll change to an optional listener and loads terms content through
 * AppUtils.loadHtmlContent.
 */
package com.ixvovo.mmrmbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import app.util.PageLoadListener;
import app.util.AppUtils;

public class TermWebContentView extends WebView {
    private WebViewScrollChangeListener mScrollChangeListener;

    public TermWebContentView(Context context) {
        super(context);
    }

    public TermWebContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TermWebContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TermWebContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass handles the scroll first; the listener then gets this view with the new
        // offsets (l, t) and the old ones (oldl, oldt).
        super.onScrollChanged(l, t, oldl, oldt);
        if(mScrollChangeListener != null) {
            mScrollChangeListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public void setScrollChangeListener(WebViewScrollChangeListener listener) {
        this.mScrollChangeListener = listener;
    }

    /**
     * The token and the page-load listener are passed unchanged to AppUtils along with this view.
     */
    public void setTermContent(String token, PageLoadListener buttonOpenRequest) {
        AppUtils.loadHtmlContent(getContext(), this, token, buttonOpenRequest);
    }

    public interface WebViewScrollChangeListener {
        void onScrollChanged(WebView v, int l, int t, int oldl, int oldt);
    }
}

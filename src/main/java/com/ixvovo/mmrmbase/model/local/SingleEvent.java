package com.ixvovo.mmrmbase.model.local;

/**
 * 包裝內容，確保內容只會被處理一次
 */
public class SingleEvent<T> {
    private T mContent;
    /**
     * Set by the first getContentIfNotHandled call and never cleared, so only that caller receives
     * the content.
     */
    private boolean hasBeanHandled = false;

    public SingleEvent(T content) {
        mContent = content;
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    public T peekContent() {
        return mContent;
    }

    /**
     * Returns the content and prevents its use again.
     */
    public T getContentIfNotHandled() {
        // Null here means already handled, but null content also returns null, so the two cases
        // look the same.
        if (hasBeanHandled) {
            return null;
        } else {
            hasBeanHandled = true;
            return mContent;
        }
    }

    public boolean isHasBeanHandled() {
        return hasBeanHandled;
    }
}

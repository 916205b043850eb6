/*
 * A Timber tree that drops every log call, so planting it silences logging.
 */
package com.ixvovo.mmrmbase.common;

import timber.log.Timber;

public class DefaultTimberReleaseTree extends Timber.Tree {

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // do not log
    }
}

/*
 * View ids the service screens look up: the two button forms and the background image on the home
 * screen, and the term list on the term screen.
 */
package com.ixvovo.mmrmservice;

import androidx.annotation.IdRes;

public final class ServiceViewIds {
    @IdRes
    public static final int bottomButtonsForm = 2131297610;

    @IdRes
    public static final int mainButtonsForm = 2131297611;

    @IdRes
    public static final int backgroundImage = 2131297613;

    @IdRes
    public static final int termList = 2131297614;
}

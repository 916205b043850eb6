/*
 * Adds a navigation bar to ButtonModel; when the field is null, the getter returns a fresh
 * NavigationBar that is not stored.
 */
package com.ixvovo.mmrmbase.model.local;

public class Home extends ButtonModel {

    private NavigationBar navigation_bar;

    /* helper */
    public NavigationBar getNavigation_bar() {
        if (navigation_bar == null) {
            return new NavigationBar();
        }
        return navigation_bar;
    }
}

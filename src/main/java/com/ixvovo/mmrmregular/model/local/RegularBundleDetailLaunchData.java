/*
 * Carries a single path value; a null path reads back as an empty string.
 */
package com.ixvovo.mmrmregular.model.local;

public class RegularBundleDetailLaunchData {

    private String path;

    public String getPath() {
        return path != null ? path : "";
    }

    public void setPath(String path) {
        this.path = path;
    }
}

/*
 * Receives a title and content pair once the data has loaded.
 */
package com.ixvovo.mmrmbase.model;

public interface InformationDataListener {
    void onDataLoad(String title, String content);
}

package com.ixvovo.mmrmbase.model.local;

/**
 * Search form for edm; it adds nothing to SearchModel.
 */
public class SearchEdm extends SearchModel {

}

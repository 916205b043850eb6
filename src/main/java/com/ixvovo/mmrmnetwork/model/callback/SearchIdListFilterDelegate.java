/*
 * Predicate-style delegate that decides, for one element and a search keyword, whether that
 * element is filtered.
 */
package com.ixvovo.mmrmnetwork.model.callback;

public interface SearchIdListFilterDelegate<T> {
     boolean shouldBeanFilter(T element,String keyword);
}

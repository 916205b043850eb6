/*
 * One-method callback that receives an ApiResult carrying a value of type T.
 */
package com.ixvovo.beyondplaza.model;

public interface RepositoryCallback<T> {
    void onComplete(ApiResult<T> result);
}

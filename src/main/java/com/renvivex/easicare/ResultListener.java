/*
 * Generic callback for paged results, like ValueListener but with a hasMore flag on success.
 */
package com.renvivex.easicare;

/**
 * Callback of a paged request: one page of results and whether more pages follow, otherwise a
 * status code as in {@link ValueListener}.
 */
public interface ResultListener<T> {

    void onResult(T value, boolean hasMore);

    void onStatus(int code);
}

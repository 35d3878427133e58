/*
 * Receives whether hot-app data ended up available after a load attempt.
 */
package com.jaltevio.promotion;

public interface LoadCallback {
    void onResult(boolean loaded);
}

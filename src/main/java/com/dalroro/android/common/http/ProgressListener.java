/*
 * Progress callbacks; in HttpDataService, only openStream calls onProgress, once, at start.
 */
package com.dalroro.android.common.http;

public interface ProgressListener {

    public void onStart();

    public void onStatus(int statusCode);

    public void onProgress(int progress, long total);

}

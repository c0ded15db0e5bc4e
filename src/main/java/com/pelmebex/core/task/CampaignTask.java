package com.pelmebex.core.task;

import app.campaign.DownloadConfig;

import com.pelmebex.core.request.ResponseCallback;

/**
 * Hands the download config to the callback on the main thread. The callback must not be null.
 */
class CampaignTask implements Runnable {
    final DownloadConfig config;
    final ResponseCallback callback;
    final RequestManager manager;

    CampaignTask(RequestManager manager, ResponseCallback callback, DownloadConfig config) {
        this.manager = manager;
        this.callback = callback;
        this.config = config;
    }

    public void run() {
        callback.onResult(-16777209, config);
    }
}

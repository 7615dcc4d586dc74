// Stand-in for Fetch2's com.tonyodev.fetch2okhttp.OkHttpDownloader: Fetch's transfers go through
// the OkHttp client it is given.
package com.tonyodev.fetch2okhttp;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpDownloader {
    private final OkHttpClient client;

    public OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    public Call newCall(Request request) {
        return client.newCall(request);
    }
}

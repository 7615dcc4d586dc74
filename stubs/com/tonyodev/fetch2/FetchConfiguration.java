// Stand-in for Fetch2's com.tonyodev.fetch2.FetchConfiguration and its Builder.
package com.tonyodev.fetch2;

import android.content.Context;

import com.tonyodev.fetch2okhttp.OkHttpDownloader;

import okhttp3.OkHttpClient;

/**
 * A builder without a downloader yields an OkHttpDownloader over a new OkHttpClient, whereas
 * Fetch2 falls back to its HttpURLConnection downloader.
 */
public final class FetchConfiguration {
    private final Context appContext;
    private final String namespace;
    private final int concurrentLimit;
    private final long progressReportingIntervalMillis;
    private final OkHttpDownloader httpDownloader;
    private final PrioritySort prioritySort;

    private FetchConfiguration(Builder builder) {
        appContext = builder.appContext;
        namespace = builder.namespace;
        concurrentLimit = builder.concurrentLimit;
        progressReportingIntervalMillis = builder.progressReportingIntervalMillis;
        httpDownloader = builder.httpDownloader != null ? builder.httpDownloader : new OkHttpDownloader(new OkHttpClient());
        prioritySort = builder.prioritySort;
    }

    public Context getAppContext() {
        return appContext;
    }

    /** Downloads of one namespace are kept together (Fetch.Impl.getInstance shares them). */
    public String getNamespace() {
        return namespace;
    }

    /** How many downloads run at once. */
    public int getConcurrentLimit() {
        return concurrentLimit;
    }

    public long getProgressReportingIntervalMillis() {
        return progressReportingIntervalMillis;
    }

    public OkHttpDownloader getHttpDownloader() {
        return httpDownloader;
    }

    public PrioritySort getPrioritySort() {
        return prioritySort;
    }

    public static final class Builder {
        private final Context appContext;
        private String namespace = "LibGlobalFetchLib";
        private int concurrentLimit = 1;
        private long progressReportingIntervalMillis = 2000L;
        private OkHttpDownloader httpDownloader;
        private PrioritySort prioritySort = PrioritySort.ASC;

        public Builder(Context context) {
            appContext = context.getApplicationContext();
        }

        public Builder setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        /**
         * Any value is kept here, a negative one included, which Fetch2's builder rejects with an
         * exception.
         */
        public Builder setDownloadConcurrentLimit(int downloadConcurrentLimit) {
            this.concurrentLimit = downloadConcurrentLimit;
            return this;
        }

        public Builder setProgressReportingInterval(long progressReportingIntervalMillis) {
            this.progressReportingIntervalMillis = progressReportingIntervalMillis;
            return this;
        }

        public Builder setHttpDownloader(OkHttpDownloader httpDownloader) {
            this.httpDownloader = httpDownloader;
            return this;
        }

        public Builder setPrioritySort(PrioritySort prioritySort) {
            this.prioritySort = prioritySort;
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(this);
        }
    }
}

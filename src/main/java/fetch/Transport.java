package fetch;

import android.net.Uri;

import com.tonyodev.fetch2core.Extras;

import java.util.Map;

/**
 * What moves a download's bytes; Request is one request it is given.
 */
public interface Transport {
    /**
     * One request for a download's bytes: its headers (with the Range), the file it goes to and
     * the method. enqueueAction is 1 for a request of the whole download.
     */
    final class Request {
        public final int id;
        public final String url;
        /**
         * Carries the Range of the bytes wanted; the map is kept as passed, not copied.
         */
        public final Map<String, String> headers;
        public final String file;
        public final Uri fileUri;
        public final String tag;
        public final long identifier;
        public final String requestMethod;
        public final Extras extras;
        public final String redirectUrl;
        /**
         * 1 marks a request for the whole download rather than a range of it.
         */
        public final int enqueueAction;

        /**
         * Every field is stored as given; none is checked for null.
         */
        public Request(int id, String url, Map<String, String> headers, String file, Uri fileUri, String tag,
                long identifier, String requestMethod, Extras extras, String redirectUrl, int enqueueAction) {
            this.id = id;
            this.url = url;
            this.headers = headers;
            this.file = file;
            this.fileUri = fileUri;
            this.tag = tag;
            this.identifier = identifier;
            this.requestMethod = requestMethod;
            this.extras = extras;
            this.redirectUrl = redirectUrl;
            this.enqueueAction = enqueueAction;
        }
    }
}

package ads.query;

import android.net.Uri;

import java.util.Map;

/**
 * Gives the container readers to try on a source, from its uri and response headers.
 */
public interface ReaderFactory {
    /**
     * The map is raw, so its key and value types go unchecked.
     */
    ContainerReader[] createExtractors(Uri uri, Map map);
}

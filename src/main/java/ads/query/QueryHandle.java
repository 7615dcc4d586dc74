package ads.query;

/**
 * A query in progress; finish() ends it.
 */
public interface QueryHandle {
    /**
     * Nothing here says whether finish may be called twice.
     */
    void finish();
}

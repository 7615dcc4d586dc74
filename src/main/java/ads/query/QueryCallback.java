package ads.query;

/**
 * One of the numbered tasks ServiceHelper keeps as constants; type says which.
 */
public final class QueryCallback {
    public final int type;

    /**
     * Any int is accepted; nothing checks that type names a known task.
     */
    public QueryCallback(int type) {
        this.type = type;
    }
}

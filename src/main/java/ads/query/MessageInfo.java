package ads.query;

/**
 * What a message reports about its schema: its default instance, the schema text and the objects
 * the text refers to.
 */
public final class MessageInfo {
    public final LiteMessage defaultInstance;
    public final String info;
    public final Object[] objects;

    /**
     * The objects array is kept without a copy, so the caller's later changes show through.
     */
    public MessageInfo(LiteMessage defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}

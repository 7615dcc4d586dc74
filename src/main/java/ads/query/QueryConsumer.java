package ads.query;

/**
 * Takes one value.
 */
public interface QueryConsumer {
    /**
     * Takes Object, so the value's type is not checked at compile time.
     */
    void accept(Object value);
}

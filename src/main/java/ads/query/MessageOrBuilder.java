package ads.query;

/**
 * Marks a message type of this package.
 */
public interface MessageOrBuilder {
}

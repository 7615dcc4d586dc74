package ads.query;

/**
 * Marks a handler of query work; it declares no calls of its own.
 */
public interface QueryHandler {
}

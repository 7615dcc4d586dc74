package ads.query;

/**
 * One of the container readers ServiceHelper.createExtractors hands out.
 */
public final class StreamReader implements ContainerReader {
}

package ads.query;

/**
 * One of the container readers ServiceHelper.createExtractors hands out.
 */
public final class FrameReader implements ContainerReader {
}

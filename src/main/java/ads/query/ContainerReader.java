package ads.query;

/**
 * A reader of one media container format, as handed out by a ReaderFactory.
 */
public interface ContainerReader {
}

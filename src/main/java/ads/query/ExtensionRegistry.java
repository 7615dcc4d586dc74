package ads.query;

/**
 * The extensions a parse may meet; this package's messages have none, so it holds nothing.
 */
public final class ExtensionRegistry {
}

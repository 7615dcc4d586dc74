package app.support;

/**
 * The value keys: defaultKey names the app's client.
 */
public final class ValueKeys {
    /**
     * ValueKey has no equals, so keys compare by identity.
     */
    public static final ValueKey defaultKey = new ValueKey();

    private ValueKeys() {
    }
}

package ads.query;

/**
 * Gives one signal value; TaskCallable's default task returns what it provides.
 */
public interface SignalProvider {
    /**
     * Returns Object; the caller decides which type to expect.
     */
    Object provide();
}

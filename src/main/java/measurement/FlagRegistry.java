package measurement;

/**
 * The measurement flags registered: the entry ServiceHelper reads before the flag's value.
 */
public final class FlagRegistry {
    /**
     * One shared entry for every reader; it carries no data.
     */
    public static final FlagEntry ENTRY = new FlagEntry();

    private FlagRegistry() {
    }
}

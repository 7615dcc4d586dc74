package measurement;

/**
 * Gives one value each time it is asked.
 */
public interface ValueSupplier {
    /**
     * Nothing here says whether each call gives a new value.
     */
    Object create();
}

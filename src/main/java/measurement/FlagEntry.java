package measurement;

/**
 * One registered measurement flag.
 */
public final class FlagEntry {
}

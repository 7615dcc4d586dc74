/*
 * Turns an integer conflict-policy code into its text label. Codes 1 through 4 each map to one
 * fixed constant name.
 */
package app.policy;

public final class ConflictPolicy {
    private static final String REPLACE_EXISTING = "REPLACE_EXISTING";
    private static final String INCREMENT_FILE_NAME = "INCREMENT_FILE_NAME";
    private static final String DO_NOT_ENQUEUE_IF_EXISTING = "DO_NOT_ENQUEUE_IF_EXISTING";
    private static final String UPDATE_ACCORDINGLY = "UPDATE_ACCORDINGLY";

    public static String describePolicy(int conflictPolicy) {
        switch (conflictPolicy) {
            case 1:
                return REPLACE_EXISTING;
            case 2:
                return INCREMENT_FILE_NAME;
            case 3:
                return DO_NOT_ENQUEUE_IF_EXISTING;
            case 4:
                return UPDATE_ACCORDINGLY;
            default:
                // Any other code, including 0 and negatives, returns the four-letter string "null"
                // rather than a null reference.
                return "null";
        }
    }
}

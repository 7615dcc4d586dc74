/*
 * Appends three strings to the given builder and returns its entire contents, earlier text
 * included.
 */
package app.util;

public final class StringJoiner {
    
    public static String join(StringBuilder sb, String first, String second, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }
    
}

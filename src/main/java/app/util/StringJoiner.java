package app.util;

public final class StringJoiner {
    
    /**
     * Appends to sb in place, so anything already in it stays in front.
     */
    public static String join(StringBuilder sb, String url, String RequestStatusCode, String bytes_ws) {
        sb.append(url);
        sb.append(RequestStatusCode);
        sb.append(bytes_ws);
        return sb.toString();
    }
    
}

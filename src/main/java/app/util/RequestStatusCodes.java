/*
 * Maps the codes 1 to 4 to priority values and to names, maps the same codes to network policy
 * names, and builds short message strings. It also acts as an InstanceFactory.
 */
package app.util;

import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import components.InstanceFactory;
import components.InstanceSource;

public final class RequestStatusCodes implements InstanceFactory {
    public static final RequestStatusCodes INSTANCE = new RequestStatusCodes();
    
    /**
     * capacity only sets the builder's starting size, and longer results still grow it. For
     * example, (32, "unknown status code: ", 9) gives "unknown status code: 9".
     */
    public static String buildMessage(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }
    
    public static String concat(String first, int second, String third, int fourth) {
        return first + second + third + fourth;
    }
    
    /**
     * Shifts 1 to 4 down by two, so 3 gives 1. Any other value throws NullPointerException through
     * throw null.
     */
    public static int toPriorityValue(int value) {
        if (value == 1) return -1;
        if (value == 2) return  0;
        if (value == 3) return  1;
        if (value == 4) return  2;
        throw null;
    }
    
    public static String toName(int value) {
        if (value == 1) return "beginToRender";
        if (value == 2) return "definedByJavascript";
        if (value == 3) return "onePixel";
        if (value == 4) return "unspecified";
        throw null;
    }
    
    /**
     * Unlike the other mappers, an unknown value returns the text "null" instead of throwing.
     */
    public static String toNetworkPolicyName(int i) {
        if (i == 1) return "GLOBAL_OFF";
        if (i == 2) return "ALL";
        if (i == 3) return "WIFI_ONLY";
        if (i == 4) return "UNMETERED";
        return "null";
    }
    
    @Override
    public Object createRegistrar(InstanceSource container) {
        return RemoteConfigRegistrar.a(container);
    }
}

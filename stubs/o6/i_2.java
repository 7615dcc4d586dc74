// Stand-in for Play Billing's internal helper o6.i_2: a is the worker thread count (the processor
// count), a(bundle) reads a response's code, d(bundle) its debug message.
package o6;

import android.os.Bundle;

public final class i_2 {
    public static final int a = Runtime.getRuntime().availableProcessors();

    private i_2() {
    }

    // A missing code means OK; a code that is not an int is an ERROR (6).
    public static int a(Bundle bundle) {
        // Unlike Play Billing, no fallback here is logged.
        if (bundle == null) {
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            return 0;
        }
        return code instanceof Integer ? (Integer) code : 6;
    }

    public static String d(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        Object message = bundle.get("DEBUG_MESSAGE");
        return message == null ? "" : message.toString();
    }
}

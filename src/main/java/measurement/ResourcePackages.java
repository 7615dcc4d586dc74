package measurement;

import android.content.Context;

/**
 * The package an app's resources are looked up in.
 */
public final class ResourcePackages {
    private ResourcePackages() {
    }

    public static String resolve(Context context) {
        // Always the running app's package, whatever package the caller belongs to.
        return context.getPackageName();
    }
}

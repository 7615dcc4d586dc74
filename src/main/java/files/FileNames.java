package files;

import java.io.File;

/**
 * File name helpers.
 */
public final class FileNames {
    private FileNames() {
    }

    /** The file's own name, without its folder: "/tmp/7.meta.data" gives "7.meta.data". */
    public static String baseName(File file) {
        // Every extension is kept: nothing after a dot is removed.
        return file.getName();
    }
}

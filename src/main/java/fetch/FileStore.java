package fetch;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The download files: a download's data and meta files each hold one 8-byte big-endian long.
 */
public final class FileStore {
    private FileStore() {
    }

    /** The file at path; nothing is created. */
    public static File fileAt(String path) {
        return new File(path);
    }

    /** The long the file at path begins with, or null when the file is missing or shorter. */
    public static Long readLong(String path) throws IOException {
        File file = fileAt(path);
        // Fewer than 8 bytes cannot hold a long, so a short file gives null rather than
        // EOFException.
        if (!file.exists() || file.length() < 8) {
            return null;
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            // Big-endian, as RandomAccessFile reads; any bytes after the eighth are ignored.
            return in.readLong();
        }
    }

    /** A content:// or file:// path is parsed as it is; any other path is a file. */
    public static Uri uriOf(String path) {
        if (path.startsWith("content://") || path.startsWith("file://")) {
            return Uri.parse(path);
        }
        return Uri.fromFile(new File(path));
    }
}

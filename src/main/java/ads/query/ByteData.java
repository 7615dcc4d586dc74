package ads.query;

/**
 * An immutable run of bytes, the value of a message's bytes field.
 */
public final class ByteData {
    public static final ByteData EMPTY = new ByteData(new byte[0]);

    private final byte[] bytes;

    private ByteData(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteData copyFrom(byte[] bytes) {
        // Copies on the way in and out, so no caller's array can change the stored bytes.
        return new ByteData(bytes.clone());
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}

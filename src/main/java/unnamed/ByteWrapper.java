/*
 * Wraps a single byte in an AnimProperty, with one shared DEFAULT instance.
 */
package unnamed;

public final class ByteWrapper extends AnimProperty {
    public static final ByteWrapper DEFAULT = new ByteWrapper((byte) 13);

    public ByteWrapper(byte value) {
        super(value);
    }
}

/*
 * A TaggedKind over a single byte value, with a shared DEFAULT instance built from 13.
 */
package unnamed;

public final class ByteTypeConstant extends TaggedKind {

    public static final ByteTypeConstant DEFAULT = new ByteTypeConstant((byte) 13);

    public ByteTypeConstant(byte value) {
        super(value);
    }
}

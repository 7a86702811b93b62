/*
 * Holds a flag and a byte array, and gives the base class a KeyId built from a digest of those
 * bytes. getBytes and getRawBytes both return that same array reference.
 */
package unnamed;

import kotlin.collections.ArraysKt;

public final class BinaryPayload extends Binary {
    public final boolean flag;
    public final byte[] bytes;

    public BinaryPayload(boolean flag, byte[] bytes) {
        super(toKeyId(bytes));
        this.flag = flag;
        this.bytes = bytes;
    }

    /**
     * Copies the whole KeyUtils.sha256 result, from index 0 to its full length, into the KeyId.
     */
    private static KeyId toKeyId(byte[] source) {
        byte[] converted = KeyUtils.sha256(source);
        int length = converted.length;
        BufferUtils.checkBounds(converted.length, 0L, length);
        return new KeyId(ArraysKt.copyOfRange(converted, 0, length));
    }

    @Override
    public final byte[] getBytes() {
        return bytes;
    }

    @Override
    public final boolean isFlagSet() {
        return flag;
    }

    @Override
    public final byte[] getRawBytes() {
        return bytes;
    }
}

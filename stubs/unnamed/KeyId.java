package unnamed;

import java.util.Arrays;

/** Stands in for the KDBX library's binary hash (an okio ByteString there): equal when the bytes are. */
public final class KeyId {
    public final byte[] bytes;

    public KeyId(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof KeyId && Arrays.equals(bytes, ((KeyId) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}

package unnamed;

import kotlin.collections.ArraysKt;

/** Stands in for the KDBX library's byte-array builder. The byte is the merged class's kind; there is one. */
public final class ByteBuilder {
    private byte[] buffer = new byte[0];

    public ByteBuilder(byte kind) {}

    public void append(byte[] bytes) {
        buffer = ArraysKt.plus(buffer, bytes);
    }

    public byte[] toByteArray() {
        return buffer;
    }
}

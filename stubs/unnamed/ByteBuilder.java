package unnamed;

import java.util.Arrays;

/**
 * Stands in for the KDBX library's byte-array builder. The constructor's byte is the spare room kept
 * after the appended bytes: the exporter writes its last byte straight into buffer, unchecked.
 */
public final class ByteBuilder {
    private final int spare;
    public byte[] buffer;
    public int position;

    public ByteBuilder(byte spare) {
        this.spare = spare;
        this.buffer = new byte[spare];
    }

    public void append(byte[] bytes) {
        if (position + bytes.length + spare > buffer.length) {
            buffer = Arrays.copyOf(buffer, position + bytes.length + spare);
        }
        System.arraycopy(bytes, 0, buffer, position, bytes.length);
        position += bytes.length;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buffer, position);
    }
}

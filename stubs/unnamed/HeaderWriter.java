package unnamed;

import java.util.Arrays;

/** Stands in for okio's Buffer as the exporter writes the KDBX headers: little-endian writes, read back once. */
public final class HeaderWriter {
    public BufferChunk head;
    public long size;

    public void writeArray(int count, byte[] bytes) {
        if (head == null) {
            head = new BufferChunk();
        }
        if (head.limit + count > head.data.length) {
            head.data = Arrays.copyOf(head.data, Math.max(2 * head.data.length, head.limit + count));
        }
        System.arraycopy(bytes, 0, head.data, head.limit, count);
        head.limit += count;
        size += count;
    }

    public void writeBytes(ByteData bytes) {
        writeArray(bytes.data.length, bytes.data);
    }

    public void writeByte(int value) {
        writeArray(1, new byte[] {(byte) value});
    }

    public void writeShortLe(int value) {
        writeArray(2, new byte[] {(byte) value, (byte) (value >> 8)});
    }

    public void writeIntLe(int value) {
        byte[] bytes = new byte[4];
        ByteWriters.putInt(bytes, value, 0);
        writeArray(4, bytes);
    }

    public void writeLongLe(long value) {
        byte[] bytes = new byte[8];
        ByteWriters.putInt(bytes, (int) value, 0);
        ByteWriters.putInt(bytes, (int) (value >>> 32), 4);
        writeArray(8, bytes);
    }

    public byte[] readByteArray(long count) {
        Bounds.checkOffsetAndCount(size, 0, count);
        byte[] bytes = Arrays.copyOfRange(head.data, head.pos, head.pos + (int) count);
        head.pos += (int) count;
        size -= count;
        return bytes;
    }

    public ByteData snapshot() {
        return new ByteData(head == null ? new byte[0] : Arrays.copyOfRange(head.data, head.pos, head.limit));
    }
}

package unnamed;

/** Stands in for the KDBX library's HMAC block: its index, length and data. */
public final class DataBlock {
    public final long index;
    public final int length;
    public final byte[] data;

    public DataBlock(long index, int length, byte[] data) {
        this.index = index;
        this.length = length;
        this.data = data;
    }
}

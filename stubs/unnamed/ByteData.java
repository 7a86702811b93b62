package unnamed;

/** Stands in for okio's ByteString (its byte array is internal there): immutable bytes, data public. */
public class ByteData {
    public final byte[] data;

    public ByteData(byte[] data) {
        this.data = data;
    }

    public final int size() {
        return data.length;
    }

    public final byte[] toByteArray() {
        return data.clone();
    }
}

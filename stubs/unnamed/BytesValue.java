package unnamed;

import okio.ByteString;

/** Stands in for the KDBX library's VariantItem.Bytes (type 0x42). */
public final class BytesValue {
    public final ByteString value;

    public BytesValue(ByteString value) {
        this.value = value;
    }
}

package unnamed;

/** Stands in for the KDBX library's VariantItem.Bytes (type 0x42). */
public final class BytesValue {
    public final ByteData value;

    public BytesValue(ByteData value) {
        this.value = value;
    }
}

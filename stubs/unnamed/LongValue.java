package unnamed;

/** Stands in for the KDBX library's VariantItem.UInt64 (type 0x05). */
public final class LongValue {
    public final long value;

    public LongValue(long value) {
        this.value = value;
    }
}

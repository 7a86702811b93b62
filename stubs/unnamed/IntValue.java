package unnamed;

/** Stands in for the KDBX library's VariantItem.UInt32 (type 0x04). */
public final class IntValue {
    public final int value;

    public IntValue(int value) {
        this.value = value;
    }
}

/*
 * The int id is narrowed to a byte, so 200 is stored as -56.
 */
package unnamed;

public final class ByteKeyedItem extends KeyedItem {
    public final byte id;

    public ByteKeyedItem(int id) {
        this.id = (byte) id;
    }
}

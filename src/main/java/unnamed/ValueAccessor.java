/*
 * Declares indexed reads of primitive, string and object values against type or element
 * descriptors. It also declares calls for element order, size, inline decoding, finishing a
 * descriptor and registry access. As an interface it holds no logic, so any call order is left to
 * implementations and their callers.
 */
package unnamed;

public interface ValueAccessor {
    long readLong(TypeDescriptor descriptor, int index);

    int nextIndex();

    void finish(TypeDescriptor descriptor);

    SerializerRegistry getRegistry();

    ValueDecoder readInline(ElementDescriptor descriptor, int index);

    boolean isSequential();

    Object readValue(TypeDescriptor descriptor, int index, ValueReader reader, Object previous);

    int readSize(TypeDescriptor descriptor);

    double readDouble(ElementDescriptor descriptor, int index);

    char readChar(ElementDescriptor descriptor, int index);

    float readFloat(ElementDescriptor descriptor, int index);

    byte readByte(ElementDescriptor descriptor, int index);

    String readString(TypeDescriptor descriptor, int index);

    short readShort(ElementDescriptor descriptor, int index);

    boolean readBoolean(TypeDescriptor descriptor, int index);

    Object readNullableValue(TypeDescriptor descriptor, int index, ValueReader reader, Object previous);

    int readInt(TypeDescriptor descriptor, int index);
}

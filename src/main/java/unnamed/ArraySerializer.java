/*
 * Serializes arrays by exposing only the single element serializer as its child and an empty
 * type-parameter list. deserialize, getDescriptor and serialize each throw
 * IllegalStateException("unsupported") when called.
 */
package unnamed;

public final class ArraySerializer implements CompositeSerializer {
    public final ValueSerializer elementSerializer;

    public ArraySerializer(ValueSerializer elementSerializer) {
        this.elementSerializer = elementSerializer;
    }

    @Override
    public final ValueSerializer[] childSerializers() {
        // Each call builds a new one-element array, so callers never share or alter a common
        // array.
        return new ValueSerializer[]{this.elementSerializer};
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        throw new IllegalStateException("unsupported");
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        throw new IllegalStateException("unsupported");
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object obj) {
        throw new IllegalStateException("unsupported");
    }

    @Override
    public final ValueSerializer[] typeParametersSerializers() {
        return KeyUtils.EMPTY_SERIALIZERS;
    }
}

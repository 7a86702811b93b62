/*
 * Adapts boolean arrays for element-wise decoding. toBuilder turns an existing array into a
 * growable builder, and readElement appends each decoded boolean to it.
 */
package unnamed;

public final class BooleanArrayAdapter extends PrimitiveArrayAdapter {
    /**
     * Shared instance whose element adapter is BooleanCoder.
     */
    public static final BooleanArrayAdapter INSTANCE = new BooleanArrayAdapter(BooleanCoder.INSTANCE);

    public BooleanArrayAdapter(ElementAdapter sc) {
        super(sc);
    }

    @Override
    public final Object toBuilder(Object obj) {
        boolean[] state = (boolean[]) obj;
        BooleanArrayBuilder builder = new BooleanArrayBuilder();
        // The builder takes the given array as its buffer, and position starts at the array's
        // length so new elements go after the existing ones.
        builder.buffer = state;
        builder.position = state.length;
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public final int collectionSize(Object obj) {
        boolean[] array = (boolean[]) obj;
        return array.length;
    }

    @Override
    public final void readElement(ValueAccessor accessor, int index, Object builder) {
        BooleanArrayBuilder arrayBuilder = (BooleanArrayBuilder) builder;
        boolean value = accessor.getBoolean(this.descriptor, index);
        // Space is ensured before writing, so index position stays inside the buffer when it is
        // incremented.
        BuilderSupport.ensureSpace(arrayBuilder);
        int i = arrayBuilder.position;
        arrayBuilder.position = i + 1;
        arrayBuilder.buffer[i] = value;
    }
}

/*
 * Reports whether a descriptor is inline and also one of four unsigned-number serializer
 * descriptors held in a set built once.
 */
package unnamed;

import java.util.Set;

public abstract class NodeTypeFilter {
    public static final Set excludedTypes = ArrayHelpers.toSet(new TypeDescriptor[]{UnsignedIntSerializer.descriptor, UnsignedLongSerializer.descriptor, UnsignedByteSerializer.descriptor, UnsignedShortSerializer.descriptor});

    public static final boolean isExcluded(TypeDescriptor descriptor) {
        return descriptor.isInline() && excludedTypes.contains(descriptor);
    }
}

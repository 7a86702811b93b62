/*
 * Static steps for building hash codes and string forms by hand; the private constructor stops
 * instances.
 */
package unnamed;

public final class ObjectHelpers {
    private ObjectHelpers() {}

    /** One step of a generated hashCode: (result + the value's hash, 0 for null) * multiplier. */
    public static int addHash(String value, int result, int multiplier) {
        // Int arithmetic wraps on overflow. For example, result 1, value "a" (hash 97) and
        // multiplier 31 give (1 + 97) * 31 = 3038.
        return (result + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /** One step of a generated toString: appends a value, a label, a value and the next label. */
    public static void appendAll(StringBuilder builder, String value, String label, String nextValue, String nextLabel) {
        builder.append(value).append(label).append(nextValue).append(nextLabel);
    }
}

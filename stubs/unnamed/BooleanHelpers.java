package unnamed;

/** Stands in for the KDBX library's XML booleans: True and False. */
public final class BooleanHelpers {
    private BooleanHelpers() {}

    public static String toXmlString(boolean value) {
        return value ? "True" : "False";
    }
}

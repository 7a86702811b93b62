package unnamed;

/** Stands in for kotlin-xml-builder's attribute value escaping. */
public final class AttributeFormatter {
    private AttributeFormatter() {}

    public static String format(Object value, XmlConfig config) {
        return AnimProperty.format(String.valueOf(value), (TextVersion) config);
    }
}

package unnamed;

import org.redundent.kotlin.xml.XmlVersion;

/** Stands in for kotlin-xml-builder's attribute value escaping. */
public final class AttributeFormatter {
    private AttributeFormatter() {}

    public static String format(Object value, XmlVersion version) {
        return XmlBuilder.format(String.valueOf(value), version);
    }
}

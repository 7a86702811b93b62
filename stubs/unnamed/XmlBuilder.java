package unnamed;

import org.redundent.kotlin.xml.XmlVersion;

/** Stands in for kotlin-xml-builder's node(name) { ... } builder and its text escaping. */
public final class XmlBuilder {
    private XmlBuilder() {}

    public static XmlNode node(String name, Callbacks init) {
        XmlNode node = new XmlNode(name);
        init.invoke(node);
        return node;
    }

    /**
     * The version argument is ignored; the library's escaping depends on XML version.
     */
    public static String format(String text, XmlVersion version) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }
}

package unnamed;

/** Stands in for kotlin-xml-builder's xml(root) { ... }: the root element with the XML declaration. The int is Kotlin's default-argument mask. */
public final class XmlDocuments {
    private XmlDocuments() {}

    public static XmlNode build(String root, Callbacks init, int mask) {
        XmlNode node = XmlBuilder.node(root, init);
        node.setIncludeXmlProlog(true);
        return node;
    }
}

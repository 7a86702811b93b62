package unnamed;

/** Stands in for kotlin-xml-builder's xml(root) { ... }: the root element, built at once. The int is Kotlin's default-argument mask. */
public final class XmlDocuments {
    private XmlDocuments() {}

    public static XmlNode build(String root, Callbacks init, int mask) {
        return AnimProperty.node(root, init);
    }
}

package unnamed;

/** Stands in for kotlin-xml-builder's XmlVersion: the XML version whose rules the text escaping follows. */
public enum TextVersion implements XmlConfig {
    V10
}

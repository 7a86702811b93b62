package unnamed;

import org.redundent.kotlin.xml.XmlVersion;

/** Stands in for kotlin-xml-builder's PrintOptions as the exporter builds it: Kotlin's default-argument mask, then pretty. */
public final class XmlIndenter extends WriterOptions {
    public XmlIndenter(int mask, boolean pretty) {
        super(pretty, XmlVersion.V10);
    }
}

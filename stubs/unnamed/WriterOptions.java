package unnamed;

import org.redundent.kotlin.xml.XmlVersion;

/** Stands in for kotlin-xml-builder's PrintOptions: a line end and indent after each element, or none. */
public class WriterOptions {
    public final boolean newline;
    public final XmlVersion version;

    public WriterOptions(boolean newline, XmlVersion version) {
        this.newline = newline;
        this.version = version;
    }
}

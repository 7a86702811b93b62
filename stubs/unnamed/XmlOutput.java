package unnamed;

import org.redundent.kotlin.xml.XmlVersion;

/** Stands in for the kotlin-xml-builder node that its attribute writer (DispatchFunction tag 13) captures: config is its XML version. */
public final class XmlOutput {
    public final XmlVersion config;

    public XmlOutput(XmlVersion config) {
        this.config = config;
    }
}

package unnamed;

/** Stands in for the kotlin-xml-builder node that its attribute writer (DispatchFunction tag 13) captures: config is its XML version. */
public final class XmlOutput {
    public final XmlConfig config;

    public XmlOutput(XmlConfig config) {
        this.config = config;
    }
}

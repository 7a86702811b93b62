package unnamed;

/** Stands in for kotlin-xml-builder's XmlVersion as its attribute writer (DispatchFunction tag 13) passes it. */
public interface XmlConfig {
}

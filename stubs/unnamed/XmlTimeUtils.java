package unnamed;

/** Stands in for the KDBX library's XML time writer as the kept MetadataWriter names it (XmlValues.writeTime). */
public final class XmlTimeUtils extends XmlValues {
}

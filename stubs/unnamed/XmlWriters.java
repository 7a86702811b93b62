package unnamed;

/** Stands in for the KDBX library's XML value writer as DispatchFunction tag 7 names it (XmlValues.write). */
public final class XmlWriters extends XmlValues {
}

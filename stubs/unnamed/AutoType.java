package unnamed;

/** Stands in for the KDBX library's AutoTypeData. The exporter sets none, and none is written. */
public final class AutoType {
}

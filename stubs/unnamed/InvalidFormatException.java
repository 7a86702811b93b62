package unnamed;

/** Stands in for the KDBX library's InvalidFormat error, which the exporter declares; nothing here throws it. */
public final class InvalidFormatException extends Exception {
}

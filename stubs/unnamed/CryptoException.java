package unnamed;

/** Stands in for the KDBX library's CryptoError, which the exporter declares; nothing here throws it. */
public final class CryptoException extends Exception {
}

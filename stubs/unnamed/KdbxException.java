package unnamed;

/** Stands in for the KDBX library's FormatError. The byte is Kotlin's default-argument mask (no cause). */
public class KdbxException extends Exception {
    public KdbxException(String message, byte mask) {
        super(message);
    }
}

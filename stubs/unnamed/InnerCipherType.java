package unnamed;

/** Stands in for the KDBX library's inner random stream id: the ordinal is the header's value. */
public enum InnerCipherType {
    None, ArcFour, Salsa20, ChaCha20
}

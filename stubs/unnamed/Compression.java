package unnamed;

/** Stands in for the KDBX library's compression flag: the ordinal is the header's value. */
public enum Compression {
    None, GZip
}

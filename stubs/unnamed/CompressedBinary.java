package unnamed;

/** Stands in for the KDBX library's BinaryData.Compressed. Nothing here compresses binaries. */
public interface CompressedBinary {
}

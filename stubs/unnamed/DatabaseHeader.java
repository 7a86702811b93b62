package unnamed;

import java.util.UUID;

/** Stands in for the KDBX library's DatabaseHeader: the outer header fields of every KDBX version. */
public interface DatabaseHeader {
    FileSignature getSignature();

    FormatVersion getVersion();

    UUID getCipherId();

    Compression getCompression();

    ByteData getMasterSeed();

    ByteData getEncryptionIv();
}

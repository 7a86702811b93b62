package unnamed;

import java.util.UUID;

import okio.ByteString;

/** Stands in for the KDBX library's DatabaseHeader: the outer header fields of every KDBX version. */
public interface DatabaseHeader {
    FileSignature getSignature();

    FormatVersion getVersion();

    UUID getCipherId();

    Compression getCompression();

    ByteString getMasterSeed();

    ByteString getEncryptionIv();
}

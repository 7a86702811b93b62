package unnamed;

import java.util.Map;
import java.util.UUID;

import okio.ByteString;

/** Stands in for the KDBX library's DatabaseHeader.Ver4x. */
public final class HeaderV4 implements DatabaseHeader {
    public final FileSignature signature;
    public final FormatVersion version;
    public final UUID cipherId;
    public final Compression compression;
    public final ByteString masterSeed;
    public final ByteString encryptionIv;
    public final KdfParameters kdfParameters;
    public final Map publicCustomData;

    public HeaderV4(FileSignature signature, FormatVersion version, UUID cipherId, Compression compression, ByteString masterSeed, ByteString encryptionIv, KdfParameters kdfParameters, Map publicCustomData) {
        this.signature = signature;
        this.version = version;
        this.cipherId = cipherId;
        this.compression = compression;
        this.masterSeed = masterSeed;
        this.encryptionIv = encryptionIv;
        this.kdfParameters = kdfParameters;
        this.publicCustomData = publicCustomData;
    }

    @Override
    public FileSignature getSignature() {
        return signature;
    }

    @Override
    public FormatVersion getVersion() {
        return version;
    }

    @Override
    public UUID getCipherId() {
        return cipherId;
    }

    @Override
    public Compression getCompression() {
        return compression;
    }

    @Override
    public ByteString getMasterSeed() {
        return masterSeed;
    }

    @Override
    public ByteString getEncryptionIv() {
        return encryptionIv;
    }
}

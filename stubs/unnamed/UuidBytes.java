package unnamed;

import java.nio.ByteBuffer;
import java.util.UUID;

import okio.ByteString;

/** The KDBX form of a UUID: its 16 bytes, most significant first. */
public final class UuidBytes {
    private UuidBytes() {}

    public static ByteString of(UUID uuid) {
        return ByteString.of(ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array());
    }
}

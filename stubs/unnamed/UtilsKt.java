package unnamed;

import java.nio.ByteBuffer;
import java.util.UUID;

import okio.ByteString;

/** The KDBX form of a UUID: its 16 bytes, most significant first. */
public final class UtilsKt {
    private UtilsKt() {}

    public static ByteString bytesOf(UUID uuid) {
        return ByteString.of(ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array());
    }
}

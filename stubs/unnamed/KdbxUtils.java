package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;

import okio.Buffer;
import okio.ByteString;

/**
 * Stands in for the KDBX library's VariantDictionary writer: version 0x0100, then per item its type,
 * key length, key, value length and value, closed by type 0.
 */
public final class KdbxUtils {
    private KdbxUtils() {}

    public static ByteString encodeVariantDictionary(Map items) {
        Buffer out = new Buffer();
        out.writeShortLe(0x0100);
        for (Map.Entry item : (Set<Map.Entry>) items.entrySet()) {
            byte[] key = ((String) item.getKey()).getBytes(StandardCharsets.UTF_8);
            Object value = item.getValue();
            Buffer bytes = new Buffer();
            // Only UInt32, UInt64 and byte-array items are written; the KDBX variant format's
            // Bool, Int32, Int64 and String types have no case here.
            if (value instanceof IntValue) {
                out.writeByte(0x04);
                bytes.writeIntLe(((IntValue) value).value);
            } else if (value instanceof LongValue) {
                out.writeByte(0x05);
                bytes.writeLongLe(((LongValue) value).value);
            } else {
                out.writeByte(0x42);
                bytes.write(((BytesValue) value).value);
            }
            out.writeIntLe(key.length);
            out.write(key);
            out.writeIntLe((int) bytes.size());
            out.write(bytes.snapshot());
        }
        out.writeByte(0);
        return out.snapshot();
    }
}

package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the KDBX library's VariantDictionary writer: version 0x0100, then per item its type,
 * key length, key, value length and value, closed by type 0. areEqual is Intrinsics.areEqual.
 */
public final class KdbxUtils extends Equality {
    public static ByteData encodeVariantDictionary(Map items) {
        HeaderWriter out = new HeaderWriter();
        out.writeShortLe(0x0100);
        for (Map.Entry item : (Set<Map.Entry>) items.entrySet()) {
            byte[] key = ((String) item.getKey()).getBytes(StandardCharsets.UTF_8);
            Object value = item.getValue();
            HeaderWriter bytes = new HeaderWriter();
            if (value instanceof IntValue) {
                out.writeByte(0x04);
                bytes.writeIntLe(((IntValue) value).value);
            } else if (value instanceof LongValue) {
                out.writeByte(0x05);
                bytes.writeLongLe(((LongValue) value).value);
            } else {
                out.writeByte(0x42);
                bytes.writeBytes(((BytesValue) value).value);
            }
            out.writeIntLe(key.length);
            out.writeArray(key.length, key);
            out.writeIntLe((int) bytes.size);
            out.writeBytes(bytes.snapshot());
        }
        out.writeByte(0);
        return out.snapshot();
    }
}

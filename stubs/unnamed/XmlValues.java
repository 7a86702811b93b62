package unnamed;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.UUID;

import okio.ByteString;

/**
 * Stands in for the KDBX library's XML value writers: times (KDBX 4: Base64 of the little-endian
 * count of seconds since 0001-01-01; older: ISO-8601), UUIDs as Base64, booleans as True/False, any
 * other value as its text.
 */
public final class XmlValues {
    private static final long SECONDS_FROM_YEAR_1_TO_1970 = 62135596800L;

    private XmlValues() {}

    public static void writeTime(XmlNode node, XmlContext context, Instant time) {
        if (time == null) {
            return;
        }
        if (context.formatVersion.major >= 4) {
            long seconds = time.getEpochSecond() + SECONDS_FROM_YEAR_1_TO_1970;
            byte[] bytes = new byte[8];
            ByteWriters.putInt(bytes, (int) seconds, 0);
            ByteWriters.putInt(bytes, (int) (seconds >>> 32), 4);
            node.setText(ByteString.of(bytes).base64());
        } else {
            node.setText(time.truncatedTo(ChronoUnit.SECONDS).toString());
        }
    }

    public static void writeBoolean(XmlNode node, boolean value) {
        node.setText(BooleanHelpers.toXmlString(value));
    }

    /** Writes nothing for null. */
    public static void write(XmlNode node, Object value) {
        if (value instanceof UUID) {
            node.setText(UuidBytes.of((UUID) value).base64());
        } else if (value instanceof Boolean) {
            writeBoolean(node, (Boolean) value);
        } else if (value != null) {
            node.setText(value.toString());
        }
    }

    /** Adds the element name holding value, unless value is null. */
    public static void element(XmlNode parent, String name, Object value) {
        if (value != null) {
            XmlNode node = new XmlNode(name);
            write(node, value);
            parent.addChild(node);
        }
    }

    /** Adds the element name holding time, unless time is null. */
    public static void timeElement(XmlNode parent, String name, XmlContext context, Instant time) {
        if (time != null) {
            XmlNode node = new XmlNode(name);
            writeTime(node, context, time);
            parent.addChild(node);
        }
    }
}

package unnamed;

import java.util.Arrays;

/**
 * Four-byte blank line that ends an HTTP header block.
 */
public abstract class HttpConstants {
    // CR LF CR LF
    public static final ByteString HEADER_TERMINATOR = new ByteString(Arrays.copyOf(new byte[]{13, 10, 13, 10}, 4));
}

package unnamed;

import java.util.Base64;

/** Stands in for okio's base64() as the KDBX XML writers call it. */
public class Base64Helper {
    public static String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}

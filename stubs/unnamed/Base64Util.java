package unnamed;

/** Stands in for okio's base64() as the kept TaskDispatcher names it. */
public final class Base64Util extends Base64Helper {
}

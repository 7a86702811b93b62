package unnamed;

import java.io.IOException;
import java.io.StringWriter;

/**
 * CharEscaper that writes all code points within a certain range as numeric entities.
 */
public final class RangeEntityEscaper extends CharEscaper {

  public final short low;
  public final short high;

  /**
   * Bounds are stored as short, so values above 32767 wrap. For example, 65535 becomes -1.
   */
  public RangeEntityEscaper(int low, int high) {
    this.low = (short) low;
    this.high = (short) high;
  }

  @Override
  public final boolean writeEntity(int codePoint, StringWriter writer)
  throws IOException {
    // The range is inclusive at both ends. Returning false leaves the code point to the caller.
    if (codePoint < low || codePoint > high) {
      return false;
    }

    writer.write("&#");
    // Writes a decimal entity, for example 233 becomes "&#233;".
    writer.write(Integer.toString(codePoint, 10));
    writer.write(';');

    return true;
  }
}

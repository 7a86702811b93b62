package unnamed;

import java.io.IOException;
import java.io.StringWriter;

/**
 * CharEscaper that writes all code points within a certain range as numeric entities.
 */
public final class RangeEntityEscaper extends CharEscaper {

  public final int low;
  public final int high;

  public RangeEntityEscaper(int low, int high) {
    this.low = low;
    this.high = high;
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

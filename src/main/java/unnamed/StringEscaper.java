package unnamed;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UncheckedIOException;

/**
 * Base class for escapers that operate on strings.
 *
 * <p>Subclasses should implement {@link #escapeAt(String, int, StringWriter)} to define
 * how individual code points are escaped.
 */
public abstract class StringEscaper {

  /**
   * Escapes the given string using the escaping logic defined by {@link #escapeAt}.
   *
   * @param input original string
   * @return escaped string
   */
  public final String escape(String input) {
    try {
      // Doubling the capacity is a sizing guess, and the writer still grows as needed. Empty input
      // returns an empty string, and null input throws NullPointerException.
      StringWriter writer = new StringWriter(input.length() * 2);
      int length = input.length();
      int i = 0;

      while (i < length) {
        int codePointsConsumed = escapeAt(input, i, writer);

        // An unescaped high surrogate followed by a low surrogate is copied as a pair, so a code
        // point is never split. A lone high surrogate is copied alone.
        if (codePointsConsumed == 0) {
          char high = input.charAt(i);
          writer.write(high);
          i++;

          if (Character.isHighSurrogate(high) && i < length) {
            char low = input.charAt(i);
            if (Character.isLowSurrogate(low)) {
              writer.write(low);
              i++;
            }
          }
        } else {
          // Advances by code points, not chars. Returning 1 at an emoji stored as a surrogate pair
          // moves i by 2. The return value must not exceed the code points left, or codePointAt
          // throws. A negative value would never advance i.
          for (int charsSkipped = 0; charsSkipped < codePointsConsumed; charsSkipped++) {
            int cp = Character.codePointAt(input, i);
            i += Character.charCount(cp);
          }
        }
      }

      return writer.toString();
    } catch (IOException e) {
      // Avoids having to propagate IOException to caller.
      // StringWriter will never throw IOException, so this is safe.
      throw new UncheckedIOException(e);
    }
  }

  /**
   * Handles potential escaping of a given code point in a sequence.
   *
   * <p>Implementations of this method may consume one or more characters (including
   * surrogate pairs) starting from the index {@code i}, and decide whether to write
   * a transformed (e.g., escaped) version of those characters to the provided writer.
   * If the character(s) are left untouched, the method should return {@code 0} so that
   * the caller can copy them into the output {@link StringWriter}.
   *
   * <p>If characters are escaped, the method should return the number of **Unicode code
   * points (not chars)** that were logically consumed for escaping, allowing the caller
   * to advance the input index appropriately.
   *
   * @param input the source string to escape
   * @param i     the index in the string to examine
   * @param out   the {@link StringWriter} to write escaped output (or leave unchanged)
   * @return {@code 0} if not escaped; otherwise the number of **code points** consumed
   */
  public abstract int escapeAt(
          String input, int i, StringWriter out) throws IOException;
}
